/*
 * Shows a message with confirm and cancel buttons on top of LoadingDialog. The constructor only
 * stores its arguments. initContent sets the layout, the cancel label and the side padding, and
 * onContentInflated binds the message and routes both buttons to onClick. On confirm, the dialog
 * either calls the listener with the button id or, in troop mode with no listener, switches a
 * cached TroopWaitActivity's tab and finishes the host activity with result 120.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import data.session.ObjectCache;

import app.common.LoadingDialog;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.ui2.ButtonClickListener;

import app.common2.ScreenUtil;

/**
 * 带确定、取消按钮的提示对话框
 */
public class ConfirmDialog extends LoadingDialog {
    public String message;
    public String title;
    public boolean troopMode;
    public TextView contentView;
    public ButtonClickListener listener;


    public ConfirmDialog(Context context, boolean troopMode, String message, String title, ButtonClickListener listener) {
        super(context);
        this.troopMode = troopMode;
        this.message = message;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Builds a dialog with troopMode false and keeps it in the inherited static current field
     * before showing it.
     */
    public static void show3(Activity context, String message, String title, ButtonClickListener listener) {
        current = new ConfirmDialog(context, false, message, title, listener);
        current.show();
    }

    @Override
    public void onContentInflated(View view) {
        // The title argument becomes the confirm button's label, not a heading.
        positiveText = title;
        contentView = (TextView) view.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // An empty message leaves the layout's own text in place, and a null message throws
        // NullPointerException here.
        if (message.length() > 0) {
            contentView.setText(message);
        }
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.transportationtest;
        negativeText = ImageName.getAppString(R.string.differentbehind);  //设置取消按钮的字样
        // The padding is 15 times the screen density, truncated: a density of 2.0 gives 30 px left
        // and right, and none top or bottom.
        int padding = (int) (ScreenUtil.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped button stops a quick second tap from running this handler again.
        v.setClickable(false);
        v.setEnabled(false);
        this.dismiss();

        if (v.getId() == R.id.action_btn_pos) {  //确定键
            dismiss();
            // With a listener set, only the listener runs and the troop handling below is skipped.
            if (listener != null) {
                listener.onButtonClick(v.getId());
            } else {
                this.dismiss();
                if (troopMode) {
                    // The cached activity is keyed by the class's simple name plus
                    // TubeCouncil.mainNum, and a missing entry skips the tab switch.
                    TroopWaitActivity tw = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (tw != null) {
                        tw.switchTab(StringDecoder.decode("", ""), "");
                    }
                    if (!(activity instanceof TroopWaitActivity)) {
                        activity.setResult(120);
                        activity.finish();
                    }
                }
            }
        } else if (v.getId() == R.id.action_btn_neg) { //取消键
            // Cancel only closes the dialog, and the listener is not told.
            dismiss();
        }
    }

}
