/*
 * Shows a list of entries, each with a live countdown to a target time, labels and an icon, and
 * loads that list over the network. A refresh or load-more first checks the network; loadData then
 * parses the reply into listData, and updateEmptyState either shows the empty view or starts a
 * one-second timer. Each tick posts message 13 to uiHandler, which notifies every row with a
 * payload so only its countdown text is redrawn. listData, refreshTask and the timer are shared
 * between the activity and its adapter, and releaseResources stops the ticker when the activity is
 * destroyed.
 */
package supposed.relate.ethics.safe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import complicated.championship.wooden.primary.ApplicationAlmost;

import adapter.BaseRecyclerAdapter;
import app.history.BaseActivity;
import callback2.ThrowingConsumer;
import app.common.AppConstants;
import text.StringDecoder;
import event.bus.EventBus;
import app.image.glide.RoundedCornersTransform;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.occupy.parse.OccupyParser;
import app.prompt.PromptDispatcher;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;

public class BecauseFiberActivity extends BaseActivity implements HouseFun.LoadingListener {
    public ApplicationAlmost titleBar;
    public HouseFun listView;
    public LoveHerself errorLayout;
    public SubPlus loadingLayout;
    public View emptyView;
    public TextView emptyTitle;

    public CountdownAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced on each successful load; the adapter reads counts and rows straight from it, and
     * refreshAllItems does not null-check it, so it must be set before the ticker runs.
     */
    public EstablishmentOccupy listData;
    public ReportManager requestHelper;

    /**
     * Created with the activity and set to null in releaseResources; startRefresh skips scheduling
     * once it is null.
     */
    public Timer refreshTimer = new Timer();
    /**
     * At most one task is scheduled at a time, because startRefresh cancels the old one before
     * replacing it.
     */
    public TimerTask refreshTask;
    /**
     * Receives the ticks from the timer thread and runs refreshAllItems on the looper of the
     * thread that built the activity, so rows are changed only there. Message 13 is the only code
     * it acts on, and every message is reported as handled.
     */
    public Handler uiHandler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 13 && adapter != null) {
                adapter.refreshAllItems();
            }
            return true;
        }
    }).get());

    /**
     * Takes the same path as onRefresh: without a network it shows the error state; otherwise it
     * turns off load-more and reloads the whole list, since loadData takes no page argument.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isNetworkAvailable()) {
            this.showErrorState("");
            return;
        }
        this.listView.setLoadingMoreEnabled(false);
        this.loadData();
    }

    /**
     * Binds listData rows to item views and drives the countdown; full binds go through bindItem,
     * while payload binds from the ticker only call updateCountdown.
     */
    public class CountdownAdapter extends BaseRecyclerAdapter {

        public PromptDispatcher clickHandler;

        public CountdownAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
            clickHandler = new PromptDispatcher(BecauseFiberActivity.this.mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.problememployee;
        }

        /**
         * Redraws all rows once, then replaces any running ticker with a new task that posts
         * message 13 every 1000 ms after a first delay of 1000 ms.
         */
        @Override
        public void startRefresh() {
            notifyDataSetChanged();
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(13);
                }
            };
            // After releaseResources the timer is null, so a load that finishes late no longer
            // starts a ticker.
            if (refreshTimer != null) {
                refreshTimer.schedule(refreshTask, 1000, 1000);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load, which makes updateEmptyState show the empty
            // view.
            if (listData != null) {
                return listData.getCount();
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LapWorried item = getItemAt(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (item != null) {
                final View itemView = holder.itemView;
                // The position tag is what the row's click listener reads back, so it is set on
                // every bind; a null row keeps whatever tags the view had.
                itemView.setTag(Integer.valueOf(position));
                itemView.setTag(R.id.content_layout, itemHolder);
                bindItem(itemHolder, item);
            }
        }

        @Override
        public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
            // Only the first payload is used; refreshAllItems sends the row object itself as the
            // payload, so it is cast back to that type.
            LapWorried data = (LapWorried) payloads.get(0);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (data != null) {
                updateCountdown(itemHolder, data);
            }
        }

        /**
         * Returns null for an out-of-range position or an empty slot, so callers only need to
         * check the result for null.
         */
        public LapWorried getItemAt(int position) {
            if (position >= 0 && position < listData.getCount() && listData != null && listData.getItem(position) != null) {
                return listData.getItem(position);
            }
            return null;
        }

        public void refreshAllItems() {
            // Indexes are shifted by one when notifying, so listData row i is announced to the
            // adapter as position i + 1; null rows are skipped.
            for (int i = 0; i < listData.getCount(); i++) {
                LapWorried item = listData.getItem(i);
                if (item != null) {
                    notifyItemChanged(i + 1, item);
                }
            }
        }

        /**
         * Reads the target time from the row, then writes the day count to title and the clock
         * part to title3. Any parse or lookup failure is swallowed, and the old text stays.
         */
        public final void updateCountdown(final ItemViewHolder holder, LapWorried item) {
            String timeText = item.getValue(StringDecoder.decode("", ""));
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
            try {
                // 解析时间 +8h = +28800000L
                long targetTimestamp = dateFormat.parse(timeText).getTime() + 28800000L;
                long currentTimestamp = System.currentTimeMillis();

                long days = 0;
                long hours = 0;
                long minutes = 0;
                long seconds = 0;

                String timeStr = "";
                String dateStr = "";
                // 倒计时处理
                if (targetTimestamp > currentTimestamp) {
                    // Example: 90,061,000 ms left gives days 1; then 25 whole hours minus 24 gives
                    // 1; 1501 minutes minus 1440 minus 60 gives 1; and 90,061 seconds minus
                    // 86,400, 3,600 and 60 gives 1.
                    long remainingTime = targetTimestamp - currentTimestamp;

                    days = remainingTime / (1000 * 60 * 60 * 24);
                    hours = (remainingTime / (1000 * 60 * 60)) - (days * 24);
                    minutes = (remainingTime / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
                    seconds = (remainingTime / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                    dateStr = dateStr + days;
                    // Hours of 10 or more are appended as they are, and smaller values get a
                    // prefix string first; minutes and seconds are each appended after a separator
                    // string.
                    timeStr = timeStr + ((hours>9) ? hours : (StringDecoder.decode("", "") + hours));
                    timeStr = (minutes>9) ? (timeStr + StringDecoder.decode("", "") + minutes) : (timeStr + StringDecoder.decode("", "") + minutes);
                    timeStr = (seconds>9) ? (timeStr + StringDecoder.decode("", "") + seconds) : (timeStr + StringDecoder.decode("", "") + seconds);
                 } else {
                    // 倒计时结束后的显示
                    dateStr = StringDecoder.decode("", "");
                    timeStr = StringDecoder.decode("", "");
                }
                final String finalDateStr = dateStr;
                final String finalTimeStr = timeStr;
                // The holder may be null when this is called directly; the text is then computed
                // but not shown.
                if (holder != null) {
                    holder.title.setText(finalDateStr);
                    holder.title3.setText(finalTimeStr);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Binds the full row: countdown first, then the subtitle, up to three labels and the icon,
         * with every value looked up by key on the row object.
         */
        public final void bindItem(ItemViewHolder holder, LapWorried item) {
            updateCountdown(holder, item);

            String subtitleText = item.getValue(StringDecoder.decode("", ""));
            holder.subtitle.setText(subtitleText);

            String labels = item.getValue(StringDecoder.decode("", ""));
            // An empty or null label string hides the whole label area.
            if (!TextUtils.isEmpty(labels)){
                holder.markLayout.setVisibility(View.VISIBLE);

                // When the separator is present, a two-part list fills mark1 and mark2 and hides
                // mark3, and a longer list shows its first three parts and drops the rest. Without
                // the separator, the whole string goes into mark1 alone.
                if (labels.contains(StringDecoder.decode("", ""))){
                    String[] labelArray = labels.split(StringDecoder.decode("", ""));
                    if (labelArray.length <= 2){
                        holder.mark1.setText(labelArray[0]);
                        holder.mark2.setText(labelArray[1]);
                        holder.mark1.setVisibility(View.VISIBLE);
                        holder.mark2.setVisibility(View.VISIBLE);
                        holder.mark3.setVisibility(View.GONE);
                    }else {
                        holder.mark1.setText(labelArray[0]);
                        holder.mark2.setText(labelArray[1]);
                        holder.mark3.setText(labelArray[2]);
                        holder.mark1.setVisibility(View.VISIBLE);
                        holder.mark2.setVisibility(View.VISIBLE);
                        holder.mark3.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.mark1.setText(labels);
                    holder.mark1.setVisibility(View.VISIBLE);
                    holder.mark2.setVisibility(View.GONE);
                    holder.mark3.setVisibility(View.GONE);
                }
            }else {
                holder.markLayout.setVisibility(View.GONE);
            }

            String iconUrl = item.getValue(StringDecoder.decode("", ""));
            // The icon is center-cropped before the rounded-corner transform, which is passed 8,
            // so the corners are rounded on the cropped image.
            Glide.with(BecauseFiberActivity.this.mContext).load(iconUrl).transform(new CenterCrop(), new RoundedCornersTransform(BecauseFiberActivity.this.mContext, 8)).into(holder.icon);
        }

        /**
         * Looks up all row views once per holder and wires the click on the content area.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView title3;
            public TextView subtitle;
            public TextView mark1;
            public TextView mark2;
            public TextView mark3;
            public View markLayout;
            public View contentLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.item_icon);
                title = itemView.findViewById(R.id.item_title);
                title3 = itemView.findViewById(R.id.item_title3);
                subtitle = itemView.findViewById(R.id.item_subtitle);
                mark1 = itemView.findViewById(R.id.item_mark1);
                mark2 = itemView.findViewById(R.id.item_mark2);
                mark3 = itemView.findViewById(R.id.item_mark3);
                markLayout = itemView.findViewById(R.id.mark_layout);
                contentLayout = itemView.findViewById(R.id.content_layout);

                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position saved by onBindViewHolder, so a click resolves to the
                        // row last bound to this view; a position with no row does nothing.
                        int position = (Integer) itemView.getTag();
                        LapWorried item = getItemAt(position);
                        if (item != null) {
                            clickHandler.handleAction(BecauseFiberActivity.this, item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the ticker and drops pending messages after the base teardown, so no tick reaches the
     * adapter of a closed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Cancels the timer and task and removes queued handler messages, then nulls each one; a
     * second call does nothing because each step checks for null first.
     */
    public final void releaseResources() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Acts only when the network check passes: it hides the error view, shows the loading view and
     * starts a list refresh with the spinner on.
     */
    public void errorClick(View view) {
        if (NetworkUtils.checkActivityNetwork()) {
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
                listView.refresh();
                listView.setRefreshing(true);
            }
        }
    }


    @Override
    public int getLayoutView() {
        return R.layout.balancefear;
    }

    /**
     * Finds all views and routes clicks on the error view to errorClick; initViewData uses
     * listView, so this must run before it.
     */
    @Override
    public void initLayoutView() {
        titleBar = findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.violencesinger);
        listView = findViewById(R.id.list_view);
        errorLayout = findViewById(R.id.net_error_layout);
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        emptyView = findViewById(R.id.rl_empty);
        loadingLayout = findViewById(R.id.animLayout);
        emptyTitle = findViewById(R.id.emptyTitle);
    }

    /**
     * Builds the request helper and adapter, attaches this activity as the list's refresh and
     * load-more listener, and starts a first refresh with the spinner shown.
     */
    @Override
    public void initViewData() {
        requestHelper = new ReportManager();
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new CountdownAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorState("");
            return;
        }
        listView.setLoadingMoreEnabled(false);
        loadData();
    }

    /**
     * Requests the list for AppConstants.requestCode; on success the trimmed reply is parsed into
     * listData, and updateEmptyState runs only when parsing gives a result. Parse errors and a
     * null result leave the loading view as it was.
     */
    public final void loadData() {
        requestHelper.requestSwitch(this, AppConstants.requestCode + "", new ResultCallback() {
            @Override
            public void onSuccess(Object content) {
                try {
                    String response = ((String) content).trim();
                    listData = OccupyParser.buildOccupy(response, AppConstants.requestCode);
                    if (listData != null) {
                        updateEmptyState();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String preloadedMessage, String showMessage) {
                // A failure toast is shown only when there is a message and the network check
                // passes; the list views are not changed here.
                if (!"".equals(showMessage) && NetworkUtils.checkActivityNetwork()) {
                    showToastPopWindow(showMessage);
                }

            }
        });
    }

    /**
     * Subscribes to two bus events on the main scheduler, and each one retries through errorClick
     * only while the error view is showing, so events during normal use have no effect. The
     * Boolean event also needs a true value.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean e) {
                        try {
                            if (e) {
                                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                    errorClick(errorLayout);
                                }
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle e) {
                        try {
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(errorLayout);
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Runs after a successful load: an empty list shows the empty view with its title and hides
     * the error view; otherwise the ticker starts. Either way loading ends and load-more is marked
     * finished, since each load fetches the whole list.
     */
    public final void updateEmptyState() {
        if (adapter.getItemCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            adapter.startRefresh();
            emptyView.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        listView.refreshComplete();
        listView.setNoMore(true);
    }

    /**
     * Shows the error view with text from RemoteConfigManager, keeps the empty view under it
     * without its title, and ends loading. An empty message skips the toast, and both callers here
     * pass an empty one.
     */
    public final void showErrorState(String message) {
        listView.refreshComplete();
        listView.setNoMore(false);
        if (errorLayout != null) {
            errorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedG);
            errorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (!"".equals(message)) {
            showToastPopWindow(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards the resume event to the list view after the base class handles it.
     */
    @Override
    public void onResume() {
        super.onResume();
        listView.onHostResume();
    }
}
