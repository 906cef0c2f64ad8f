/*
 * Shows a full-width coupon prompt whose only wired action is the redeem view. Tapping redeem
 * forwards its id to the listener, if one is set, and dismisses; tapping elsewhere on the root
 * view just dismisses.
 */
package app.net2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import round.inside.pop.ExecutiveFlesh;

/**
 * 优惠券使用弹窗
 */
public class CouponHintDialog extends Dialog implements View.OnClickListener {

    public int counter = 0;
    public ExecutiveFlesh couponHint;
    public ExecutiveFlesh redeemNow;
    public ButtonClickListener listener = null;

    public CouponHintDialog(Context context) {
        super(context, R.style.dialog_loading_bar_full_width);

        View view = getLayoutInflater().inflate(R.layout.mentionlevel, null);

        couponHint = (ExecutiveFlesh) view.findViewById(R.id.coupon_hint);
        redeemNow = (ExecutiveFlesh) view.findViewById(R.id.redeem_now);
        redeemNow.setOnClickListener(this);
        init();
        setContentView(view);
        // Redeem has its own listener, so its taps go to onClick, and this root listener handles
        // taps everywhere else.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void init() {

    }

    @Override
    public void onClick(View v) {
        // Throttled clicks are dropped before either the listener or dismiss runs.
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
