package app.trade.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import event.bus.EventBus;
import callback2.ThrowingConsumer;
import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import app.common.LoadingDialog;
import cookie.self.association.remaining.LapWorried;
import app.core.OrderCache;
import app.dialog3.MessageDialog;
import gemini.its.TubeCouncil;
import hyh.ph.bn.R;
import log.buffer.LogBuffer;
import app.network.NetworkUtils;
import reactive.Disposable;
import adapter.BaseRecyclerAdapter;
import request.RequestManager2;
import round.establishment.loose.safe.EstablishmentOccupy;
import app.scheduler.MainScheduler;
import session.idle.IdleMonitor;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.trade.util.TradeUtil;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter for the order list: rows come from the adapter's items list, each row has detail,
 * cancel, modify and chart actions, and the cancel flow keeps its state in the adapter-level
 * pendingTicket and subscription fields, so all rows share it.
 */
public class TradeListAdapter extends BaseRecyclerAdapter {

    public Context context;

    public int selectedSeq = -1;

    /**
     * Hands both arguments to BaseRecyclerAdapter and also keeps the context in its own field.
     */
    public TradeListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    /**
     * Row holder that finds its views once and registers itself as the listener for four of them;
     * every handler reads the row position back from the itemView tag that onBindViewHolder sets.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public View contentLayout;
        public View buttonLayout;
        public TextView nameView;
        public TextView openPriceView;
        public TextView profitView;
        public TextView buyTypeView;
        public TextView buyTypeNumView;
        public TextView timeView;
        public View cancelButton, modifyButton, chartButton;

        public TradeViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.trade_prd_name);
            this.openPriceView = view.findViewById(R.id.trade_open_price);
            this.timeView = view.findViewById(R.id.trade_time);
            this.profitView = view.findViewById(R.id.trade_profit);
            this.buyTypeView = view.findViewById(R.id.trade_buy_type);
            this.buyTypeNumView = view
                    .findViewById(R.id.trade_buy_type_num);
            this.contentLayout = view.findViewById(R.id.rl_content);
            this.buttonLayout = view.findViewById(R.id.btn_layout);
            this.modifyButton = view.findViewById(R.id.modify_btn);
            this.chartButton = view.findViewById(R.id.chart_btn);
            this.cancelButton = view.findViewById(R.id.cancel_btn);

            // 添加点击事件
            this.contentLayout.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.modifyButton.setOnClickListener(this);
            this.chartButton.setOnClickListener(this);


        }

        /**
         * Cancel flow: throttle check, duplicate-cancel check, trade permission check, then a
         * confirmation dialog whose positive button sends the cancel request and waits for its
         * reply on the event bus.
         */
        public void onCancelClick() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            // 这里处理集合中的点击事件
            try {
                // Any exception from here down to the dialog, such as an unset tag or a null order
                // from getItem, ends the method silently through the empty catch at the bottom.
                int pos = (int) itemView.getTag();
                LapWorried order = getItem(pos);
                // A matching pendingTicket means a cancel for this same order is still waiting for
                // its reply, so the user only gets a message and no second request is sent.
                if (pendingTicket == order.getInt(StringDecoder.decode("", ""))){
                    MessageDialog.createWithMessage(activity,"", ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("","")))
                            .show();
                    return;

                }
                // checkOrder is false here, so TradeUtil receives false, while the modify path
                // passes true.
                if(!isTradeAllowed(TradeListAdapter.this,order,false))
                {
                    return;
                }





                // The title joins a decoded prefix, the order's integer field and an app string
                // resource.
                String title = StringDecoder.decode("","") + order.getInt(StringDecoder.decode("", ""))+ ImageName.getAppString(R.string.routeabsence);
                LoadingDialog dlg = app.dialog5.MessageDialog.createWithTitle(activity,
                        title,
                        ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("","")),
                        new ButtonClickListener() {

                            @Override
                            public void onButtonClick(int buttonId) {

                                // Only the positive button starts the cancel; any other buttonId
                                // does nothing in this listener.
                                if (buttonId == R.id.action_btn_pos) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("",""), true, false);

                                    // The ticket is reset on the no-network path so the next tap
                                    // on this order is not refused as a duplicate.
                                    if (!NetworkUtils.checkActivityNetwork()) {
                                        pendingTicket = 0;
                                        return;
                                    }

                                    // Releases the pending state and the subscription if no answer arrives in time
                                    Timer timer = new Timer();
                                    // The task runs on the Timer's own thread after 5000 ms,
                                    // whether or not a reply came; if the reply already arrived,
                                    // subscription is null and only pendingTicket is reset again.
                                    timer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            pendingTicket = 0;
                                            if (subscription != null
                                                    && subscription.isActive()) {
                                                subscription.dispose();
                                                subscription = null;
                                            }
                                        }
                                    }, 5000);
                                    // The ticket is set before the request goes out, so a second
                                    // tap during the wait hits the duplicate check at the top.
                                    pendingTicket = order.getInt(StringDecoder.decode("", ""));
                                    // Takes the current shared sequence number and advances it,
                                    // e.g. curSeq 7 means this request uses 7 and the next one 8;
                                    // the same number is registered as a string and then passed to
                                    // cancelOrder.
                                    int seqNo = TubeCouncil.curSeq;
                                    TubeCouncil.curSeq = TubeCouncil.curSeq + 1;
                                    TubeCouncil.instance().addSeqList(
                                            ""+seqNo,
                                            StringDecoder.decode("",""));
                                    // The listener is subscribed before cancelOrder is called so
                                    // the reply cannot be missed, and it is observed on
                                    // MainScheduler so the toast and the request below run on that
                                    // scheduler; assigning the field replaces the reference to any
                                    // earlier subscription.
                                    subscription = EventBus.getInstance()
                                            .observe(StringDecoder.decode("",""), Bundle.class)
                                            .observeOn(MainScheduler.getScheduler())
                                            .subscribe(new ThrowingConsumer<Bundle>() {

                                                @Override
                                                public void accept(
                                                        Bundle bundle) {
                                                    // A null bundle is ignored and the subscription
                                                    // stays active until the timer disposes it.
                                                    if (bundle != null) {
                                                        try {
                                                            int code = bundle
                                                                    .getInt(StringDecoder.decode("", ""));

                                                            // Code 0 clears the ticket and sends a request built
                                                            // from OrderCache's collected ids; any other code
                                                            // also clears it and shows a toast whose text is
                                                            // looked up in the local config by the code, e.g.
                                                            // code 12 uses key "12".
                                                            if (code == 0) {
                                                                LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
                                                                pendingTicket = 0;
                                                                RequestManager2.getInstance().send(OrderCache.getInstance().collectIds(0));

                                                            } else {
                                                                LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
                                                                pendingTicket = 0;
                                                                activity.showToastPopWindow(ConfigUtil
                                                                        .instance()
                                                                        .getLocalConfig()
                                                                        .optString("" + code));
                                                            }

                                                            // Disposing after the first handled reply stops
                                                            // later events on the same key from running this
                                                            // handler again.
                                                            if (subscription != null
                                                                    && subscription
                                                                    .isActive()) {
                                                                subscription
                                                                        .dispose();
                                                                subscription = null;
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });


                                    // Sends the cancel with the order's integer field and the
                                    // seqNo registered above.
                                    RequestManager2.getInstance().cancelOrder(order.getInt(StringDecoder.decode("", "")), seqNo);
                                }
                            }

                        });
                // The log entry is written before the dialog is shown; nothing is sent until the
                // positive button is pressed.
                LogBuffer.getInstance().append(StringDecoder.decode("",""), false, false);
                dlg.show();
            } catch (Exception e) {

            }
        }

        /**
         * Opens the chart after the throttle and network checks, but only when IdleMonitor reports
         * both flags as shown; otherwise IdleMonitor shows its own dialog instead.
         */
        public void onChartClick() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            int pos = (int) itemView.getTag();
            LapWorried order = getItem(pos);


            if (!NetworkUtils.checkActivityNetwork()) {
                return;
            }
            if (IdleMonitor.getInstance().secondShown
                    && IdleMonitor.getInstance().firstShown) {


                // A null order, e.g. from an out-of-range tag, shows a tip instead of opening the
                // chart.
                if (order == null) {
                    showMessage(TradeListAdapter.this ,StringDecoder.decode("","")
                    );
                    return;
                }

                // Passes two integer fields of the order, the constant 2 and the whole items list
                // to the chart screen.
                ActivityManager.openChart(activity,
                        order.getInt(StringDecoder.decode("", "")),
                        order.getInt(StringDecoder.decode("", "")), 2, items);
            } else {
                IdleMonitor.getInstance().showDialog(activity);
            }
        }

        /**
         * Opens the order detail screen for the row; null activity or view, throttling and a null
         * order each end the method early, and exceptions are swallowed.
         */
        public void onContentClick() {
            // 这里处理集合中的点击事件
            try {
                if (activity == null || itemView == null) {
                    return;
                }
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                int pos = (int) itemView.getTag();
                LapWorried order = getItem(pos);
                if (order == null) {
                    return;
                }

                ActivityManager.openOrderDetail(activity, order.getInt(StringDecoder.decode("", "")));
            } catch (Exception e) {

            }
        }

        /**
         * Same permission helper as cancel but with checkOrder true; on success the whole order
         * object goes to the modify screen.
         */
        public void onModifyClick() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            int pos = (int) itemView.getTag();
            LapWorried order = getItem(pos);
            if(!isTradeAllowed(TradeListAdapter.this,order,true))
            {
                return;
            }
            ActivityManager.openModifyOrder(activity,order);
        }

        /**
         * Dispatches by view id; cancel and modify taps are logged before their handler runs, so
         * the log entry is written even when the throttle then rejects the tap.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_content) {
                onContentClick();
            } else if(view.getId() == R.id.cancel_btn) {
                LogBuffer.getInstance().append(StringDecoder.decode("",""), true, false);
                onCancelClick();
            } else if(view.getId() == R.id.modify_btn){
                LogBuffer.getInstance().append(StringDecoder.decode("",""), true, false);
                onModifyClick();
            }else if(view.getId() == R.id.chart_btn){
                onChartClick();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.petoverlook;
    }


    /**
     * Shared cancel-reply subscription: set by the positive button in onCancelClick and cleared
     * either by the reply handler or by the 5000 ms timer.
     */
    public Disposable subscription;
    /**
     * Backing list for the rows, refilled by refreshData and also handed to the chart screen.
     */
    public EstablishmentOccupy items = new EstablishmentOccupy();
    /**
     * 0 means no cancel is waiting; otherwise it holds the order integer field sent with the
     * latest cancel request.
     */
    public int pendingTicket = 0;

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null for any position outside 0..size-1, e.g. position 5 in a list of 5, so every
     * caller must handle null.
     */
    public LapWorried getItem(int position) {
        if (position >= 0 && position < items.size() && items != null
                && items.get(position) != null) {

            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TradeViewHolder(view);
    }

    /**
     * The tag is set before the null check so the click handlers can always read a position; the
     * rest fills the fixed fields and then bindItem fills the price fields.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LapWorried order = getItem(position);
        TradeViewHolder viewHolder = (TradeViewHolder) holder;
        viewHolder.itemView.setTag(position);
        if (order != null) {

            // 产品名称
            viewHolder.nameView.setText(OrderCache.getInstance().getDisplayName(order));

            // 建仓时间
            int longOpenTime = order.getInt(StringDecoder.decode("", ""));
            String szOpenTime = DateFormatter.getInstance().formatDayTime(longOpenTime);
            viewHolder.timeView.setText(szOpenTime);

            tracker.currentTime();

            String szBuyType = "";
            // A value of 1 selects one string resource and any other value selects the other.
            if (order.getInt(StringDecoder.decode("", "")) == 1) {
                szBuyType = ImageName.getAppString(R.string.poetryglobal);
            } else {
                szBuyType = ImageName.getAppString(R.string.gentlyus);
            }
            viewHolder.buyTypeView.setText(szBuyType);
            viewHolder.buyTypeNumView.setText(order.getString(StringDecoder.decode("", "")));
            // Kept in bindItem because payload rebinds refresh only these price fields.
            bindItem(viewHolder, order);
        }
    }

    /**
     * Partial rebind: the first payload is the order object that updateItem or handleUpdate passed
     * to notifyItemChanged, and only bindItem runs for it.
     */
    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {


        LapWorried order = (LapWorried) payloads.get(0);
        TradeViewHolder itemViewHolder = (TradeViewHolder) viewHolder;
        if (order != null) {
            bindItem(itemViewHolder, order);
        }
    }

    /**
     * After the base call, and unless updatesPaused is set, refreshes only the first row whose
     * integer field equals messageType; if rows 1 and 3 match, only row 1 is notified.
     */
    @Override
    public void updateItem(int messageType) {
        super.updateItem(messageType);
        if (updatesPaused) {
            return;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).getInt(StringDecoder.decode("", "")) == messageType) {
                notifyItemChanged(i, items.get(i));
                return;
            }
        }

    }

    /**
     * Like updateItem but notifies every matching row, so with rows 1 and 3 matching both are
     * refreshed.
     */
    @Override
    public void handleUpdate(int messageType) {
        super.handleUpdate(messageType);
        if (updatesPaused) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).getInt(StringDecoder.decode("", "")) == messageType) {
                notifyItemChanged(i, items.get(i));
            }
        }
    }

    /**
     * Rebuilds the list from OrderCache.mainList sorted by a type read from GTConfig, which
     * defaults to 2, then rebinds every row with a full notify.
     */
    @Override
    public void refreshData() {

        items.clear();
        int type = GTConfig.instance().getIntFor(StringDecoder.decode(
                "",""),
                2);
        List<LapWorried> list = OrderCache.getInstance().sortByRank(
                OrderCache.getInstance().mainList, type).getList();

        items.addAll(list);

        // 通知数据发生改变
        notifyDataSetChanged();
    }

    /**
     * indexId picks the branch; each branch sets the text from a string field of the order and
     * then appends a trend suffix computed from an integer field.
     */
    public void bindPrice(TextView view, LapWorried order, int indexId) {
        if (indexId == 1) {
            view.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(view,
                    order.getInt(StringDecoder.decode("", "")), 1, true);
        } else {
            view.setText(order.getString(StringDecoder.decode("", "")));
            ThemeManager.getInstance().appendTrendSuffix(view,
                    order.getInt(StringDecoder.decode("", "")), 1, true);
        }
    }


    /**
     * Shows a message dialog with an empty title and the local-config text stored under key.
     */
    public final void showTip(String key)
    {
        MessageDialog
                .createWithMessage(
                        activity,
                        "",
                        ConfigUtil.instance().getLocalConfig()
                                .optString(key)).show();
    }

    /**
     * Synchronized on the adapter; the order's own integer field is passed to bindPrice as
     * indexId.
     */
    public final synchronized void bindItem(TradeViewHolder viewHolder,
                                       LapWorried order) {

        // 开仓价格
        viewHolder.openPriceView.setText(order.getString(StringDecoder.decode("", "")));
        // 实时盈利价

        bindPrice(viewHolder.profitView, order, order.getInt(StringDecoder.decode("", "")));
    }

    /**
     * Returns false with no network, shows a tip and returns false for a null order, and otherwise
     * returns TradeUtil's login check, which gets two integer fields of the order and checkOrder.
     */
    public final boolean checkTradeAllowed(LapWorried order, boolean checkOrder) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return false;
        }
        if (order == null) {
            showTip(StringDecoder.decode("",""));
            return false;
        }
        return TradeUtil.checkLoginAndPromptShort(activity,order.getInt(StringDecoder.decode("", "")), order.getInt(StringDecoder.decode("", "")), checkOrder);

    }

    /**
     * Static entry point used by the row holder, which forwards to checkTradeAllowed on the given
     * adapter.
     */
    public static boolean isTradeAllowed(TradeListAdapter adapter, LapWorried order, boolean checkOrder) {
        return adapter.checkTradeAllowed(order, checkOrder);
    }

    /**
     * Static wrapper that shows a tip through the given adapter.
     */
    public static void showMessage(TradeListAdapter adapter, String key) {
        adapter.showTip(key);
    }
}
