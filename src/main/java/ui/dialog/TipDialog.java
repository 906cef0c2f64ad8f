/*
 * Status tip dialog driven by a LapWorried message. initContent picks the layout and side padding.
 * onContentInflated binds the views, hides the action bar, the close layout, the divider and the
 * second button, and then calls updateContent. updateContent loads the message, reads status, code
 * and subCode, and uses them with the GTConfig state to set the title, button labels and body
 * text. onClick uses the same three values to choose which screen, flow or listener call a button
 * leads to, and then dismisses the dialog.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import app.common.LoadingDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import resource.ResourceHelper;

import app.menu2.ConfigMenuRouter;
import app.session.AuthFlow;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;
import text.StringDecoder;
import app.common2.ScreenUtil;

/**
 * 状态提示弹窗
 */
public class TipDialog extends LoadingDialog {
    public TextView contentView;

    public View dividerView;

    public TextView leftButton;

    public TextView rightButton;

    public ImageView closeButton2;

    public ImageView iconView;

    public TextView titleView;

    public TextView profitView;

    /**
     * Applied in onContentInflated, so it must be set before the content is inflated to take
     * effect; the same holds for canceledOnTouchOutside.
     */
    public boolean cancelable = false;

    public boolean canceledOnTouchOutside = false;

    /**
     * Message source; updateContent calls load() on it each time before reading its fields.
     */
    public LapWorried state;

    public String status = StringDecoder.decode("", ""); // 状态

    public int code = 0; // 状态码

    /**
     * Stays -1 until updateContent reads it, so no subCode branch in onClick matches before then.
     */
    public int subCode = -1; // 子状态码

    public TipDialog(Context activity, LapWorried msg, ButtonClickListener listener) {
        super(activity);
        state = msg;
        clickListener = listener;
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.nextjudgment;
        // Side padding is the screen density times 15, cut to an int: a density of 2.0 gives 30 px
        // on the left and right, with 0 at the top and bottom.
        int dialogPadding = (int) (ScreenUtil.getInstance().getDensity(activity) * 15);
        setPadding(dialogPadding, 0, dialogPadding, 0);
    }

    @Override
    public void onContentInflated(View content) {
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        leftButton = (TextView) content.findViewById(R.id.tv_dialog_btn1);
        rightButton = (TextView) content.findViewById(R.id.tv_dialog_btn2);
        dividerView = (View) content.findViewById(R.id.btn_divider_view);
        titleView = (TextView) content.findViewById(R.id.title_view);
        contentView = (TextView) content.findViewById(R.id.tv_content);
        profitView = (TextView) content.findViewById(R.id.tv_profit);

        closeButton2 = (ImageView) content.findViewById(R.id.icon_view_close);
        iconView = (ImageView) content.findViewById(R.id.icon_view);
        iconView.setImageResource(R.mipmap.poetryblame);

        // All three buttons share this dialog's onClick, which tells them apart by view id.
        closeButton2.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // By default only the first button shows; the third status branch below makes the second
        // one visible.
        dividerView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Needs every view bound above, so it is called only after inflation; calling it earlier
        // would use null views.
        updateContent();
    }

    public final void updateContent() {
        state.load();
        status = state.getString(StringDecoder.decode("", ""));
        code = state.getInt(StringDecoder.decode("", ""));
        subCode = state.getInt(StringDecoder.decode("", ""));
        // The status picks the title and button setup. The third branch also shows the second
        // button and leaves the divider as it was. The last branch sets only the title, and a
        // status that matches none keeps the defaults.
        if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.couldbathroom)));
            leftButton.setText(ResourceHelper.getAppString(R.string.dozenbalance));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.coldanyone)));
            leftButton.setText(ResourceHelper.getAppString(R.string.dozenbalance));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.riverpage)));

            leftButton.setText(ResourceHelper.getAppString(R.string.dozenbalance));
            rightButton.setText(ResourceHelper.getAppString(R.string.surveywidespread));
            rightButton.setVisibility(View.VISIBLE);
        } else if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.coldanyone)));
            leftButton.setText(ResourceHelper.getAppString(R.string.dozenbalance));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.varioussatisfy)));
            leftButton.setText(ResourceHelper.getAppString(R.string.dozenbalance));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (status.equals(StringDecoder.decode("", ""))) {
            titleView.setText(ResourceHelper.getAppString(R.string.vesselthree, ResourceHelper.getAppString(R.string.couldbathroom)));
        }
        // Code 89 reads its text from the local config under the code as a string, "89", and
        // replaces one decoded substring with another before showing it.
        if (code == 89) {
            String key = "" + code;
            String msg = ConfigUtil.instance().getLocalConfig().optString(key);
            msg = msg.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            contentView.setText(msg);
        } else if (code == 39) {
            rightButton.setVisibility(View.GONE);
            String msg;
            if (GTConfig.instance().getState() == 1 && subCode == 2) {
                msg = ResourceHelper.getAppString(R.string.applicationhabitat);
            } else if (GTConfig.instance().getState() == 1 && subCode == 3) {
                msg = ResourceHelper.getAppString(R.string.applicationhabitat);
            } else {
                msg = ResourceHelper.getAppString(R.string.alcoholcounty);
            }

            if (GTConfig.instance().getState() == 1) {
                if (subCode == 1) {
                    leftButton.setText(ResourceHelper.getAppString(R.string.clockreact));
                } else if (subCode == 2 || subCode == 3) {
                    leftButton.setText(ResourceHelper.getAppString(R.string.nortwelve));
                }
            } else {
                if (subCode == 1 || subCode == 2) {
                    leftButton.setText(ResourceHelper.getAppString(R.string.mythemployee));
                } else if (subCode == 3) {
                    leftButton.setText(ResourceHelper.getAppString(R.string.stomachdescribe));
                }
            }

            contentView.setText(msg);
        } else {
            // Any other code shows the local config entry keyed by the code, for example "0" when
            // no code was read.
            String key = "" + code;
            String msg = ConfigUtil.instance().getLocalConfig().optString(key);
            contentView.setText(msg);
        }
    }

    @Override
    public void onClick(View view) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.icon_view_close) {
            if (clickListener != null) {
                clickListener.onButtonClick(view.getId());
            }
            dismiss();
        } else if (i == R.id.tv_dialog_btn2) {
            // With subCode 1 the second button opens the home screen and also finishes the current
            // activity unless status equals this decoded constant. Other subCodes only report the
            // click to the listener.
            if (subCode == 1) {
                ActivityManager.openHomeActivity(activity);
                if (!status.equals(StringDecoder.decode("", ""))) {
                    activity.finish();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onButtonClick(view.getId());
                }
            }
            dismiss();
        } else if (i == R.id.tv_dialog_btn1) {
            // For code 39 the first button follows the same state and subCode split used for its
            // label. State 1 with subCode 1 opens funding, and subCode 2 or 3 opens the wallet
            // with amount 0.0. Otherwise subCode 1 or 2 starts the auth flow and 3 opens support.
            // The listener is not called in this case.
            if (code == 39) {
                if (GTConfig.instance().getState() == 1) {
                    if (subCode == 1) {
                        ActivityManager.checkAndOpenFunding(activity);
                    } else if (subCode == 2 || subCode == 3) {
                        ActivityManager.openWalletDialogWithAmount(activity, 0.0);
                    }
                } else {
                    if (subCode == 1 || subCode == 2) {
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    } else if (subCode == 3) {
                        new ConfigMenuRouter().openSupportDefault(activity);
                    }
                }
            } else {
                if (clickListener != null) {
                    clickListener.onButtonClick(view.getId());
                }
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Calling show again while the dialog is already showing does nothing.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
