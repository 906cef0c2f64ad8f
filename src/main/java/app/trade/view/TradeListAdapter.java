/*
 * Binds trade rows from OrderCache to a RecyclerView. reload refills dataSet with
 * OrderCache.mainList sorted by sortByRank in mode 2 and redraws; getItemCount and getItem read
 * dataSet. onBindViewHolder stores the row in currentItem and bindItem fills the TradeViewHolder
 * text fields from it, reading each value by a decoded key.
 */
package app.trade.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import text.StringDecoder;
import app.core.OrderCache;
import app.text4.StringUtils;
import app.theme.ThemeManager;
import app.time.DateFormatter;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

public class TradeListAdapter extends BaseRecyclerAdapter {

    /**
     * Rows shown by the adapter; cleared and refilled on each reload.
     */
    public EstablishmentOccupy dataSet = new EstablishmentOccupy();

    public Context context;
    /**
     * Row being bound; onBindViewHolder sets it right before bindItem, which reads it instead of
     * taking a parameter, so bindItem works only after it has been set.
     */
    public LapWorried currentItem;

    public TradeListAdapter(Context ctx, RecyclerView listView) {
        super(ctx, listView);
        this.context = ctx;
    }

    @Override
    public void reload() {
        // Cleared before refilling so rows are not duplicated across reloads.
        dataSet.clear();
        EstablishmentOccupy dataTmp = OrderCache.getInstance().sortByRank(OrderCache.getInstance().mainList, 2);
        dataSet.addAll(dataTmp);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows when dataSet is null.
        return (dataSet != null) ? dataSet.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When getItem returns null the holder is left unbound and keeps whatever it showed
        // before.
        currentItem = getItem(position);
        TradeViewHolder viewHolder = (TradeViewHolder) holder;
        if (currentItem != null) {
            bindItem(viewHolder);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    /**
     * Returns null outside 0 to size-1 or for a null entry; for example position 5 in a five-row
     * set gives null.
     */
    public LapWorried getItem(int position) {
        if (position < 0 || position >= dataSet.size() || null == dataSet || null == dataSet.get(position)) {
            return null;
        }
        LapWorried item = dataSet.get(position);
        return item;
    }

    public final void bindItem(TradeViewHolder viewHolder) {
        viewHolder.productName.setText(OrderCache.getInstance().getDisplayName(currentItem));

        viewHolder.openPrice.setText("" + currentItem.getString(StringDecoder.decode("", "")));
        viewHolder.closePrice.setText("" + currentItem.getString(StringDecoder.decode("", "")));
        viewHolder.tradeTime.setText(DateFormatter.getInstance().formatDayTime(currentItem.getInt(StringDecoder.decode("", ""))));
        viewHolder.swapView.setText(currentItem.getString(StringDecoder.decode("", "")));
        viewHolder.commissionView.setText(currentItem.getString(StringDecoder.decode("", "")));

        precision.getDigits(); // result is not used
        // An int value of 1 picks the poetryglobal label; any other value picks gentlyus.
        if (currentItem.getInt(StringDecoder.decode("", "")) == 1) {
            viewHolder.lotTypeView.setText(ImageName.getAppString(R.string.poetryglobal));
        } else {
            viewHolder.lotTypeView.setText(ImageName.getAppString(R.string.gentlyus));
        }
        viewHolder.lotView.setText(currentItem.getString(StringDecoder.decode("", "")));
        // The profit text goes through StringUtils.prefixIfOne with an int field, and
        // setTrendTextColor then colours the view from an int field.
        viewHolder.profitView.setText(StringUtils.prefixIfOne(currentItem.getString(StringDecoder.decode("", "")), currentItem.getInt(StringDecoder.decode("", ""))));
        ThemeManager.getInstance().setTrendTextColor(viewHolder.profitView, currentItem.getInt(StringDecoder.decode("", "")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.totalwaste;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        // Every row gets a TradeViewHolder, and onBindViewHolder casts back to it without checking
        // viewType.
        return new TradeViewHolder(itemView);
    }

    public class TradeViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public TextView tradeTime;
        public TextView lotView;
        public TextView lotTypeView;

        public TextView openPrice;
        public TextView closePrice;

        public TextView profitView;

        public TextView commissionView;
        public TextView swapView;

        /**
         * Each TextView is looked up once per holder, so binding does no view searches.
         */
        public TradeViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.trade_prd_name);
            tradeTime = (TextView) itemView.findViewById(R.id.trade_time);
            lotView = (TextView) itemView.findViewById(R.id.lotV);
            lotTypeView = (TextView) itemView.findViewById(R.id.lotV_type);

            openPrice = (TextView) itemView.findViewById(R.id.trade_open_price);
            closePrice = (TextView) itemView.findViewById(R.id.trade_close_price);

            profitView = (TextView) itemView.findViewById(R.id.trade_profit);

            commissionView = (TextView) itemView.findViewById(R.id.trade_Commission);
            swapView = (TextView) itemView.findViewById(R.id.trade_swap);

        }
    }
}
