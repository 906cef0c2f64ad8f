package app.common;

import android.content.Context;

/**
 * 带确认/取消按钮的对话框基类（即 LoadingDialog）
 */
public abstract class BaseDialog extends LoadingDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
