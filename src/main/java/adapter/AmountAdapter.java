package adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import holder.ValueSink;
import hyh.ph.bn.R;

/** 百分比选项（可用余额的几成）：点中的一项高亮，并通知点击回调 */
public class AmountAdapter extends AmountItem<Integer, ValueSink> {

    public int selectedPosition = -1;

    public AmountAdapter(Context context, List<Integer> percents) {
        super(R.layout.layertwin, percents);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ValueSink holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            setSelectedPosition(pos);
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(AmountAdapter.this, v, pos);
            }
        });
    }

    @Override
    public void convert(ValueSink holder, Integer percent) {
        holder.setText(R.id.tv_value, percent + "%");
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
