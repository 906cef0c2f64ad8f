package dialog;

import android.content.Context;

import app.dialog3.MessageDialog;

/** 提示对话框：type 1 为标题加内容；type 2 为内容，其下附带编号 */
public class ConfirmDialog extends MessageDialog {

    public ConfirmDialog(Context context, String first, String second, int type) {
        super(context);
        if (type == 2) {
            content = second == null || second.isEmpty() ? first : first + "\n" + second;
        } else {
            title = first;
            content = second;
        }
    }
}
