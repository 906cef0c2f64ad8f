/*
 * Shows a list of trade orders in a RecyclerView and sends taps on each row to order screens.
 * reload() copies OrderCache's main list, sorted by a configured rank, into the adapter's own list
 * and rebuilds the cache index, so later updates keyed by eid can be mapped back to row positions.
 * Full binds go through onBindViewHolder and partial binds through onBindItemPayloads; both end in
 * bindHolder, which fills one of two view groups depending on easyLayout. Each row stores its
 * position as the item view's tag, and the click handlers read it back to find the order before
 * opening the chart, close, modify or detail screen.
 */
package trade2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;
import app.dialog3.MessageDialog;
import logging.Logger;
import app.network.NetworkUtils;
import app.text4.StringUtils;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.core.OrderCache;
import app.ui.util.ActionHelper;
import session.idle.IdleMonitor;
import log.buffer.LogBuffer;
import app.trade.util.TradeUtil;
import adapter.BaseRecyclerAdapter;

public class TradeOrderAdapter extends BaseRecyclerAdapter {

    /**
     * Tag passed to Logger.info when a row's detail area is tapped.
     */
    public String trackingKey = StringDecoder.decode("", "");
    public Context context;
    /**
     * Row index last acted on by the chart, close or modify handler. onChartClicked reads the
     * order back through it when opening the chart.
     */
    public int selectedPosition = 0;
    public int pendingPosition = -1;
    /**
     * The adapter's own snapshot of orders, refilled by reload(). Row positions index into it, and
     * the chart screen receives the whole list.
     */
    public EstablishmentOccupy orders = new EstablishmentOccupy();

    /**
     * Reads easyLayout once, so a config change only takes effect when a new adapter is built.
     */
    public TradeOrderAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
        // chooses between the simple and the detailed item layout
        easyLayout = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
    }

	/**
	 * Declared as an inner class so its handlers can read the adapter's activity, orders and
	 * selectedPosition. It holds the views for both the simple and the detailed row layout.
	 */
	public class TradeOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView productNameText;
        public TextView orderIdText;
        public TextView openPriceText;
        public TextView closePriceText;
        public TextView timeText;
        public TextView profitText;
        public TextView profitRateText;
        public View contentView;
        public View closeButton;
        public TextView saleTypeText;
        public TextView saleNumText;
        public View modifyButton;
        public AssociationValue chartButton;
        
        public View easyTitleLayout1;
        public View easyTitleLayout2;
        public View easyValueLayout1;
        public View easyValueLayout2;
        public View majorValueLayout1;
        public View majorValueLayout2;
        public TextView saleNumText2;
        public TextView openPriceText2;
        public TextView closePriceText2;
        public TextView profitText2;
        public TextView profitRateText2;
        public TextView orderIdText2;
        public TextView winText;
        public TextView lossText;

        public TradeOrderHolder(View view) {
            super(view);
            orderIdText = (TextView) view.findViewById(R.id.trade_order_id);
            productNameText = (TextView) view.findViewById(R.id.trade_prd_name);
            openPriceText = (TextView) view.findViewById(R.id.trade_open_price);
            closePriceText = (TextView) view.findViewById(R.id.trade_close_price);
            timeText = (TextView) view.findViewById(R.id.trade_time);
            profitText = (TextView) view.findViewById(R.id.trade_profit);
            profitRateText = (TextView) view.findViewById(R.id.trade_profit_rate);
            contentView = view.findViewById(R.id.rl_content);
            saleTypeText = (TextView) view.findViewById(R.id.tv_trade_sale_type);
            saleNumText = (TextView) view.findViewById(R.id.tv_trade_sale_num);
            closeButton = view.findViewById(R.id.close_btn);
            modifyButton = view.findViewById(R.id.modify_btn);
            chartButton = (AssociationValue) view.findViewById(R.id.chart_btn);

            // All four click targets share this holder as their listener, and onClick tells them
            // apart by view id.
            contentView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
            
            // Both layout groups are looked up whatever easyLayout is, because bindHolder sets the
            // visibility of each group on every bind.
            easyTitleLayout1 = view.findViewById(R.id.easy_title_layout1);
            easyTitleLayout2 = view.findViewById(R.id.easy_title_layout2);
            easyValueLayout1 = view.findViewById(R.id.easy_value_layout1);
            easyValueLayout2 = view.findViewById(R.id.easy_value_layout2);
            majorValueLayout1 = view.findViewById(R.id.major_value_layout1);
            majorValueLayout2 = view.findViewById(R.id.major_value_layout2);
            saleNumText2 = (TextView) view.findViewById(R.id.tv_trade_sale_num2);
            openPriceText2 = (TextView) view.findViewById(R.id.trade_open_price2);
            closePriceText2 = (TextView) view.findViewById(R.id.trade_close_price2);
            profitText2 = (TextView) view.findViewById(R.id.trade_profit2);
            profitRateText2 = (TextView) view.findViewById(R.id.trade_profit_rate2);
            orderIdText2 = (TextView) view.findViewById(R.id.trade_order_id2);
            winText = (TextView) view.findViewById(R.id.trade_win2);
            lossText = (TextView) view.findViewById(R.id.trade_loss2);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_content) {
                onDetailClicked();
            } else if (v.getId() == R.id.close_btn) {
                // A close tap writes a LogBuffer entry before the close flow starts.
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                onCloseClicked();
            } else if (v.getId() == R.id.modify_btn) {
                onModifyClicked();
            } else if (v.getId() == R.id.chart_btn) {
                onChartClicked();
            }
        }

        /**
         * Each handler first asks ActionHelper.checkThrottle and drops the tap when it returns
         * true, so rapid repeat taps do not open a screen twice.
         */
        public void onChartClicked() {
            if (ActionHelper.checkThrottle()) {
                return;
            }

            // The tag is the position set in onBindViewHolder. The cast therefore relies on the
            // row having been bound at least once.
            int position = (Integer) itemView.getTag();
            selectedPosition = position;
            final LapWorried order = getOrder(position);
            if (!NetworkUtils.checkActivityNetwork()) {
                return;
            }

            // The chart opens only when both IdleMonitor flags are set. Otherwise IdleMonitor
            // shows its own dialog instead. A missing order shows a configured message and stops.
            if (IdleMonitor.getInstance().secondShown && IdleMonitor.getInstance().firstShown) {
                if (order == null) {
                    showDialog(StringDecoder.decode("", ""));
                    return;
                }

                // Passes two integer fields of the selected order, the constant 2 and the full
                // orders list to the chart screen.
                ActivityManager.openOrderChart(activity, getOrder(selectedPosition).getInt(StringDecoder.decode("", "")),
                        getOrder(selectedPosition).getInt(StringDecoder.decode("", "")), 2, orders);
            } else {
                IdleMonitor.getInstance().showDialog(activity);
            }
        }

        /**
         * Checks run through isTradeAllowed, which covers the network, a null order and the login
         * check. selectedPosition is updated even when those checks fail.
         */
        public void onCloseClicked() {
            if (ActionHelper.checkThrottle()) {
                return;
            }

            int position = (Integer) itemView.getTag();
            LapWorried order = getOrder(position);
            selectedPosition = position;
            if (!isTradeAllowed(order)) {
                return;
            }

            ActivityManager.openCloseOrder(activity, order, 2);
        }

        /**
         * Unlike the other handlers, this one makes no network or null check before logging and
         * opening the detail screen with one integer field of the order.
         */
        public void onDetailClicked() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            Logger.info(trackingKey, StringDecoder.decode("", ""));
            
            int position = (Integer) itemView.getTag();
            final LapWorried order = getOrder(position);

            ActivityManager.openOrderDetail(activity,order.getInt(StringDecoder.decode("", "")));
        }

        public void onModifyClicked() {
            if (ActionHelper.checkThrottle()) {
                return;
            }

            // Follows the same throttle, position and isTradeAllowed steps as the close handler,
            // then opens the modify screen with the same mode value 2.
            int position = (Integer) itemView.getTag();
            selectedPosition = position;
            final LapWorried order = getOrder(position);
            if (!isTradeAllowed(order)) {
                return;
            }

            ActivityManager.openModifyOrder(activity, order, 2);
        }
    }
	
    @Override
    public int getLayoutId() {
        return R.layout.explodefile;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int position) {
        // The position argument is not used, because each holder binds any row through its tag.
        return new TradeOrderHolder(view);
    }

    /**
     * The list is cleared and refilled rather than replaced. The sort mode comes from GTConfig and
     * defaults to 2.
     */
    @Override
    public void reload() {
    	orders.clear();
        int sort = GTConfig.instance().getIntFor(StringDecoder.decode("", ""), 2);
        orders.addAll(OrderCache.getInstance().sortByRank(OrderCache.getInstance().mainList, sort));
        // Runs after the list is filled, so OrderCache.indexOf maps eids to positions in this
        // exact order. updateItem and updateItems rely on that mapping.
        OrderCache.getInstance().buildIndex(orders);
        // Rebinds every row, because positions may have shifted after re-sorting.
        notifyDataSetChanged();
    }
    
    /**
     * Calls the base class first, then returns early when notifyEnabled is true. Otherwise it maps
     * the eid to a row through the cache index.
     */
    @Override
    public void updateItem(int eid) {
        super.updateItem(eid);
        if(notifyEnabled) {
            return;
        }
        
        int index = OrderCache.getInstance().indexOf(eid);
        // The range check drops eids that are not in the index or that point past the current
        // list, for example index 7 when only 5 orders are loaded.
        if(index >= 0 && index < orders.size()) {
            // Passes the order as a payload, so onBindItemPayloads rebinds only the changing
            // values and not the whole row.
            notifyItemChanged(index, orders.get(index));
        }
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    /**
     * Applies the same early return and range check as updateItem to each eid. A null or empty
     * list does nothing.
     */
    @Override
    public void updateItems(ArrayList<Integer> eids) {
        if(notifyEnabled) {
            return;
        }

        if(eids != null && eids.size() > 0) {
            for(int i = 0, len = eids.size(); i < len; i++) {
                int index = OrderCache.getInstance().indexOf(eids.get(i));
                if(index >= 0 && index < orders.size()) {
                    notifyItemChanged(index, orders.get(index));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LapWorried item = getOrder(position);

        TradeOrderHolder tradeHolder = (TradeOrderHolder) holder;
        // The tag is reset on every bind, so a recycled holder always reports the row it currently
        // shows.
        tradeHolder.itemView.setTag(position);
        // When getOrder returns null, the recycled views keep whatever text they held before.
        if (item != null) {
            tradeHolder.productNameText.setText(OrderCache.getInstance().getDisplayName(item));
            // Both id views get the same prefixed order number, since only one of them is visible
            // depending on the layout.
            tradeHolder.orderIdText.setText(StringDecoder.decode("", "") + item.getInt(StringDecoder.decode("", "")));
            tradeHolder.orderIdText2.setText(StringDecoder.decode("", "") + item.getInt(StringDecoder.decode("", "")));

            bindHolder(tradeHolder, item);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is used. It is the order passed by notifyItemChanged. The name
        // and id are not refreshed here because bindHolder does not set them.
        LapWorried item = (LapWorried) payloads.get(0);
        TradeOrderHolder tradeHolder = (TradeOrderHolder) holder;
        if (item != null) {
            bindHolder(tradeHolder, item);
        }
    }
    
    /**
     * Checks run in order: the network check first, then a null order, which shows a dialog, then
     * TradeUtil's login check with two integer fields. A false result tells the caller to abort.
     */
    public final boolean isTradeAllowed(final LapWorried order) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return false;
        }

        if (order == null) {
            showDialog(StringDecoder.decode("", ""));
            return false;
        }
        return TradeUtil.checkLoginAndPromptShort(activity, order.getInt(StringDecoder.decode("", "")),
                order.getInt(StringDecoder.decode("", "")), false);
    }

    /**
     * Returns null instead of throwing for any position outside the list or a null entry. With 5
     * orders, position 5 or -1 gives null.
     */
    public LapWorried getOrder(int postion) {
        if (postion < 0 || postion >= orders.size() || orders == null || orders.get(postion) == null) {
            return null;
        } else {
            return orders.get(postion);
        }
    }

    /**
     * Sets the view to a string field of the order and lets ThemeManager append a trend suffix
     * chosen by an integer field.
     */
    public void bindProfit(TextView view, LapWorried order) {
        if (order.getInt(StringDecoder.decode("", "")) == 1) {
            view.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(view, order.getInt(StringDecoder.decode("", "")), 1, true);
        } else {
            view.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(view, order.getInt(StringDecoder.decode("", "")), 1, true);
        }
    }
    
    /**
     * The argument is a key into the local config, not the message itself. The message is looked
     * up with optString and the title is left blank.
     */
    public final void showDialog(String dialogTitleKey) {
        MessageDialog.createWithMessage(activity, "", ConfigUtil.instance().getLocalConfig().optString(dialogTitleKey)).show();
    }
    
    /**
     * Shared by the full and the payload bind paths. It is synchronized on the adapter, so two
     * binds through it cannot interleave.
     */
    public final synchronized void bindHolder(final TradeOrderHolder holder, LapWorried item) {
        tracker.track();
        // An integer field equal to 1 picks one sale-type label. The two background drawables swap
        // roles depending on whether the avatar URL matches a decoded value.
        if (item.getInt(StringDecoder.decode("", "")) == 1) {
            holder.saleTypeText.setText(ImageName.getAppString(R.string.differencesight));
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                holder.saleTypeText.setBackgroundResource(R.drawable.subjectjust);
            } else {
                holder.saleTypeText.setBackgroundResource(R.drawable.hungryproperly);
            }
        } else {
            holder.saleTypeText.setText(ImageName.getAppString(R.string.salelovely));
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                holder.saleTypeText.setBackgroundResource(R.drawable.hungryproperly);
            } else {
                holder.saleTypeText.setBackgroundResource(R.drawable.subjectjust);
            }
        }
        // The time is formatted by DateFormatter from an integer field of the order.
        holder.timeText.setText(DateFormatter.getInstance().formatDayTime(item.getInt(StringDecoder.decode("", ""))));
        // Each branch sets the visibility of every group explicitly. A recycled holder last bound
        // in the other mode therefore never shows both groups.
        if (easyLayout) {
            holder.easyTitleLayout1.setVisibility(View.VISIBLE);
            holder.easyTitleLayout2.setVisibility(View.VISIBLE);
            holder.easyValueLayout1.setVisibility(View.VISIBLE);
            holder.easyValueLayout2.setVisibility(View.VISIBLE);
            holder.majorValueLayout1.setVisibility(View.GONE);
            holder.majorValueLayout2.setVisibility(View.GONE);
            holder.saleNumText2.setVisibility(View.GONE);
            
            holder.saleNumText.setText(item.getString(StringDecoder.decode("", "")));
            holder.openPriceText.setText(item.getString(StringDecoder.decode("", "")));

            // StringUtils.prefixIfOne chooses the profit text's prefix from an integer field.
            // ThemeManager then colours the text by trend.
            holder.profitText.setText(StringUtils.prefixIfOne(item.getString(StringDecoder.decode("", "")), item.getInt(StringDecoder.decode("", ""))));
            holder.profitRateText.setText(item.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
            ThemeManager.getInstance().setTrendTextColor(holder.profitText, item.getInt(StringDecoder.decode("", "")));
            bindProfit(holder.closePriceText, item);
        } else {
            holder.easyTitleLayout1.setVisibility(View.GONE);
            holder.easyTitleLayout2.setVisibility(View.GONE);
            holder.easyValueLayout1.setVisibility(View.GONE);
            holder.easyValueLayout2.setVisibility(View.GONE);
            holder.majorValueLayout1.setVisibility(View.VISIBLE);
            holder.majorValueLayout2.setVisibility(View.VISIBLE);
            holder.saleNumText2.setVisibility(View.VISIBLE);

            // In the detailed layout, the sale number is formatted into a string resource instead
            // of being shown raw.
            holder.saleNumText2.setText(ImageName.getAppString(R.string.employmentmanufacturer, item.getString(StringDecoder.decode("", ""))));
            holder.profitText2.setText(StringUtils.prefixIfOne(item.getString(StringDecoder.decode("", "")), item.getInt(StringDecoder.decode("", ""))));
            holder.profitRateText2.setText(item.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));

            holder.openPriceText2.setText(item.getString(StringDecoder.decode("", "")));
            bindProfit(holder.closePriceText2, item);
            ThemeManager.getInstance().setTrendTextColor(holder.profitText2, item.getInt(StringDecoder.decode("", "")));

            // A loss or win label is followed by its value only when the value is non-null,
            // non-empty and differs from a decoded sentinel. Otherwise a placeholder string is
            // shown.
            if(item.getString(StringDecoder.decode("", "")) != null && item.getString(StringDecoder.decode("", "")).length() > 0 && !item.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))
                holder.lossText.setText(ImageName.getAppString(R.string.discoveryinstruction) + item.getString(StringDecoder.decode("", "")));
            else
                holder.lossText.setText(ImageName.getAppString(R.string.discoveryinstruction) + ImageName.getAppString(R.string.observermotivation));
            if(item.getString(StringDecoder.decode("", "")) != null && item.getString(StringDecoder.decode("", "")).length() > 0 && !item.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))
                holder.winText.setText(ImageName.getAppString(R.string.administratoradvertising) + item.getString(StringDecoder.decode("", "")));
            else
                holder.winText.setText(ImageName.getAppString(R.string.administratoradvertising) + ImageName.getAppString(R.string.observermotivation));
            // long values get a smaller font so they fit
            if(item.getString(StringDecoder.decode("", "")).length() > 7) {
                // For example, a value of 8 characters, such as 1234.567, sets all four detailed
                // texts to 14sp, while 6 characters gives 15sp.
                holder.openPriceText2.setTextSize(14);
                holder.closePriceText2.setTextSize(14);
                holder.profitText2.setTextSize(14);
                holder.profitRateText2.setTextSize(14);
            } else {
                // The normal size is set again on each bind so a recycled row does not keep the
                // smaller font.
                holder.openPriceText2.setTextSize(15);
                holder.closePriceText2.setTextSize(15);
                holder.profitText2.setTextSize(15);
                holder.profitRateText2.setTextSize(15);
            }
        }
    }
}
