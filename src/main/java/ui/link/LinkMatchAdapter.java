/*
 * Lists LinkMatch.Data entries with exactly one row highlighted at a time. selectedPosition starts
 * at 0, so the first row is highlighted until a tap. A tap stores the tapped row's layout position
 * and rebinds all rows to repaint colors and backgrounds. It then passes that position to the
 * registered item click listener, if there is one.
 */
package ui.link;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cookie.climate.corporate.LinkMatch;

import hyh.ph.bn.R;

import adapter.AmountItem;

import java.util.List;

import text.StringDecoder;

import holder.ValueSink;

public class LinkMatchAdapter extends AmountItem<LinkMatch.Data, ValueSink> {

    public Context context;
    public LinkMatchAdapter(Context context, List<LinkMatch.Data> list) {
        super(R.layout.indeedfence, list);
        this.context = context;
    }

    public int selectedPosition = 0;

    private void onItemClicked(ValueSink holder, LinearLayout layout, View view) {
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(this, layout, selectedPosition);
        }
    }

    @Override
    public void onBindItem(final ValueSink holder, LinkMatch.Data bean) {
        // Any exception while binding, such as a coin name with no delimiter leaving no second
        // piece, is ignored, and the row keeps whatever it showed before.
        try {
            LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_main);
            TextView textView = (TextView) holder.getView(R.id.tv_value);
            // Shows the second piece of the coin name after splitting on the decoded delimiter,
            // which String.split reads as a regular expression.
            textView.setText(bean.getCoinName().split(StringDecoder.decode("", ""))[1]);

            if (holder.getLayoutPosition() == selectedPosition) {
                textView.setTextColor(context.getResources().getColor(R.color.farbelief));
                layout.setBackgroundResource(R.drawable.graydrop);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.registerdecade));
                layout.setBackgroundResource(R.drawable.talentfaith);
            }
            // The listener is set on every bind so that it refers to the holder currently showing
            // this row.
            layout.setOnClickListener(v -> onItemClicked(holder, layout, v));
        } catch (Exception e) {

        }

    }
}
