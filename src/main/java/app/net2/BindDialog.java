package app.net2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

/**
 * 绑定银行卡提示弹窗：点“去绑定”或关闭都回传按钮 id
 */
public class BindDialog extends Dialog implements View.OnClickListener {

    public ButtonClickListener listener = null;

    public BindDialog(Context context) {
        super(context, R.style.dialog_loading_bar_full_width);
        View view = getLayoutInflater().inflate(R.layout.bind_card_dialog, null);
        view.findViewById(R.id.tv_dialog_btn1).setOnClickListener(this);
        view.findViewById(R.id.icon_view_close).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
        this.dismiss();
    }

    public void setListener(ButtonClickListener l) {
        listener = l;
    }
}
