package app.voter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui2.CouponAdapter;

import hyh.ph.bn.R;

import java.util.List;

import supposed.character.couch.behind.ImageName;
import supposed.relate.honor.enhance.AssistantVoter;

import text.StringDecoder;

/**
 * 充值页的优惠券选择弹窗：上面可用券（可选中或取消），下面不可用券（显示原因），确认后回传选中的券
 */
public class AssistantDialog extends Dialog {

    public interface OnCouponSelectedListener {
        /** coupon 为 null 表示不使用优惠券 */
        void onCouponSelected(AssistantVoter.DataBeanX.DataBean coupon);
    }

    public CouponAdapter usableAdapter;
    public List<AssistantVoter.DataBeanX.DataBean> usableCoupons;

    public AssistantDialog(FragmentActivity activity, List<AssistantVoter.DataBeanX.DataBean> usable,
                           List<AssistantVoter.DataBeanX.DataBean> unusable,
                           AssistantVoter.DataBeanX.DataBean selected, final OnCouponSelectedListener listener) {
        super(activity, R.style.BottomAnimDialogStyle);
        usableCoupons = usable;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        usableAdapter = new CouponAdapter(activity, usable, selected, StringDecoder.decode("", ""));
        root.addView(couponList(activity, usableAdapter), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (unusable != null && !unusable.isEmpty()) {
            root.addView(couponList(activity, new CouponAdapter(activity, unusable, StringDecoder.decode("", ""))),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        TextView confirm = new TextView(activity);
        confirm.setText(ImageName.getAppString(R.string.staketop));
        confirm.setGravity(Gravity.CENTER);
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 14);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = usableAdapter.getSelectedPosition();
                listener.onCouponSelected(position < 0 ? null : usableAdapter.getItem(position));
                dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }

    public final RecyclerView couponList(FragmentActivity activity, CouponAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }
}
