package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.LoadingDialog;
import app.ui2.ButtonClickListener;
import hyh.ph.bn.R;

/** 操作提示弹窗：标题、内容（可带顶部图标）和一个确认按钮 */
public class ActionDialog extends LoadingDialog {

    public String title;
    public String message;
    public int iconRes;

    /** 内容放入给定布局，buttonText为确认按钮文字 */
    public ActionDialog(Context context, String title, String message, String buttonText, int layoutRes) {
        super(context);
        this.title = title;
        this.message = message;
        this.layoutRes = layoutRes;
        positiveText = buttonText;
        showNegative = false;
    }

    /** 顶部图标加内容，title为标题（可为空） */
    public ActionDialog(Context context, int iconRes, String message, String title) {
        super(context);
        this.iconRes = iconRes;
        this.message = message;
        this.title = title;
        showNegative = false;
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.transportationtest;
    }

    @Override
    public void onContentInflated(View view) {
        TextView titleView = view.findViewById(R.id.dialog_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        }
        TextView contentView = view.findViewById(R.id.dialog_content_text);
        if (contentView != null) {
            contentView.setText(message);
            if (iconRes != 0) {
                contentView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            }
        }
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        setClickListener(listener);
    }
}
