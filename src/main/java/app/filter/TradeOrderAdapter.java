/*
 * Shows trade orders in a RecyclerView, one row per order model taken from the shared OrderCache
 * and filtered by groupId and subId. The constructor and reload clear the shared checked-order
 * map, fetch the matching items, and sort them either by non-empty fields (mode 1) or by a rank
 * type read from config. Each row holder routes taps by view id to open the detail, close, modify
 * or chart screens, or to toggle the row's selection; close and modify must first pass
 * checkTradeAllowed. Full binds and payload updates both draw a row's changing fields through
 * bindItem, and mode decides whether the action buttons or the title layouts show.
 */
package app.filter;

import event.bus.EventBus;
import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import com.base.common.CommonDialog2;
import util.ResourceUtil;
import app.text4.StringUtils;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.trade.util.TradeUtil;
import app.ui.util.ActionHelper;
import session.idle.IdleMonitor;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.List;

/**
 * Click handlers find their row from the itemView tag that onBindViewHolder writes, so every item
 * lookup goes through that tag and getItem.
 */
public class TradeOrderAdapter extends BaseRecyclerAdapter {
    public Context context;
    /**
     * In mode 1 the backing list is replaced by the sort result; otherwise it is filled in place
     * with addAll. Any outside reference to it therefore follows updates only in the second case.
     */
    public EstablishmentOccupy occupy;
    public int groupId;
    public int subId;
    /**
     * In mode 0 rows are rank-sorted and show the action buttons. In mode 1 they are sorted by
     * non-empty fields, the buttons are hidden and the title rows show. Mode also picks the title
     * of the selection-limit dialog.
     */
    public int mode = 0;
    public String title = text.StringDecoder.decode("", "");
    /**
     * Set to the tapped row by chart, close and modify taps; onChartClick reads its ids back
     * through this field.
     */
    public int selectedPosition = 0;
    public int lastPosition = -1;
    public int lastOffset = 0;
    public long lastClickTime = 0L;

    /**
     * Static bridge that lets the inner holder call checkTradeAllowed on its enclosing adapter.
     */
    public static boolean isTradeAllowed(TradeOrderAdapter adapter, LapWorried viewModel) {
        return adapter.checkTradeAllowed(viewModel);
    }

    public static void showMessage(TradeOrderAdapter adapter, String message) {
        adapter.showError(message);
    }

    /**
     * Looks up each row view once when the holder is created. The holder is also the single click
     * listener for the content area and for the close, modify, chart and check views.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkView;
        public TextView orderIdView;
        public TextView productNameView;
        public TextView openPriceView;
        public TextView closePriceView;
        public TextView timeView;
        public TextView profitView;
        public TextView profitRateView;
        public View contentView;
        public TextView saleTypeView;
        public TextView saleNumView;
        public TextView orderNumView;
        public View closeButton;
        public View modifyButton;
        public View chartButton;
        public TextView openLossView;
        public TextView openWinView;
        public View buttonLayout;
        public View titleLayout;
        public View titleValueLayout;
        public CommonDialog2 dialog;

        public TradeViewHolder(View view) {
            super(view);
            checkView = (ImageView) view.findViewById(R.id.tv_check);
            orderIdView = (TextView) view.findViewById(R.id.trade_order_id);
            productNameView = (TextView) view.findViewById(R.id.trade_prd_name);
            openPriceView = (TextView) view.findViewById(R.id.trade_open_price);
            closePriceView = (TextView) view.findViewById(R.id.trade_close_price);
            timeView = (TextView) view.findViewById(R.id.trade_time);
            profitView = (TextView) view.findViewById(R.id.trade_profit);
            profitRateView = (TextView) view.findViewById(R.id.trade_profit_rate);
            contentView = view.findViewById(R.id.rl_content);
            saleTypeView = (TextView) view.findViewById(R.id.tv_trade_sale_type);
            saleNumView = (TextView) view.findViewById(R.id.tv_trade_sale_num);
            orderNumView = (TextView) view.findViewById(R.id.trade_prd_order_num);
            closeButton = view.findViewById(R.id.close_btn);
            modifyButton = view.findViewById(R.id.modify_btn);
            chartButton = view.findViewById(R.id.chart_btn);
            openLossView = (TextView) view.findViewById(R.id.trade_open_loss);
            openWinView = (TextView) view.findViewById(R.id.trade_open_win);
            buttonLayout = view.findViewById(R.id.btn_layout);
            titleLayout = view.findViewById(R.id.title_layout3);
            titleValueLayout = view.findViewById(R.id.title_value_layout3);
            contentView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
            checkView.setOnClickListener(this);
            // The config font is applied only to the numeric and id views, and only when config
            // has loaded one; otherwise they keep the layout's font.
            if (GTConfig.instance().fontRegular != null) {
                openPriceView.setTypeface(GTConfig.instance().fontRegular);
                closePriceView.setTypeface(GTConfig.instance().fontRegular);
                saleNumView.setTypeface(GTConfig.instance().fontRegular);
                profitRateView.setTypeface(GTConfig.instance().fontRegular);
                profitView.setTypeface(GTConfig.instance().fontRegular);
                orderIdView.setTypeface(GTConfig.instance().fontRegular);
                openLossView.setTypeface(GTConfig.instance().fontRegular);
                openWinView.setTypeface(GTConfig.instance().fontRegular);
            }
        }

        /**
         * The guards run in order: throttle, network, the two IdleMonitor flags, then the model.
         * Unless both flags are set, the idle dialog opens and the chart is not reached, even for
         * a valid row.
         */
        public void onChartClick(View view) {
            if (ActionHelper.checkThrottle())
                return;

            // The tag holds the adapter position that onBindViewHolder wrote most recently for
            // this holder.
            int p = (int) itemView.getTag();
            selectedPosition = p;
            LapWorried vm = getItem(p);

            if (!NetworkUtils.checkActivityNetwork()) return;

            if (!IdleMonitor.getInstance().secondShown || !IdleMonitor.getInstance().firstShown) {
                IdleMonitor.getInstance().showDialog(activity);
                return;
            }

            if (vm == null) {
                showMessage(TradeOrderAdapter.this, text.StringDecoder.decode("", ""));
                return;
            }

            // Both ints are read through selectedPosition, which equals p at this point. The chart
            // is given the whole current list together with the constant 2.
            ActivityManager.openChart(activity,
                    getItem(selectedPosition).getInt(text.StringDecoder.decode("", "")),
                    getItem(selectedPosition).getInt(text.StringDecoder.decode("", "")), 2, occupy);
        }

        /**
         * Example: with orders A and B checked, tapping A unchecks it. Tapping B then shows a
         * toast and changes nothing, because B is the last one. With ten checked, tapping an
         * unchecked row opens the limit dialog instead of adding it.
         */
        public void onCheckClick() {
            if (ActionHelper.checkThrottle())
                return;
            int p = (int) itemView.getTag();
            LapWorried vm = getItem(p);
            if (vm != null) {
                String v = vm.getString(text.StringDecoder.decode("", ""));
                // The selection keeps at least one order and holds at most ten.
                if (OrderCache.getInstance().checkedOrders.containsKey(v)) {
                    if (OrderCache.getInstance().checkedOrders.size() > 1) {
                        OrderCache.getInstance().checkedOrders.remove(v);
                    } else {
                        activity.showToastPopWindow(ResourceUtil.getAppString(R.string.beliefmajor));
                        return;
                    }
                } else {
                    if (OrderCache.getInstance().checkedOrders.size() < 10) {
                        // The key is a string field of the model and the value one of its int
                        // fields. bindItem uses only the key to decide the icon.
                        OrderCache.getInstance().checkedOrders.put(v, vm.getInt(text.StringDecoder.decode("", "")));
                    } else {
                        showDialog();
                        return;
                    }
                }
                // Only this row is redrawn, then a bus event with an empty Bundle is posted.
                // Refused taps return earlier and post nothing.
                notifyItemChanged(p);
                EventBus.getInstance().postEvent(text.StringDecoder.decode("", ""), new Bundle());
            }
        }

        /**
         * selectedPosition moves before the trade check, so it changes even when the close is
         * refused.
         */
        public void onCloseClick(View view) {
            if (ActionHelper.checkThrottle())
                return;

            int p = (int) itemView.getTag();
            LapWorried vm = getItem(p);
            selectedPosition = p;
            if (!TradeOrderAdapter.isTradeAllowed(TradeOrderAdapter.this, vm))
                return;
            ActivityManager.openCloseOrder(activity, vm, 2);
        }

        /**
         * Opening the detail screen only needs a non-null model; the network and login checks used
         * by close and modify are not applied here.
         */
        public void onItemClick() {
            if (ActionHelper.checkThrottle())
                return;

            int p = (int) itemView.getTag();
            LapWorried vm = getItem(p);
            if (vm == null)
                return;
            ActivityManager.openOrderDetail(activity, vm.getInt(text.StringDecoder.decode("", "")));
        }

        public void onModifyClick(View view) {
            if (ActionHelper.checkThrottle())
                return;

            int p = (int) itemView.getTag();
            selectedPosition = p;
            LapWorried vm = getItem(p);
            if (!TradeOrderAdapter.isTradeAllowed(TradeOrderAdapter.this, vm))
                return;
            ActivityManager.openModifyOrder(activity, vm, 2);
        }

        /**
         * The dialog is built once per holder and reused. Its title is chosen from mode at first
         * build, so a later change to mode keeps the earlier title.
         */
        public final void showDialog() {
            if (dialog == null) {
                CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
                params.setTitle(mode == 0 ? ResourceUtil.getAppString(R.string.soccerfade) : ResourceUtil.getAppString(R.string.restorereading));
                params.setMessage(ResourceUtil.getAppString(R.string.staketop));
                dialog = params.create(activity);
            }
            // An already visible dialog is not shown again.
            if (!dialog.isShowing())
                dialog.show();
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id; ids other than these five do nothing.
            if (view.getId() == R.id.rl_content) {
                onItemClick();
            } else if (view.getId() == R.id.close_btn) {
                onCloseClick(view);
            } else if (view.getId() == R.id.modify_btn) {
                onModifyClick(view);
            } else if (view.getId() == R.id.chart_btn) {
                onChartClick(view);
            } else if (view.getId() == R.id.tv_check) {
                onCheckClick();
            }
        }
    }


    /**
     * The checked set lives in the shared OrderCache, so creating an adapter clears any selection
     * left by an earlier one.
     */
    public TradeOrderAdapter(Context context, RecyclerView recyclerView, int groupId, int subId, int mode) {
        super(context, recyclerView);
        this.groupId = groupId;
        this.subId = subId;
        this.mode = mode;
        occupy = new EstablishmentOccupy();
        this.context = context;

        OrderCache.getInstance().checkedOrders.clear();

        EstablishmentOccupy allItems = OrderCache.getInstance().getItemsMatching(groupId, subId);

        // Mode 1 takes the cache's non-empty-field ordering as the new list; every other mode
        // sorts by rank.
        if (mode == 1) {
            occupy = OrderCache.getInstance().sortByNonEmptyFields(allItems);
        } else {

            // The rank sort type comes from config under a decoded key and is 2 when the key is
            // unset.
            int sortType = GTConfig.instance().getInt(text.StringDecoder.decode("", ""), 2);
            EstablishmentOccupy allTemp = OrderCache.getInstance().sortByRank(allItems, sortType);

            occupy.addAll(allTemp);
        }
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        occupy.clear();

        OrderCache.getInstance().checkedOrders.clear();

        EstablishmentOccupy allItems = OrderCache.getInstance().getItemsMatching(groupId, subId);

        if (mode == 1) {
            occupy = OrderCache.getInstance().sortByNonEmptyFields(allItems);
        } else {
            int sortType = GTConfig.instance().getInt(text.StringDecoder.decode("", ""), 2);
            EstablishmentOccupy allTemp = OrderCache.getInstance().sortByRank(allItems, sortType);
            occupy.addAll(allTemp);
        }

        notifyDataSetChanged();
    }

    @Override
    public void updateItem(int position) {
        onDataChanged(position);
        if (paused)
            return;

        int cnt = occupy.size();
        for (int i = 0; i < cnt; i++) {
            if (occupy.get(i).getInt(text.StringDecoder.decode("", "")) == position) {
                notifyItemChanged(i, occupy.get(i));
                return;
            }
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return occupy != null ? occupy.size() : 0;
    }

    /**
     * Redraws the whole list only when the id equals this adapter's groupId and the adapter is not
     * paused.
     */
    public void onDataChanged(int id) {
        if (paused)
            return;
        if (groupId == id) {
            notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.tendfocus;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new TradeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LapWorried viewModel = getItem(i);
        TradeViewHolder vh = (TradeViewHolder) holder;

        vh.itemView.setTag(i);

        if (viewModel != null) {
            vh.productNameView.setText(OrderCache.getInstance().getDisplayName(viewModel));

            vh.orderIdView.setText(text.StringDecoder.decode("", "") + viewModel.getInt(text.StringDecoder.decode("", "")));

            // The row number is one-based, so position 0 shows 1.
            vh.orderNumView.setText("" + (i + 1));

            bindItem(vh, viewModel);
        }

    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

        LapWorried vm = (LapWorried) payloads.get(0);
        TradeViewHolder vh = (TradeViewHolder) holder;

        if (vm != null) {
            bindItem(vh, vm);
        }
    }

    /**
     * Checks in order: network, then a null model (an error dialog), then the login check with two
     * of the model's int fields. The first failure returns false and the caller stops.
     */
    public final boolean checkTradeAllowed(LapWorried viewModel) {
        if (!NetworkUtils.checkActivityNetwork())
            return false;
        if (viewModel == null) {
            showError(text.StringDecoder.decode("", ""));
            return false;
        }
        if (!TradeUtil.checkLoginAndPromptShort(activity, viewModel.getInt(text.StringDecoder.decode("", "")), viewModel.getInt(text.StringDecoder.decode("", "")), false))
            return false;
        return true;
    }

    /**
     * Positions outside 0 to size-1, such as -1, give null instead of throwing.
     */
    public LapWorried getItem(int pos) {
        if (pos < 0 || pos >= occupy.size())
            return null;

        if (occupy == null || occupy.get(pos) == null)
            return null;

        return occupy.get(pos);
    }

    /**
     * Chooses one of two string fields by whether an int flag equals 1, then appends a trend
     * suffix from another int field.
     */
    public void bindPrice(TextView txtOnline, LapWorried itemModel) {
        if (itemModel.getInt(text.StringDecoder.decode("", "")) == 1) {
            txtOnline.setText(itemModel.getString(text.StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(txtOnline, itemModel.getInt(text.StringDecoder.decode("", "")), 1, true);
        } else {
            txtOnline.setText(itemModel.getString(text.StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(txtOnline, itemModel.getInt(text.StringDecoder.decode("", "")), 1, true);
        }
    }

    /**
     * The argument is a key. Its text is looked up in the local config JSON with optString and
     * shown in a message dialog with an empty title.
     */
    public final void showError(String v) {
        MessageDialog.createWithMessage(activity, "", ConfigUtil.instance().getLocalConfig().optString(v)).show();
    }

    /**
     * Synchronized on the adapter. Both full binds and payload updates go through here, so any
     * field that changes between updates has to be set in this method.
     */
    public final synchronized void bindItem(TradeViewHolder vh, LapWorried viewModel) {
        tracker.track();
        String v = viewModel.getString(text.StringDecoder.decode("", ""));
        // The icon follows membership in the shared checked map, keyed by the same string field
        // that onCheckClick stores.
        if (OrderCache.getInstance().checkedOrders.containsKey(v)) {
            vh.checkView.setImageResource(R.mipmap.insistdecade);
        } else {
            vh.checkView.setImageResource(R.mipmap.shootingpretend);
        }

        // The two backgrounds swap with the configured colour mode.
        if (viewModel.getInt(text.StringDecoder.decode("", "")) == 1) {
            vh.saleTypeView.setText(ResourceUtil.getAppString(R.string.differencesight));
            if (GTConfig.instance().getColorMode().equals(text.StringDecoder.decode("", ""))) {
                vh.saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            } else {
                vh.saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            }

        } else {
            vh.saleTypeView.setText(ResourceUtil.getAppString(R.string.salelovely));
            if (GTConfig.instance().getColorMode().equals(text.StringDecoder.decode("", ""))) {
                vh.saleTypeView.setBackgroundResource(R.drawable.hungryproperly);
            } else {
                vh.saleTypeView.setBackgroundResource(R.drawable.subjectjust);
            }
        }

        vh.saleNumView.setText(viewModel.getString(text.StringDecoder.decode("", "")));

        vh.openPriceView.setText(viewModel.getString(text.StringDecoder.decode("", "")));

        vh.profitView.setText(StringUtils.prefixIfOne(viewModel.getString(text.StringDecoder.decode("", "")), viewModel.getInt(text.StringDecoder.decode("", ""))));
        vh.profitRateView.setText(viewModel.getString(text.StringDecoder.decode("", "")) + text.StringDecoder.decode("", ""));
        vh.timeView.setText(DateFormatter.getInstance().formatDayTime(viewModel.getInt(text.StringDecoder.decode("", ""))));

        ThemeManager.getInstance().setTrendTextColor(vh.profitView, viewModel.getInt(text.StringDecoder.decode("", "")));

        bindPrice(vh.closePriceView, viewModel);

        // Mode 1 hides the buttons and fills the open loss and win views. Each view shows its
        // field only if the field is non-null, non-empty and not equal to a decoded marker;
        // otherwise it shows a placeholder string.
        if (mode == 1) {
            vh.buttonLayout.setVisibility(View.GONE);
            vh.titleLayout.setVisibility(View.VISIBLE);
            vh.titleValueLayout.setVisibility(View.VISIBLE);
            if (viewModel.getString(text.StringDecoder.decode("", "")) != null && viewModel.getString(text.StringDecoder.decode("", "")).length() > 0 && !viewModel.getString(text.StringDecoder.decode("", "")).equals(text.StringDecoder.decode("", ""))) {
                vh.openLossView.setText(viewModel.getString(text.StringDecoder.decode("", "")));
            } else {
                vh.openLossView.setText(ResourceUtil.getAppString(R.string.observermotivation));
            }
            if (viewModel.getString(text.StringDecoder.decode("", "")) != null && viewModel.getString(text.StringDecoder.decode("", "")).length() > 0 && !viewModel.getString(text.StringDecoder.decode("", "")).equals(text.StringDecoder.decode("", ""))) {
                vh.openWinView.setText(viewModel.getString(text.StringDecoder.decode("", "")));
            } else {
                vh.openWinView.setText(ResourceUtil.getAppString(R.string.observermotivation));
            }
        } else {
            // Other modes show the buttons and hide both title layouts, so the loss and win views
            // keep whatever text they last had.
            vh.buttonLayout.setVisibility(View.VISIBLE);
            vh.titleLayout.setVisibility(View.GONE);
            vh.titleValueLayout.setVisibility(View.GONE);
        }
    }
}
