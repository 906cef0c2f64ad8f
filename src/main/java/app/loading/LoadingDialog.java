/*
 * Full-screen dialog that inflates and wires its views as soon as it is constructed, then fills
 * three money texts from a LapWorried record once it is shown. setupDialog must run before show:
 * it sets the action button's click, takes the first record of the EstablishmentOccupy as info,
 * and registers an on-show listener. That listener loads an ad image with Glide and then calls
 * bindData through refreshData. When the host is a TouristCryActivity, setupDialog returns at
 * once, so no record is taken and nothing is bound on show.
 */
package app.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.prompt.PromptDispatcher;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import partly.option.primary.overlook.TouristCryActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class LoadingDialog extends Dialog {
    /**
     * Cast from the constructor's Activity; passing an Activity that is not a FragmentActivity
     * throws ClassCastException.
     */
    public FragmentActivity hostActivity;

    /**
     * Record read by bindData; it stays null until setupDialog assigns it, and bindData writes
     * nothing while it is null.
     */
    public LapWorried info;
    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView actionButton;
    public ImageView adImageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        hostActivity = (FragmentActivity) activity;
        // Inflating here means actionButton and the text views already exist when setupDialog and
        // bindData use them.
        inflateContent();
    }

    public final void bindViews(View contentView) {
        // A tap on the root layout and a tap on the cancel button both just dismiss the dialog.
        contentView.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adImageView = (ImageView) contentView.findViewById(R.id.ads_imageview);
        moneyView1 = (TextView) contentView.findViewById(R.id.money_view1);
        moneyView2 = (TextView) contentView.findViewById(R.id.money_view2);
        moneyView3 = (TextView) contentView.findViewById(R.id.money_view3);
        actionButton = (TextView) contentView.findViewById(R.id.btn_view1);

        // Only the first two money views get the bold typeface, and only when GTConfig has one
        // loaded.
        if (GTConfig.instance().fontBold != null) {
            moneyView1.setTypeface(GTConfig.instance().fontBold);
            moneyView2.setTypeface(GTConfig.instance().fontBold);
        }
    }

    public final void bindData() {
        if (info != null) {
            // When the first amount is empty, a second field is read and prefixed with a decoded
            // string, and a 24dp absolute-size span covers character range 0 to 1, the first
            // character of that text. Otherwise a decoded suffix is appended to the amount.
            String sum = info.getString(StringDecoder.decode("",""));
            if (TextUtils.isEmpty(sum)) {
                sum = info.getString(StringDecoder.decode("",""));

                String ss = StringDecoder.decode("","");
                SpannableStringBuilder ssb = new SpannableStringBuilder(ss + sum);

                ssb.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(ssb);
            } else {
                moneyView1.setText(sum + StringDecoder.decode("",""));
            }
            moneyView2.setText(info.getString(StringDecoder.decode("","")));
            // The third view is formatted from the butterleading string resource, with another
            // field of the record as its argument.
            moneyView3.setText(ImageName.getAppString(R.string.butterleading, info.getString(StringDecoder.decode("",""))));
        }
    }

    public final void inflateContent() {
        LayoutInflater inflater = getLayoutInflater();
        // With no inflater, no content is added and the view fields stay null.
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.budgetbrother, null, false);
            bindViews(contentView);
            addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * params must hold at least one record, because get(0) is read unconditionally past the host
     * check.
     */
    public void setupDialog(final EstablishmentOccupy params, final PromptDispatcher promptCont) {
        if (hostActivity instanceof TouristCryActivity) {
            return;
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the next screen before dismissing, so the host activity is still usable
                // for the start call.
                ActivityManager.startBotherProvideActivity(hostActivity);

                dismiss();
            }
        });

        info = params.get(0);
        // Image loading and text binding wait until the dialog is shown; the URL comes from
        // params.extras, and the same mipmap serves as placeholder and error image.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // load ad image.
                Glide.with(hostActivity).load(params.extras.getString(StringDecoder.decode("","")))
                    .placeholder(R.mipmap.resolutionwhenever).error(R.mipmap.resolutionwhenever).into(
                    adImageView);
                refreshData(LoadingDialog.this);
            }
        });
    }

    @Override
    public void onStart() {
        // ARGB 0x4d000000 is black at alpha 0x4d, 77 of 255 or about 30%, dimming the screen
        // behind the full-size window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Static entry point used by the on-show listener; it only delegates to bindData.
     */
    public static void refreshData(final LoadingDialog loadingDialog) {
        loadingDialog.bindData();
    }
}
