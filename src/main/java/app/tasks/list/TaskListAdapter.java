/*
 * Shows task records in a RecyclerView, filling each row with a title, subtitle, points text and
 * countdown, then re-binding only the countdown once a second. startRefresh schedules a TimerTask
 * that posts message 12 to refreshHandler. The handler calls refreshItems, whose notifyItemChanged
 * payloads route into onBindItemPayloads and bindDescription instead of a full bind. Each row
 * keeps its adapter position as a view tag, so a click can look up its task and branch on the
 * guest state and two integer fields. release stops the timer and drops queued messages; after it
 * the timer, task and handler are all null.
 */
package app.tasks.list;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.task5.TaskHelper;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;
import adapter.BaseRecyclerAdapter;
import data.session.ObjectCache;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * 任务列表适配器
 */
public class TaskListAdapter extends BaseRecyclerAdapter {

    public Context context;
    /**
     * Filled in place by setDataSet rather than replaced, so the adapter keeps this one list
     * object.
     */
    public EstablishmentOccupy dataSet = new EstablishmentOccupy();
    public Timer refreshTimer;
    public TimerTask refreshTask;

    /**
     * Runs on the thread whose Looper was current when the adapter was built, so timer ticks reach
     * the views there; message 12 triggers refreshItems and any other message is consumed with no
     * action.
     */
    public Handler refreshHandler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 12) {
                // 刷新时间显示
                refreshItems();
            }
            return true;
        }
    }).get());

    public TaskListAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.context = activity;
        // One Timer per adapter; once release nulls it, the null check in startRefresh stops any
        // further scheduling.
        refreshTimer = new Timer();
    }

    @Override
    public int getItemCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried item = getItem(position);
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        if (item != null) {
            // The plain tag is read back in onItemClick; the keyed tag stores the holder under the
            // task_time id.
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.task_time, viewHolder);

            // 绑定数据到视图
            bindItemViews(holder, position);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // 局部刷新
        LapWorried item = (LapWorried) payloads.get(0);
        if (item != null) {
            bindDescription(holder, item);
        }
    }

    @Override
    public void startRefresh() {
        // A full rebind shows new data first; cancelling the old task then keeps repeated calls
        // from stacking several ticking tasks, and a cancelled TimerTask cannot be scheduled
        // again, hence the new one.
        notifyDataSetChanged();
        cancelRefresh();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(12);
            }
        };
        if (refreshTimer != null) {
            // The first tick comes after 1000 ms, then every 1000 ms.
            refreshTimer.schedule(refreshTask, 1000, 1000);
        }
    }

    public void cancelRefresh() {
        if (refreshTask != null) {
            // Only the task is cancelled; the Timer stays usable for the next startRefresh.
            refreshTask.cancel();
        }
    }

    public void release() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshHandler != null) {
            // Passing null removes every pending message, including queued 12s that would
            // otherwise refresh after release.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    public LapWorried getItem(int position) {
        // Out-of-range positions give null, e.g. position 5 in a 5-item list, so callers must
        // check.
        if (dataSet != null && position >= 0 && position < dataSet.size()) {
            return dataSet.get(position);
        }
        return null;
    }

    public void refreshItems() {
        // For 3 items this posts three payload changes at positions 0, 1 and 2, each reaching
        // onBindItemPayloads for a bound row.
        for (int i = 0; i < dataSet.size(); i++) {
            LapWorried item = dataSet.get(i);
            if (item != null) {
                notifyItemChanged(i, item);
            }
        }
    }

    public void setDataSet(EstablishmentOccupy source) {
        // No notify happens here; the notifyDataSetChanged in startRefresh shows the new items.
        dataSet.clear();
        dataSet.addAll(source);
    }

    public final void bindItemViews(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        LapWorried item = getItem(position);
        if (item != null) {
            // 绑定标题
            viewHolder.titleView.setText(item.getString(StringDecoder.decode("", "")));
            viewHolder.subtitleView.setText(item.getString(StringDecoder.decode("", "")));

            // 设置点数
            String pointsText = ImageName.getAppString(R.string.angrymedia, item.getString(StringDecoder.decode("", "")));
            viewHolder.pointView.setText(pointsText);

            // 控制分割线显示
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // 绑定时间
            bindDescription(holder, item);
        }
    }

    public final void bindDescription(RecyclerView.ViewHolder holder, LapWorried item) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // The countdown comes from TaskHelper formatting a field value, then two replace passes
        // rewrite it before display.
        String countdownText = TaskHelper.formatCountdown(
                item.getString(StringDecoder.decode("", "")));

        countdownText = countdownText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        countdownText = countdownText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        viewHolder.timeView.setText(countdownText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trafficparticipate;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TaskViewHolder(view);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView pointView;
        public View divider;
        public TextView timeView;
        public View contentLayout;

        public TaskViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.task_title);
            subtitleView = (TextView) view.findViewById(R.id.task_title2);
            pointView = (TextView) view.findViewById(R.id.task_point);
            divider = view.findViewById(R.id.divide);
            timeView = (TextView) view.findViewById(R.id.task_time);
            contentLayout = view.findViewById(R.id.content_layout);

            // 设置点击监听器
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void onItemClick(View view) {
            // When ActionHelper.checkThrottle returns true, the click is dropped.
            if (ActionHelper.checkThrottle()) {
                return;
            }

            // Uses the position stored at bind time; getItem returns null if the list has since
            // shrunk past it.
            int position = (Integer) itemView.getTag();
            LapWorried task = getItem(position);
            if (task != null) {
                handleTaskClick(task);
            }
        }

        public final void handleTaskClick(LapWorried task) {
            int taskLevel = task.getInt(StringDecoder.decode("", ""));
            int guestState = GTConfig.instance().getState();

            // Guest state 0 only opens the tourist activity with 202 and 2, and context must be a
            // BaseActivity for that cast. Otherwise only tasks whose second integer field is 1
            // act: level 9 opens the wallet popup and level 10 switches tabs. Every task with that
            // field at 1 still notifies the listener with 0.
            if (guestState == 0) {
                ActivityManager.scheduleTouristCryActivity((BaseActivity) context, 202, 2);
            } else {
                if (task.getInt(StringDecoder.decode("", "")) == 1) {
                    switch (taskLevel) {
                        case 9:
                            showPopup();
                            break;

                        case 10:
                            openTroopWaitActivity(16);
                            break;
                    }

                    // 通知监听器
                    if (listener != null) {
                        listener.onButtonClick(0);
                    }
                }
            }
        }

        public final void openTroopWaitActivity(int tabIndex) {
            // The cached activity is keyed by class simple name plus mainNum; with nothing cached,
            // the click changes no tab.
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(
                    TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), "" + tabIndex);
            }
        }

        public final void showPopup() {
            // Opens the wallet dialog with amount 0.0 and flag false.
            ActivityManager.openWalletDialogSkipLogin(context, 0.0D, false);
        }
    }

    /**
     * May stay null; handleTaskClick checks before calling it.
     */
    public ButtonClickListener listener;

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }
}
