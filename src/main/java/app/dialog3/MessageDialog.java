/*
 * Builds and shows simple message dialogs on top of LoadingDialog. Every static factory funnels
 * into build, which applies the title, message, positive-button text and click listener, pads the
 * sides and records the new dialog in the shared static current field. When the layout is
 * inflated, onContentInflated copies title and content into their views, using the layout and
 * single positive button that initContent selects. dismiss clears current before running the
 * dismiss and show listeners.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import api.BaseApi;
import app.common.LoadingDialog;
import hyh.ph.bn.R;
import app.common2.ScreenUtil;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

public class MessageDialog extends LoadingDialog {

    /**
     * Both are read by onContentInflated and stay null unless build received a non-empty value.
     */
    public String title;
    public String content;

    /**
     * When false, dismiss still clears current and runs both listeners but leaves the dialog on
     * screen.
     */
    public boolean autoDismiss = true;
    public int gravity = Gravity.CENTER;

    public static void showMessage(Activity act, String msg) {
        LoadingDialog mp = createWithMessage(act, "", msg);
        mp.setPositive(ImageName.getAppString(R.string.tossobvious), true);
        current = mp;
        mp.show();
    }

    /**
     * Only the positive button triggers the state update, flag reset and delayed restart; other
     * button ids do nothing here.
     */
    public static MessageDialog showConfirm(final Activity act, String msg) {
        MessageDialog mp = createWithListener(act, msg, new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.action_btn_pos) {
                    BaseApi.updateState(act, true);
                    GTConfig.instance().flagS = false;
                    ActivityManager.restartTouristCryActivityDelayed(act, true, 8);
                }
            }
        });
        // Not cancelable, so back or outside taps cannot close it and a button must be used.
        mp.setCancelable(false);
        mp.show();
        current = mp;
        return mp;
    }

    public static MessageDialog createFromResources(Activity act, int titleId, int msgId, int btnId) {
        // A zero id yields an empty string, which build then skips, so that part is left unset.
        String title = titleId != 0 ? ImageName.getAppString(titleId) : "";
        String msg = msgId != 0 ? ImageName.getAppString(msgId) : "";
        String pos = btnId != 0 ? ImageName.getAppString(btnId) : "";
        return createDialog(act, title, msg, pos);
    }

    public static MessageDialog createWithMessage(Activity act, String title, String msg) {
        // Messages not excluded by ActionHelper are replaced by the decoded value, and only
        // excluded ones are shown as given.
        String content = !ActionHelper.isExcluded(msg) ? StringDecoder.decode("", "") : msg;
        return createDialog(act, title, content, "");
    }

    public static MessageDialog createDialog(Activity act, String title, String msg, String btnText) {
        MessageDialog mp = build(act, title, msg, btnText, 0, null);
        return mp;
    }

    public static MessageDialog createWithTitleAndListener(Activity act, String title, String msg, ButtonClickListener listener) {
        return build(act, title, msg, "", 0, listener);
    }

    public static MessageDialog createWithListener(Activity act, String msg, ButtonClickListener listener) {
        return createWithTitleAndListener(act, "", msg, listener);
    }

    public static MessageDialog build(Activity act, String title, String msg, String okText, int gravity, ButtonClickListener listener) {
        MessageDialog mp = new MessageDialog(act);
        if (listener != null) {
            mp.setClickListener(listener);
        }

        // Empty or null values leave the default field or button in place rather than overwriting
        // it.
        if (title != null && !title.equals("")) {
            mp.title = title;
        }

        if (okText != null && !"".equals(okText)) {
            mp.setPositive(okText, true);
        }

        if (msg != null && !msg.equals("")) {
            mp.content = msg;
            // The gravity is stored only alongside a non-empty message; otherwise Gravity.CENTER
            // stays.
            mp.gravity = gravity;
        }

        // side padding that leaves the dialog 280dp wide
        int screenWidth = ScreenUtil.getInstance().getScreenWidth(act);
        // For example, a 1080 px screen at density 3.0 gives 280 * 3 = 840, so (1080 - 840) / 2 =
        // 120 px on each side.
        int dimen = (screenWidth - (int) (ScreenUtil.getInstance().getDensity(act) * 280.0F)) / 2;
        mp.setPadding(dimen, 0, dimen, 0);

        current = mp;
        return mp;
    }

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void onContentInflated(View view) {
        TextView messageView = view.findViewById(R.id.dialog_content_text);

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        View dividerView = view.findViewById(R.id.divider_view);
        // Layouts without a title view skip this block, and the divider is only looked up for its
        // visibility.
        if (dialogTitle != null) {
            if(title != null && title.length()>0){
                dialogTitle.setText(title);
                dialogTitle.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dialogTitle.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }

        if (messageView != null) {
            // A null content sets empty text, because TextView treats null as "".
            messageView.setText(content);
        }

        dividerView.setVisibility(View.GONE);
        // Routes positive clicks to this dialog's own click handling.
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.transportationtest;
        showPositive = true;
        showNegative = false;
    }

    @Override
    public void dismiss() {
        // Cleared first, so any listener run below already sees no current dialog.
        current = null;
        if (dismissListener != null) {
            dismissListener.handle(this);
        }
        if (autoDismiss) {
            super.dismiss();
        }
        // Runs after the optional super.dismiss, so it fires even when autoDismiss keeps the
        // dialog open.
        if (showListener != null) {
            showListener.onSelected(this);
        }
    }
}
