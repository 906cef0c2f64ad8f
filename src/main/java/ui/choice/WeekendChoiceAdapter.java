package ui.choice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hyh.ph.bn.R;

import adapter.AmountItem;

import holder.ValueSink;

import java.util.List;

/**
 * 通用的选项Adapter
 */
public class WeekendChoiceAdapter extends AmountItem<String, ValueSink> {
    public Context context;
    public int selectedPosition = -1;

    public WeekendChoiceAdapter(Context ctx, List<String> data) {
        super(R.layout.weekendrespond , data);
        this.context = ctx;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ValueSink holder, String item) {
        try {
            TextView txtItem = (TextView) holder.getView(R.id.tv_title);
            ImageView ivRadio = (ImageView) holder.getView(R.id.iv_radio);
            ConstraintLayout topview = (ConstraintLayout) holder.getView(R.id.cl_main);
            txtItem.setText(item);

            if (holder.getLayoutPosition() == selectedPosition) {
                ivRadio.setImageResource(R.drawable.beartwenty);
            } else {
                ivRadio.setImageResource(R.drawable.vegetableslightly);
            }
            topview.setOnClickListener(view -> onItemClicked(holder, topview, view));
        } catch (Exception e){}
    }

    private void onItemClicked(ValueSink holder, ConstraintLayout topview, View view) {
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(WeekendChoiceAdapter.this, topview, selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
