/*
 * A LinearLayout that shows a bank card: a logo chosen by a code, a name, a masked number, and a
 * state that switches between a normal look and an error panel with a resubmit button.
 * onFinishInflate binds the child views from the layout, so every setter that touches a view
 * relies on inflation having finished. setBankName and setBankNumber skip the update when their
 * view is null, while setBankState and setErrorInfo do not check. The string form of setBankState
 * maps a state code onto the boolean form, which sets the background and shows either the state
 * text or the error layout. Callers reach the resubmit button through getAgainSubmitBtn to attach
 * its behaviour.
 */
package establishment.relative.adviser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.Locale;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

public class MessageDecline extends LinearLayout {
    public ImageView bankImg;

    public TextView bankNameTxt;
    public TextView bankNumberTxt;

    public View bankBgView;


    public TextView bankStateText;


    public TextView errorInfoTxt;
    public View errorStateLayout;
    public TextView againSubmitBtn;

    public MessageDecline(Context context) {
        super(context);
    }

    public MessageDecline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageDecline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, so it works on any ImageView. It compares aCode against the decoded codes in order,
     * and the first match wins. When nothing matches, the resource name set before the chain is
     * kept as the fallback. aCode must be non-null because equals is called on it.
     */
    public static void setBankImgRes(String aCode, ImageView imageView) {
        String resName = PmDeputy.b_jiaotong_bank;
        if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_jiaotong_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongxin_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_ningbo_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_shanghainongshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguonongye_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_weishang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_gongshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zheshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_guangdongfazhan_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_shanghai_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_beijing_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_pingan_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguominshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_pufa_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_beijingnongshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_guangzhou_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_nanjing_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhaoshang_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_hangzhou_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguoguangda_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_huaxia_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguojianshe_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguo_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_xingye_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_zhongguoyouzhengchuxu_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_bohai_bank;
        } else if (aCode.equals(StringDecoder.decode("", ""))) {
            resName = PmDeputy.b_dongya_bank;
        }

        // The bitmap is loaded by resource name through the application object from
        // ImageName.getApp(), and only when a name was chosen and a target view exists.
        if (!TextUtils.isEmpty(resName) && imageView != null) {
            imageView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), resName));
        }
    }

    /**
     * Takes the first four and last four characters and passes them as the two arguments to the
     * decoded format pattern. For "6222001234567890" the prefix is "6222" and the suffix is
     * "7890". A fixed locale keeps the output independent of the device setting.
     */
    public String maskNumber(String bankNumber) {
        String mask = StringDecoder.decode("", "");
        // Strings shorter than four characters are returned unchanged, so "123" gives "123". A
        // null argument throws here, which is why setBankNumber filters null first.
        if (bankNumber.length() < 4) return bankNumber;
        String prefix = bankNumber.substring(0, 4);
        String suffix = bankNumber.substring(bankNumber.length() - 4);
        return String.format(Locale.ENGLISH, mask, prefix, suffix);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bankNameTxt = (TextView) findViewById(R.id.bankNameTxt);
        bankImg = (ImageView) findViewById(R.id.bankImg);
        bankNumberTxt = (TextView) findViewById(R.id.bankNumberTxt);
        bankBgView = findViewById(R.id.bankBgRL);
        bankStateText = (TextView) findViewById(R.id.bankStateText);

        errorInfoTxt = (TextView) findViewById(R.id.errorInfoTxt);
        errorStateLayout = findViewById(R.id.errorStateRelativeLayout);
        againSubmitBtn = (TextView) findViewById(R.id.againSubmitBtn);
        // The white color filter draws the logo as a white shape over the card background,
        // whatever colors the loaded bitmap has.
        bankImg.setColorFilter(Color.WHITE);


    }

    public void setBankName(String aBankName) {
        if (bankNameTxt != null && aBankName != null) {
            bankNameTxt.setText(aBankName);
        }
    }

    public void setBankNumber(String aBankNumber) {
        if (bankNumberTxt != null && aBankNumber != null) {
            bankNumberTxt.setText(maskNumber(aBankNumber));
        }
    }

    /**
     * Three codes are recognised. The first gives the normal state with text from a string
     * resource, the second gives the normal state with the state text hidden, and the third gives
     * the error state. An unknown or null aBankState leaves the view as it is; calling equals on
     * the decoded constant means null does not throw.
     */
    public void setBankState(int viewType, String aBankState, String errorText) {
        if (StringDecoder.decode("", "").equals(aBankState)) {
            setBankState(viewType, true, ImageName.getAppString(R.string.designeroh), errorText);
        } else if (StringDecoder.decode("", "").equals(aBankState)) {
            setBankState(viewType, true, "", errorText);
        } else if (StringDecoder.decode("", "").equals(aBankState)) {
            setBankState(viewType, false, "", errorText);
        }

    }

    /**
     * A viewType of 1 picks one background, and any other value picks the other. In the error
     * state the card is dimmed to half opacity and the error layout is shown. errorText replaces
     * the current message only when it is non-empty, so otherwise an earlier message stays
     * visible.
     */
    public void setBankState(int viewType, boolean aBankState, String aBankStateText, String errorText) {
        if (viewType == 1) {
            bankBgView.setBackgroundResource(R.drawable.baselaunch);
        } else {
            bankBgView.setBackgroundResource(R.drawable.formerenergy);
        }
        if (aBankState) {
            if (TextUtils.isEmpty(aBankStateText)) {
                bankStateText.setVisibility(GONE);
            } else {
                bankStateText.setVisibility(VISIBLE);
            }
            // The text is set even when the view is hidden, so stale state text is cleared.
            bankStateText.setText(aBankStateText);

            errorStateLayout.setVisibility(GONE);
        } else {
            bankStateText.setText(ImageName.getAppString(R.string.illustrateelect));
            bankBgView.setAlpha(0.5f);
            errorStateLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(errorText)) {
                errorInfoTxt.setText(errorText);
            }
        }

    }

    public TextView getAgainSubmitBtn() {
        return againSubmitBtn;
    }

    /**
     * Unlike setBankState, this writes the message unconditionally, so an empty or null value
     * blanks the error text.
     */
    public void setErrorInfo(String errorInfo) {
        errorInfoTxt.setText(errorInfo);
    }
}
