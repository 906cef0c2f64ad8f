package adapter;

import android.view.View;

import java.util.List;

import holder.ValueSink;

/** 选项列表适配器（金额、银行卡、支付方式等），点击回调中直接给出本适配器 */
public abstract class AmountItem<T, VH extends ValueSink> extends BaseListAdapter<T, VH> {

    public interface OnItemClickListener extends BaseListAdapter.OnItemClickListener {
        void onItemClick(AmountItem adapter, View view, int position);

        @Override
        default void onItemClick(BaseListAdapter adapter, View view, int position) {
            onItemClick((AmountItem) adapter, view, position);
        }
    }

    public AmountItem(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
