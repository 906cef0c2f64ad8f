/*
 * Shows the account's open positions, each a LapWorried record, as rows in a RecyclerView and
 * routes row taps to chart, order-detail, close and modify screens. reload refills the list from
 * OrderCache and registers it with RankCache. updateItems uses RankCache.indexOf to turn changed
 * ids into row indexes and sends each record as a payload, which onBindItemPayloads rebinds
 * through bindHolder. onBindViewHolder stores each row's index as the item view's tag, and the
 * click handlers read it back to find their record. simpleMode, read once in the constructor,
 * decides which of the two value layouts bindHolder shows.
 */
package ui.trade.position;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import app.storage2.RankCache;
import app.text4.StringUtils;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.trade.util.TradeUtil;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import log.buffer.LogBuffer;

import session.idle.IdleMonitor;

import java.util.ArrayList;
import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import adapter.BaseRecyclerAdapter;

public class PositionAdapter extends BaseRecyclerAdapter {

    public String tradeKey = StringDecoder.decode("", "");

    /**
     * Backing list for every row. reload refills it, and it is also handed to RankCache and to the
     * chart screen.
     */
    public EstablishmentOccupy positions = new EstablishmentOccupy();

    public Context context;

    public PositionAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);

        this.context = context;

        // Read only here, defaulting to true, so a later change to the setting applies only to a
        // newly built adapter.
        simpleMode = GTConfig.instance().getBoolean(StringDecoder.decode("", ""), true);
    }

    @Override
    public void reload() {
        // Cleared first so rows from an earlier account or broker do not survive the refill.
        positions.clear();

        // Broker setting, defaulting to 2 when nothing is saved. Together with the current id it
        // selects which positions OrderCache returns.
        int saveTradeBroker = GTConfig.instance().getInt(StringDecoder.decode("", ""), 2);

        List<LapWorried> datas = OrderCache.getInstance().getPositions(RankCache.getInstance().currentId, saveTradeBroker);

        positions.addAll(datas);

        // updateItems relies on RankCache.indexOf giving row indexes in this list, so RankCache is
        // given the same list that was just loaded.
        RankCache.getInstance().setPositions(positions);

        // The whole list was replaced, so a full refresh is needed rather than per-item
        // notifications.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stresscell;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new PositionHolder(view);
    }

    @Override
    public int getItemCount() {
        if (positions != null) {
            return positions.size();
        }
        return 0;

    }

    /**
     * Partial refresh driven by record ids rather than row indexes.
     */
    @Override
    public void updateItems(ArrayList<Integer> ids) {
        // While updates are paused the ids are dropped, not queued.
        if (updatesPaused) {
            return;
        }

        // A null or empty id list does nothing.
        if (ids == null || ids.size() <= 0) {
            return;
        }

        int size = ids.size();

        for (int i = 0; i < size; i++) {
            int id = ids.get(i);
            // Maps an id to a row. For example, with ids [7, 9], indexOf(7) = 2 and three rows,
            // row 2 is refreshed; indexOf(9) = -1 fails the range check and is skipped.
            int position = RankCache.getInstance().indexOf(id);

            if (position >= 0 && position < positions.size()) {
                // The record itself is the payload, so onBindItemPayloads can rebind without
                // looking the row up again.
                notifyItemChanged(position, positions.get(position));
            }
        }
    }


    /**
     * item
     */
    public class PositionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //合约名
        public TextView productName;
        //买卖类型
        public TextView saleType;
        //手数
        public TextView saleNum;

        //开仓价
        public TextView openPrice;
        //现价/平仓价
        public TextView closePrice;
        //开仓时间
        public TextView tradeTime;

        //利润
        public TextView profit;
        //利润率
        public TextView profitRate;

        // 订单号
        public TextView orderNum;

        public View modifyButton;
        public View closeButton;

        public View divider;
        public View chartButton;

        public View contentView;

        /**
         * The easy views are visible only in simple mode; the major views and saleNum2 only
         * outside it. bindHolder switches them on each bind.
         */
        public View easyTitle1;
        public View easyTitle2;
        public View easyValue1;
        public View easyValue2;

        public View majorValue1;
        public View majorValue2;

        /**
         * Non-simple counterparts of the primary value TextViews. bindHolder writes to these
         * instead when simpleMode is false.
         */
        public TextView saleNum2;
        public TextView openPrice2;
        public TextView closePrice2;
        public TextView profit2;
        public TextView profitRate2;

        /**
         * Looks up every child view once. The holder itself is the click listener for the content
         * area and the three buttons, and onClick dispatches by view id.
         */
        public PositionHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.trade_prd_name);
            openPrice = itemView.findViewById(R.id.trade_open_price);
            closePrice = itemView.findViewById(R.id.trade_close_price);
            tradeTime = itemView.findViewById(R.id.trade_time);
            profit = itemView.findViewById(R.id.trade_profit);
            profitRate = itemView.findViewById(R.id.trade_profit_rate);
            contentView = itemView.findViewById(R.id.rl_content);

            saleType = itemView.findViewById(R.id.tv_trade_sale_type);
            saleNum = itemView.findViewById(R.id.tv_trade_sale_num);
            orderNum = itemView.findViewById(R.id.trade_prd_order_num);

            divider = itemView.findViewById(R.id.divide);
            closeButton = itemView.findViewById(R.id.close_btn);
            modifyButton = itemView.findViewById(R.id.modify_btn);
            chartButton = itemView.findViewById(R.id.chart_btn);

            contentView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);

            easyTitle1 = itemView.findViewById(R.id.easy_title_layout1);
            easyTitle2 = itemView.findViewById(R.id.easy_title_layout2);

            easyValue1 = itemView.findViewById(R.id.easy_value_layout1);
            easyValue2 = itemView.findViewById(R.id.easy_value_layout2);

            majorValue1 = itemView.findViewById(R.id.major_value_layout1);
            majorValue2 = itemView.findViewById(R.id.major_value_layout2);

            saleNum2 = itemView.findViewById(R.id.tv_trade_sale_num2);
            openPrice2 = itemView.findViewById(R.id.trade_open_price2);
            closePrice2 = itemView.findViewById(R.id.trade_close_price2);
            profit2 = itemView.findViewById(R.id.trade_profit2);
            profitRate2 = itemView.findViewById(R.id.trade_profit_rate2);
        }


        public void onChartClick(View view) {
            if (ActionHelper.isFastClick()) {
                return;
            }

            // Row index written by onBindViewHolder, read at tap time so a recycled holder acts on
            // the row it currently shows.
            int position = (int) itemView.getTag();
            LapWorried sheet = PositionAdapter.this.getPosition(position);

            // Checks run in order: fast-click guard, network, idle prompts, then the record.
            // Without a connection the tap is ignored silently.
            if(!NetworkUtils.isConnected()){
                return ;
            }
            // Unless both idle prompts have been shown, the IdleMonitor dialog is shown instead
            // and the chart is not opened.
            if (!IdleMonitor.getInstance().secondShown || !IdleMonitor.getInstance().firstShown) {
                IdleMonitor.getInstance().showDialog(hostContext);
                return;
            }

            // The record can be null when the list changed after binding and the stored index is
            // now out of range.
            if (sheet == null) {
                showMessage(StringDecoder.decode("", ""));
                return;
            }

            // Opens the chart in mode 2 and passes the whole position list, not just this record.
            ActivityManager.openChart(hostContext, sheet.getNumber(StringDecoder.decode("", "")),
                    sheet.getNumber(StringDecoder.decode("", "")), 2, positions);
        }

        public void onCloseClick(View view) {
            if (ActionHelper.isFastClick()) {
                return;
            }

            int position = (int) itemView.getTag();
            LapWorried sheet = PositionAdapter.this.getPosition(position);

            // Mode 0 opens the same order screen as a tap on the row body.
            ActivityManager.openOrder
                    (hostContext, sheet.getNumber(StringDecoder.decode("", "")),
                            sheet.getNumber(StringDecoder.decode("", "")), 0);

        }

        public void onDetailClick(View view) {
            //防止反复点击
            if (ActionHelper.isFastClick()) {
                return;
            }
            int position = (int) itemView.getTag();
            LapWorried sheet = PositionAdapter.this.getPosition(position);

            ActivityManager.openOrder(hostContext,
                    sheet.getNumber(StringDecoder.decode("", "")),
                    sheet.getNumber(StringDecoder.decode("", "")), 0);
        }

        public void onModifyClick(View view) {
            //防止反复点击
            if (ActionHelper.isFastClick()) {
                return;
            }

            int positioin = (int) itemView.getTag();
            // Unlike close and detail, modify goes through canTrade, which checks network, the
            // record and login, before opening the order screen in mode 1.
            LapWorried sheet = PositionAdapter.this.getPosition(positioin);

            if (!canTrade(sheet)) {
                return;
            }

            ActivityManager.openOrder(hostContext,
                    sheet.getNumber(StringDecoder.decode("", "")),
                    sheet.getNumber(StringDecoder.decode("", "")), 1);
        }

        @Override
        public void onClick(View v) {

            // Dispatch by the id of the tapped view. Other ids are ignored.
            if (v.getId() == R.id.rl_content) {

                onDetailClick(v);
            } else if (v.getId() == R.id.close_btn) {

                // Close taps are logged before the order screen is opened.
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);

                onCloseClick(v);
            } else if (v.getId() == R.id.modify_btn) {
                onModifyClick(v);
            } else if (v.getId() == R.id.chart_btn) {
                onChartClick(v);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getPosition returns null for an index outside the list or a null entry.
        LapWorried sheet = getPosition(position);

        PositionHolder h = (PositionHolder) holder;

        // The tag is set before the null check, so every bound row carries an index for the click
        // handlers.
        h.itemView.setTag(position);

        if (sheet == null) {
            return;
        }
        // Only full binds set the product name. Payload rebinds keep the name already shown.
        h.productName.setText(OrderCache.getInstance().getDisplayName(sheet));
        bindHolder(h, sheet);
    }

    /**
     * Shared by full and payload binds. It is synchronized on the adapter, and tracker is reset on
     * every call.
     */
    public final synchronized void bindHolder(PositionHolder holder, LapWorried sheet) {
        tracker.reset();

        //买卖类型
        if (sheet.getNumber(StringDecoder.decode("", "")) == 1) {
            // A direction value of 1 gets one label, anything else the other.
            holder.saleType.setText(ImageName.getAppString(R.string.differencesight));
            // The two backgrounds swap when the color style matches the configured value, so the
            // same direction is drawn with the opposite background under the other style.
            if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))) {
                holder.saleType.setBackgroundResource(R.drawable.subjectjust);
            } else {
                holder.saleType.setBackgroundResource(R.drawable.hungryproperly);
            }
        } else {
            holder.saleType.setText(ImageName.getAppString(R.string.salelovely));
            if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))) {
                holder.saleType.setBackgroundResource(R.drawable.hungryproperly);
            } else {
                holder.saleType.setBackgroundResource(R.drawable.subjectjust);
            }
        }

        //开仓时间
        holder.tradeTime.setText(DateFormatter.getInstance().format(sheet.getNumber(StringDecoder.decode("", ""))));
        //订单编号
        holder.orderNum.setText(sheet.getNumber(StringDecoder.decode("", "")) + "");

        // Simple mode fills the primary TextViews; otherwise the same data goes to the views
        // ending in 2, and the unused group is hidden with GONE.
        if (simpleMode) {
            holder.easyTitle1.setVisibility(View.VISIBLE);
            holder.easyTitle2.setVisibility(View.VISIBLE);
            holder.easyValue1.setVisibility(View.VISIBLE);
            holder.easyValue2.setVisibility(View.VISIBLE);

            holder.majorValue1.setVisibility(View.GONE);
            holder.majorValue2.setVisibility(View.GONE);
            holder.saleNum2.setVisibility(View.GONE);

            holder.saleNum.setText(sheet.getString(StringDecoder.decode("", "")));
            //开仓价
            holder.openPrice.setText(sheet.getString(StringDecoder.decode("", "")));
            // formatProfit combines a profit string with a numeric field, and setProfitColor
            // colors the text from a numeric field.
            holder.profit.setText(StringUtils.formatProfit(sheet.getString(StringDecoder.decode("", "")),
                    sheet.getNumber(StringDecoder.decode("", ""))));
            holder.profitRate.setText(sheet.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
            ThemeManager.getInstance().setProfitColor(holder.profit,
                    sheet.getNumber(StringDecoder.decode("", "")));

            // Despite its name, bindProfitRate fills the price view for the current or close
            // price.
            bindProfitRate(holder.closePrice, sheet);

        } else {
            holder.easyTitle1.setVisibility(View.GONE);
            holder.easyTitle2.setVisibility(View.GONE);
            holder.easyValue1.setVisibility(View.GONE);
            holder.easyValue2.setVisibility(View.GONE);

            holder.majorValue1.setVisibility(View.VISIBLE);
            holder.majorValue2.setVisibility(View.VISIBLE);
            holder.saleNum2.setVisibility(View.VISIBLE);

            // The lot count is wrapped in a formatted string resource here, while simple mode
            // shows it as raw text.
            holder.saleNum2.setText(ImageName.getAppString(
                    R.string.employmentmanufacturer,
                    sheet.getString(StringDecoder.decode("", ""))));

            //利润
            holder.profit2.setText(StringUtils.formatProfit(
                    sheet.getString(StringDecoder.decode("", "")),
                    sheet.getNumber(StringDecoder.decode("", ""))));
            //利润率
            holder.profitRate2.setText(
                    sheet.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));

            holder.openPrice2.setText(sheet.getString(StringDecoder.decode("", "")));
            bindProfitRate(holder.closePrice2, sheet);

            ThemeManager.getInstance().setProfitColor(holder.profit2,
                    sheet.getNumber(StringDecoder.decode("", "")));
        }
    }

    /**
     * Writes a price string picked by the direction field and colors it with setDirectionColor.
     * Both branches pass a numeric field, 1 and true. A null record leaves the view unchanged.
     */
    public void bindProfitRate(TextView itemView, LapWorried sheet) {
        if (sheet == null) {
            return;
        }

        if (sheet.getNumber(StringDecoder.decode("", "")) == 1) {
            itemView.setText(sheet.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().setDirectionColor(itemView,
                    sheet.getNumber(StringDecoder.decode("", "")), 1,
                    true);
        } else {
            itemView.setText(sheet.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().setDirectionColor(itemView,
                    sheet.getNumber(StringDecoder.decode("", "")), 1,
                    true);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List list) {
        // Only the first payload is read. When several notifications are merged before binding,
        // the later records in the list are not used.
        LapWorried sheet = (LapWorried) list.get(0);

        PositionHolder h = (PositionHolder) holder;

        if (sheet == null) {
            return;
        }

        // Rebinds values and visibility without touching the tag or the product name.
        bindHolder(h, sheet);
    }

    public LapWorried getPosition(int postion) {
        // Bounds check against the current list. For example, with three rows, index 3 or -1
        // returns null.
        if (postion < 0 || postion >= positions.size()) {
            return null;
        }

        // A null entry also yields null, so callers treat a missing row and an empty slot the same
        // way.
        if (positions == null || positions.get(postion) == null) {
            return null;
        }

        return positions.get(postion);
    }

    /**
     * msg is a key into the config object, not display text. The dialog has an empty title, and
     * the text is whatever optString finds for that key.
     */
    public final void showMessage(String msg) {
        MessageDialog.createWithMessage(hostContext, "",
                ConfigUtil.instance().getConfig().optString(msg)).show();
    }

    /**
     * Returns false without a message when offline, shows a message for a null record, and
     * otherwise defers to TradeUtil's login check with prompting.
     */
    public final boolean canTrade(LapWorried sheet) {

        if(!NetworkUtils.isConnected()){
            return false;
        }

        if(sheet==null){
            showMessage(StringDecoder.decode("", ""));
            return false;
        }
        return TradeUtil.checkLoginAndPromptShort(hostContext,
                sheet.getNumber(StringDecoder.decode("", "")),
                sheet.getNumber(StringDecoder.decode("", "")), false);
    }
}
