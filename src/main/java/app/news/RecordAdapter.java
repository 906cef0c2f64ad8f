/*
 * Shows LapWorried records in a RecyclerView through BaseRecyclerAdapter, using one row layout and
 * one holder type. Items are appended or replaced through addItems and replaceItems. Each bind
 * fills an id label, a converted date and three numeric fields formatted through NumberUtils, and
 * colors the middle figure according to the configured color style.
 */
package app.news;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import adapter.BaseRecyclerAdapter;
import app.date.DateConverter;
import app.util.number.NumberUtils;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

public class RecordAdapter extends BaseRecyclerAdapter {
    /**
     * Created eagerly, so addItems and replaceItems can be called before any data arrives.
     */
    public EstablishmentOccupy items = new EstablishmentOccupy();

    public RecordAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Keeps existing rows and adds the new ones at the end, then redraws the whole list.
     */
    public void addItems(EstablishmentOccupy items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside the list, which makes bindItem leave the holder
     * untouched.
     */
    public LapWorried getItem(int i) {
        if (items != null && i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }
    public void replaceItems(EstablishmentOccupy items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vhItem = (ItemViewHolder) holder;
        LapWorried obj = getItem(position);
        if (obj != null) {
            // The position is kept as a tag on the row view, matching how the list's row tags are
            // set elsewhere in this package.
            vhItem.itemView.setTag(position);

            vhItem.idView.setText(StringDecoder.decode("", "")+obj.getString(StringDecoder.decode("", "")));

            String date = DateConverter.convertDate(obj.getString(StringDecoder.decode("", "")));
            // The converted date then goes through String.replaceAll, whose first argument is read
            // as a regular expression, not literal text.
            vhItem.timeView.setText(date.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            // Each of the three numeric fields is formatted by NumberUtils.formatString with 2
            // passed as its second argument.
            vhItem.preView.setText(NumberUtils.formatString(obj.getString(StringDecoder.decode("", "")),2));
            vhItem.shouzhiView.setText(NumberUtils.formatString(obj.getString(StringDecoder.decode("", "")),2));
            vhItem.endView.setText(NumberUtils.formatString(obj.getString(StringDecoder.decode("", "")),2));

            // Only the middle figure is recolored, choosing between two color resources by whether
            // the configured style equals a fixed string.
            if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))) {
                vhItem.shouzhiView.setTextColor(activity.getResources().getColor(R.color.liftventure));
            } else {
                vhItem.shouzhiView.setTextColor(activity.getResources().getColor(R.color.objectivecustomer));
            }

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView idView;
        public TextView timeView;
        public TextView preView;
        public TextView shouzhiView;
        public TextView endView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tvItemType);
            idView = (TextView) itemView.findViewById(R.id.tvItemId);
            timeView = (TextView) itemView.findViewById(R.id.tvItemTime);
            preView = (TextView) itemView.findViewById(R.id.tvItemPre);
            shouzhiView = (TextView) itemView.findViewById(R.id.tvItemShouzhi);
            endView = (TextView) itemView.findViewById(R.id.tvItemEnd);
            // The custom typeface is applied to the numeric and id views only when configured;
            // otherwise they keep the layout's own font.
            if (GTConfig.instance().fontRegular != null) {
                preView.setTypeface(GTConfig.instance().fontRegular);
                shouzhiView.setTypeface(GTConfig.instance().fontRegular);
                endView.setTypeface(GTConfig.instance().fontRegular);
                idView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }


    @Override
    public int getLayoutId() {
        // Supplies the single row layout that each holder from createViewHolder wraps.
        return R.layout.disputespecial;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public void setup() {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
