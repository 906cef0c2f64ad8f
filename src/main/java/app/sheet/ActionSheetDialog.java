/*
 * Bottom-anchored dialog at full screen width with take-photo, select-image and cancel rows,
 * reporting the first two to a Listener. The dialog is built in the constructor; dismiss releases
 * it and show rebuilds it when needed, so one instance can be shown repeatedly. Each accepted
 * click ends in dismissal, and setListener returns the instance for chaining.
 */
package app.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hyh.ph.bn.R;

import app.common2.ScreenUtil;

import app.ui.util.ActionHelper;

public class ActionSheetDialog implements View.OnClickListener {

    public final Context context;
    public TextView titleView;
    public Dialog dialog;
    public Listener listener;

    public ActionSheetDialog(Context context) {
        this.context = context;
        createDialog();
    }

    /**
     * Nulling the dialog makes the next show create a fresh one with newly bound views.
     */
    public void dismiss(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void createDialog() {
        View view = View.inflate(context, R.layout.existingetc, null);
        bindViews(view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancelable by back and by touching outside; the window is pinned to the bottom and sized
        // to the screen width from ScreenUtil.
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ScreenUtil.getInstance().getScreenWidth(context);
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    public final void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_img).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // A throttled click is ignored entirely and leaves the dialog open.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (listener != null) {
            int viewId = v.getId();
            if (viewId == R.id.tv_take_photo) {
                listener.onTakePhoto(this, v);
            } else if (viewId == R.id.tv_select_img) {
                listener.onSelectImg(this, v);
            }
        }
        // Reached for all three rows, so cancel only dismisses, and dismissal also happens when no
        // listener is set.
        dismiss();
    }

    public interface Listener {
        void onTakePhoto(ActionSheetDialog dialog, View v);
        void onSelectImg(ActionSheetDialog dialog, View v);
    }
    public ActionSheetDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }
}
