package app.net2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

/**
 * 提现前的提示弹窗：“去兑换”或“继续提现”，回传按钮 id
 */
public class WithdrawDialog extends Dialog implements View.OnClickListener {

    public ButtonClickListener listener = null;

    public WithdrawDialog(Context context) {
        super(context, R.style.dialog_loading_bar_full_width);
        View view = getLayoutInflater().inflate(R.layout.withdraw_tip_dialog, null);
        view.findViewById(R.id.redeem_now).setOnClickListener(this);
        view.findViewById(R.id.continue_withdraw).setOnClickListener(this);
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
