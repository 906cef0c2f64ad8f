package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：同一时间只显示一个，通过 dismissCurrent 关闭
 */
public class LoadingDialog extends Dialog {

    /** 进度圈的图片，启动时设置 */
    public static Drawable indeterminateDrawable;

    public static LoadingDialog current;

    public final ProgressBar loadingView;
    public final TextView messageView;

    public LoadingDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 16);
        layout.setPadding(pad, pad, pad, pad);
        loadingView = new ProgressBar(context);
        if (indeterminateDrawable != null) {
            loadingView.setIndeterminateDrawable(indeterminateDrawable);
        }
        layout.addView(loadingView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        String text = TextUtils.isEmpty(message) ? title : message;
        messageView.setText(text);
        messageView.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static LoadingDialog create(Context context) {
        return create(context, "", "");
    }

    /** 关闭上一个并显示新的加载框 */
    public static LoadingDialog create(Context context, String title, String message) {
        dismissCurrent();
        LoadingDialog dialog = new LoadingDialog(context, title, message);
        current = dialog;
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static LoadingDialog showNonCancelable(Context context) {
        LoadingDialog dialog = create(context);
        dialog.setCancelable(false);
        return dialog;
    }

    public static LoadingDialog getCurrent() {
        return current;
    }

    public static void dismissCurrent() {
        if (current != null) {
            if (current.isShowing()) {
                try {
                    current.dismiss();
                } catch (Exception ignored) {
                }
            }
            current = null;
        }
    }

    public ProgressBar getLoadingView() {
        return loadingView;
    }
}
