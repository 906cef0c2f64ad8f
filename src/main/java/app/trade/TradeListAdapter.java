/*
 * RecyclerView adapter showing one page of order records from OrderCache. The page is fetched with
 * pageSize and pageIndex at construction and again on reload. updateItem and updateItems find rows
 * by an int key inside each record and send the record as a change payload. onBindItemPayloads
 * then rebinds only the type, number and price views, leaving the id text set by the full bind.
 * Both update methods do nothing while the inherited suspended flag is set.
 */
package app.trade;

import adapter.BaseRecyclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import supposed.character.couch.behind.ImageName;

import app.core.OrderCache;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import text.StringDecoder;

import app.theme.ThemeManager;

public class TradeListAdapter extends BaseRecyclerAdapter {
    public Context context;
    public int pageSize;
    public int pageIndex;
    public boolean showDetails;
    public String keyName = StringDecoder.decode("", "");
    /**
     * Created once in the constructor. reload clears and refills it in place, so the reference
     * never changes.
     */
    public EstablishmentOccupy records;


    public class TradeViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public TextView typeView;
        public View dividerView;
        public TextView openPriceView;
        public TextView numView;
        public TextView orderIdView;

        public TradeViewHolder(View itemView) {
            super(itemView);
            this.openPriceView = (TextView) itemView.findViewById(R.id.trade_open_price);
            this.orderIdView = (TextView) itemView.findViewById(R.id.trade_order_id);
            this.contentView = itemView.findViewById(R.id.rl_content);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_trade_type);
            this.numView = (TextView) itemView.findViewById(R.id.tv_trade_num);
            this.dividerView = itemView.findViewById(R.id.divide);
            // The custom regular font is applied only when one is configured, and never to
            // typeView.
            if (GTConfig.instance().fontRegular != null) {
                this.openPriceView.setTypeface(GTConfig.instance().fontRegular);
                this.numView.setTypeface(GTConfig.instance().fontRegular);
                this.orderIdView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }

    public TradeListAdapter(Context context, RecyclerView rv, int pageSize, int pageIndex, boolean showDetails) {
        super(context, rv);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.showDetails = showDetails;
        // records must exist before the first fill and notify, because getItemCount reads it.
        records = new EstablishmentOccupy();
        this.context = context;
        // The first page is loaded right away, so rows appear before any reload.
        records.addAll(OrderCache.getInstance().buildOrderPayload(pageSize, pageIndex));
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        // Refills the page in place and redraws every row, so row indexes from before the reload
        // may point at different records.
        records.clear();
        records.addAll(OrderCache.getInstance().buildOrderPayload(pageSize, pageIndex));
        notifyDataSetChanged();
    }
    @Override
    public void updateItem(int itemPosition) {
        // The superclass call runs first, even while suspended.
        super.updateItem(itemPosition);

        // Update only the first row whose key matches the given value.
        if (!suspended) {
            int count = records.size();
            for (int i = 0; i < count; i++) {
                // The argument is compared with an int field of each record, not with the row
                // index. For example, if row 3 holds a record whose key is 42, updateItem(42)
                // refreshes row 3 with that record as the payload.
                if (records.get(i).getInt(StringDecoder.decode("", "")) == itemPosition) {
                    notifyItemChanged(i, records.get(i));
                    break;
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void updateItems(ArrayList<Integer> positions) {
        super.updateItems(positions);
        if (!suspended) {
            // A null or empty list changes nothing.
            if (positions != null && positions.size() > 0) {
                int count = records.size();
                for (int i = 0; i < count; i++) {
                    // Compares every row with every key, so the cost is rows times keys. Unlike
                    // updateItem there is no break, so each row whose key matches is notified.
                    for (int j = 0; j < positions.size(); j++) {
                        if (records.get(i).getInt(StringDecoder.decode("", "")) == positions.get(j)) {
                            notifyItemChanged(i, records.get(i));
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried item = getItem(position);
        TradeViewHolder vh = (TradeViewHolder) holder;
        vh.itemView.setTag(position);
        if (item != null) {
            // The id text is a decoded prefix followed by an int field. Only full binds set it.
            vh.orderIdView.setText(StringDecoder.decode("", "") + item.getInt(StringDecoder.decode("", "")));
            bindRow(vh,item);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is read. updateItem and updateItems send the row's record as that
        // payload.
        LapWorried item = (LapWorried) payloads.get(0);
        TradeViewHolder vh = (TradeViewHolder) holder;
        if (item != null) {
            bindRow(vh,item);
        }
    }
    public LapWorried getItem(int position){
        // An out-of-range index or a null entry gives null, and both bind paths then skip binding,
        // so the view keeps its earlier contents.
        if (position < 0 || position >= records.size() || records == null || records.get(position) == null)
        {
            return null;
        }
        return records.get(position);
    }
    /**
     * synchronized on the adapter, so binds from different threads run one at a time.
     */
    public final synchronized void bindRow(TradeViewHolder vh, LapWorried item) {
        // An int field equal to 1 selects the first label and chartColorA; any other value selects
        // the second label and chartColorB.
        if(item.getInt(StringDecoder.decode("", "")) == 1)
        {
            vh.typeView.setText(ImageName.getAppString(R.string.differencesight));
            vh.typeView.setTextColor(ThemeManager.getInstance().chartColorA);
        }
        else
        {
            vh.typeView.setText(ImageName.getAppString(R.string.salelovely));
            vh.typeView.setTextColor(ThemeManager.getInstance().chartColorB);
        }
        // Both texts are copied straight from string fields, with no number formatting.
        vh.numView.setText(item.getString(StringDecoder.decode("", "")));
        vh.openPriceView.setText(item.getString(StringDecoder.decode("", "")));

    }
    @Override
    public int getLayoutId() {
        return R.layout.participationgrocery;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TradeViewHolder(view);
    }
}
