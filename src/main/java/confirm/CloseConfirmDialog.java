package confirm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui2.ButtonClickListener;
import cookie.self.association.remaining.LapWorried;
import ui.dialog.TipDialog;

/** 关闭页面前的确认弹窗；actionText为操作按钮，调用方按其文字决定去向 */
public class CloseConfirmDialog extends TipDialog {

    public TextView actionText;

    public CloseConfirmDialog(Context context, LapWorried quote, ButtonClickListener listener) {
        super(context, quote, listener);
    }

    @Override
    public void onContentInflated(View content) {
        super.onContentInflated(content);
        actionText = leftButton;
    }
}
