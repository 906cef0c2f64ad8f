/*
 * Binds the bank-card views once inflation finishes and exposes setters that fill in the bank
 * name, a shortened card number and a binding state. setBankState(String, String) maps one of
 * three decoded state codes onto setBankState(boolean, String, String), which switches the
 * background, the status text and the visibility of the bottom error box. The setters touch fields
 * filled in onFinishInflate, so they only work after the layout has been inflated. The name and
 * number setters skip the call while their view is still null.
 */
package cookie.take.tea;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.Locale;

import supposed.character.couch.behind.ImageName;

/**
 * 银行卡信息布局组件（失败时底部有提示布局、带再递交）
 */
public class SameCorn extends LinearLayout {
    public SameCorn(Context context) {
        super(context);
    }
    public SameCorn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameCorn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView bankNameView; // 银行名称
    public TextView bankNumberView; // 卡号
    public TextView bankStateView; // 绑卡状态
    public TextView errorInfoView; // 错误信息提示
    public View bankBgLayout; // 容器背景
    public View errorLayout; // 底部错误信息提示框
    public TextView againSubmitView; // 重新递交按钮

    @Override
    public void onFinishInflate() {
        // Lookups run after super so the children from XML exist. Every field stays null until
        // this runs, and the state and error setters dereference them without checks.
        super.onFinishInflate();
        bankNameView = (TextView)findViewById(R.id.bankNameTxt);
        bankNumberView = (TextView) findViewById(R.id.bankNumberTxt);
        bankBgLayout = findViewById(R.id.bankBgRL);
        bankStateView = (TextView) findViewById(R.id.bankStateText);
        errorInfoView = (TextView) findViewById(R.id.errorInfoTxt);
        errorLayout = findViewById(R.id.errorStateRelativeLayout);
        againSubmitView = (TextView) findViewById(R.id.againSubmitBtn);
    }

    /**
     * 设置银行名称
     */
    public void setBankName(String name) {
        if (bankNameView != null && name != null)
            bankNameView.setText(name);
    }

    /**
     * 设置银行卡号（显示时截取前四和后四位）
     *
     * @param number 完整银行卡号
     */
    public void setBankNumber(String number) {
        if (bankNumberView != null && number != null) {
            bankNumberView.setText(formatBankNumber(number));
        }
    }

    /**
     * 截断银行卡号，只取前四和后四位
     *
     * @param number 完整银行卡号
     */
    public String formatBankNumber(String number) {
        // The format pattern is decoded on each call and receives the first and last four
        // characters as its two arguments.
        String ss = StringDecoder.decode("","");
        // Inputs shorter than four characters are returned unchanged. An input of four to seven
        // characters gives overlapping parts, e.g. "12345" passes "1234" and "2345".
        if( number.length()<4){
            return number;
        }
        String begin = number.substring(0, 4);
        // For "6222021234567890" this takes "7890", while begin holds "6222".
        String end = number.substring(number.length()-4);
        return String.format(Locale.ENGLISH, ss,begin, end);
    }

    /**
     * 设置绑卡状态
     * @param bankState  绑卡状态
     * @param bankErrorInfo 错误信息提示
     */
    public void setBankState(String bankState,String bankErrorInfo) {
        // Each branch compares a decoded constant against bankState, so a null or unmatched state
        // leaves the views untouched. The first two branches show the bound look, the third the
        // failed look.
        if (StringDecoder.decode("","").equals(bankState)) {
            setBankState(true, ImageName.getAppString(R.string.lightwithin),bankErrorInfo);
        } else if (StringDecoder.decode("","").equals(bankState)) {
            setBankState(true, "", bankErrorInfo);
        } else if (StringDecoder.decode("","").equals(bankState)) {
            setBankState(false, "", bankErrorInfo);
        }
    }

    /**
     * 设置绑卡状态
     */
    public void setBankState(boolean isBank, String str, String errorInfo) {
        if (isBank) {
            bankStateView.setText(str);
            bankBgLayout.setBackgroundResource(R.mipmap.threehang);
            // Hiding the error box here is what clears a failure shown by an earlier false call.
            errorLayout.setVisibility(View.GONE);
        } else {
            bankStateView.setText(ImageName.getAppString(R.string.utilitybathroom));
            bankBgLayout.setBackgroundResource(R.mipmap.magazinesenator);
            errorLayout.setVisibility(View.VISIBLE);
            // An empty errorInfo keeps whatever error text the view already shows, for example
            // text set earlier through setErrorInfo.
            if (!TextUtils.isEmpty(errorInfo)) {
                errorInfoView.setText(errorInfo);
            }
        }
    }

    public TextView getAgainSubmitBtn() {
        return againSubmitView;
    }

    /**
     * 设置底部错误信息提示
     */
    public void setErrorInfo(String str){
        errorInfoView.setText(str);
    }

}
