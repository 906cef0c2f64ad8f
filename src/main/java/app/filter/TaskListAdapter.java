/*
 * Turns a list of task records into RecyclerView rows and turns taps on each row's action button
 * into navigation. The adapter owns one EstablishmentOccupy that updateTasks refills and getTask
 * reads with bounds checks. onBindViewHolder stores the row position in the item view's tag, and
 * bindTask fills the holder's views from the record. On click, TaskViewHolder reads that tag back,
 * fetches the same record and branches on its status: status 1 goes through handleTaskClick, and
 * status 3 may launch another installed app. The click paths cast context to Activity or
 * BaseActivity, so the constructor must receive such an Activity.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;

import adapter.BaseRecyclerAdapter;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import java.util.List;

import app.net2.RemoteConfigManager;

import round.establishment.loose.safe.EstablishmentOccupy;

import data.session.ObjectCache;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.ui.util.ActionHelper;

import web.UrlOpener;

/**
 * 任务列表数据适配器
 * 负责将任务数据绑定到RecyclerView的ViewHolder中
 * 支持点击跳转等功能
 */

public class TaskListAdapter extends BaseRecyclerAdapter {
    /**
     * Created once in the constructor; updateTasks refills this same instance rather than
     * replacing it, so getItemCount and getTask always read the current contents.
     */
    public EstablishmentOccupy taskList;
    public boolean taskEnabled;
    /**
     * Holds the constructor's Activity; handleTaskClick, jumpToTask and the login redirect cast it
     * to Activity or BaseActivity.
     */
    public Context context;

    public TaskListAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        taskEnabled = false;
        taskList = new EstablishmentOccupy();
        context = activity;
        // Overwrites the false set above with a boolean config flag whose key is the config prefix
        // joined to a decoded suffix, falling back to false when the key is absent.
        taskEnabled = GTConfig.instance().getBool(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), false);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (taskList != null) {
            return taskList.length();
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.indicationofficial;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TaskListAdapter.TaskViewHolder(view);
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        LapWorried record = (LapWorried) payloads.get(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried task = getTask(position);
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        if (task != null) {
            // The tag is the only link from a clicked button back to its record; onActionClick
            // casts it to int and looks the task up again.
            holder.itemView.setTag(position);
            bindTask(holder, position);
        }
    }

    public LapWorried getTask(int position) {
        // Out-of-range positions return null, e.g. with three tasks, position 3 or -1 gives null,
        // and callers then skip binding or clicking.
        if (taskList != null && position >= 0 && position < taskList.length()) {
            return taskList.getObject(position);
        }
        return null;
    }

    public void updateTasks(EstablishmentOccupy taskList) {
        // Clearing before adding makes the argument replace the old rows; notifyDataSetChanged
        // then rebinds every visible row, which fits getItemId returning the position.
        this.taskList.clear();
        this.taskList.addAll(taskList);
        notifyDataSetChanged();
    }

    public final void bindTask(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;

        // 获取对应位置的任务
        LapWorried task = getTask(position);
        if (task != null) {
            // 设置任务图标文字（不足两个字符时在前面补齐）
            String iconText = task.getString(StringDecoder.decode("", ""));
            // Texts of length 0 or 1 get a decoded prefix prepended; longer texts are used
            // unchanged.
            if (iconText.length() < 2) {
                iconText = StringDecoder.decode("", "") + iconText;
            }
            // 设置任务图标
            holder.iconView.setText(iconText);
            // 设置任务标题
            holder.titleView.setText(task.getString(StringDecoder.decode("", "")));
            holder.subtitleView.setText(task.getString(StringDecoder.decode("", "")));
            int itemCount = getItemCount();
            // Only the last row hides its divider, e.g. with 5 items only position 4; INVISIBLE
            // keeps the divider's space so row heights stay equal.
            if (position == itemCount - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // 根据任务状态处理显示逻辑
            int taskStatus = task.getInt(StringDecoder.decode("", ""));
            // Status 1 shows the button with a label picked by the action type (0, 1, or anything
            // else); status 3 shows a fixed label; any other status removes the button with GONE,
            // so it takes no space and cannot be clicked.
            if (taskStatus == 1) {
                holder.actionButton.setBackgroundResource(R.mipmap.increaseevidence);
                int actionType = task.getInt(StringDecoder.decode("", ""));
                if (actionType == 0) {
                    holder.actionButton.setText(ImageName.getAppString(R.string.recentlymedium));
                } else if (actionType == 1) {
                    holder.actionButton.setText(ImageName.getAppString(R.string.baseknow));
                } else {
                    holder.actionButton.setText(ImageName.getAppString(R.string.terrorunusual));
                }
                // 显示按钮
                holder.actionButton.setVisibility(View.VISIBLE);
            } else if (taskStatus == 3) {
                holder.actionButton.setBackgroundResource(R.mipmap.increaseevidence);
                holder.actionButton.setText(ImageName.getAppString(R.string.concentratedo));
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }

            // 处理状态显示
            String taskStatus1 = task.getString(StringDecoder.decode("", ""));
            String targetStr = task.getString(StringDecoder.decode("", ""));
            // The bar only displays the record's progress value; the holder disables it so the
            // user cannot drag it.
            holder.progressBar.setProgress(task.getInt(StringDecoder.decode("", "")));
            // 创建格式化的状态文本
            String statusText = ImageName.getAppString(R.string.futureviolent, targetStr, taskStatus1);
            SpannableString spannableString = new SpannableString(statusText);

            // 找到需要高亮显示的文本的位置
            int start = statusText.contains(targetStr) ? statusText.indexOf(targetStr) : 0;
            int end = start + targetStr.length();

            // 为指定文本设置前景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", "")));
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the colour
            // and text inserted at its end would not.
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置状态文本（带格式）
            holder.statusView.setText(spannableString);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void release() {
    }

    /**
     * Declared as an inner class so click handling can call the adapter's getTask and use its
     * context.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView statusView;
        public TextView actionButton;
        public SeekBar progressBar;
        public View dividerView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.task_icon);
            titleView = itemView.findViewById(R.id.task_title);
            subtitleView = itemView.findViewById(R.id.task_title2);
            statusView = itemView.findViewById(R.id.task_statu);
            actionButton = itemView.findViewById(R.id.task_statu_btn);
            progressBar = itemView.findViewById(R.id.task_view_seek);
            dividerView = itemView.findViewById(R.id.divide);
            // Disabled so the seek bar serves as a read-only progress indicator.
            progressBar.setEnabled(false);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });
        }

        /**
         * 根据包名启动应用
         *
         * @param packageName 要启动的应用包名
         */
        public void launchApp(Context context, String packageName) {
            // 获取包管理器
            PackageManager packageManager = context.getPackageManager();

            // 创建启动Intent
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; then the configured web address is opened instead.
            if (launchIntent != null) {
                // 包名已安装，启动应用
                context.startActivity(launchIntent);
            } else {
                openDefaultUrl();
            }
        }

        /**
         * 活动按钮
         */
        public void onActionClick(View view) {
            // When the throttle check returns true the click is dropped, which guards against
            // repeated taps.
            if (ActionHelper.checkThrottle()) return;
            // Reads the position saved at bind time; getTask rechecks bounds, so a position that
            // is no longer valid yields null and the click does nothing.
            int position = (int) itemView.getTag();
            LapWorried handle = getTask(position);
            if (handle != null) {
                int taskStatus = handle.getInt(StringDecoder.decode("", ""));
                if (taskStatus == 1) {
                    handleTaskClick(position, handle);
                } else if (taskStatus == 3) {
                    String type = handle.getString(StringDecoder.decode("", ""));
                    // The app is launched only when the type matches one of two decoded values and
                    // the account string is non-empty; otherwise a status-3 click has no effect.
                    if ((type.equals(StringDecoder.decode("", "")) || type.equals(StringDecoder.decode("", ""))) && !(new AccountHelper().getAccount()).isEmpty()) {
                        String pkgName = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                        launchApp(context, pkgName);
                    }
                }
            }
        }

        /**
         * 处理任务点击事件
         */
        public final void handleTaskClick(int position, LapWorried task) {
            boolean handled = false;
            int taskButton = task.getInt(StringDecoder.decode("", ""));

            // Logged-out users (login state 0) are sent to the tourist activity with codes 202 and
            // 2, and the button type is never examined.
            if (GTConfig.instance().getLoginState() == 0) {
                ActivityManager.scheduleTouristCryActivity((BaseActivity) context, 202, 2);
                return;
            }

            // Type 0 opens a task by key when the record has a non-empty link and otherwise
            // switches a tab by a code; type 1 opens the wallet dialog; type 2 opens the
            // configured address.
            switch (taskButton) {
                case 0:
                    String skipUrl = task.getString(StringDecoder.decode("", ""));
                    if (TextUtils.isEmpty(skipUrl)) {
                        String skiptypenum = task.getString(StringDecoder.decode("", ""));
                        if (skiptypenum.equals(StringDecoder.decode("", ""))) {
                            reportTroopStatus(2);
                        } else if (skiptypenum.equals(StringDecoder.decode("", ""))) {
                            reportTroopStatus(4);
                        } else if (skiptypenum.equals(StringDecoder.decode("", ""))) {
                            reportTroopStatus(5);
                        } else if (skiptypenum.equals(StringDecoder.decode("", ""))) {
                            reportTroopStatus(6);
                        } else if (skiptypenum.equals(StringDecoder.decode("", ""))) {
                            reportTroopStatus(7);
                        } else {
                            // Any link type not matched above falls back to tab code 16.
                            reportTroopStatus(16);
                        }
                    } else {
                        jumpToTask(skipUrl);
                        handled = true;
                    }
                    break;
                case 1:
                    openTaskPage();
                    handled = true;
                    break;
                case 2:
                    openDefaultUrl();
                    handled = true;
                    break;
                default:
                    break;
            }

            // handled stays false for type 0 without a link and for unknown types; the hosting
            // Activity then finishes with result code 311 so its caller can react, e.g. after the
            // tab switch requested above.
            if (!handled) {
                ((Activity) context).setResult(311);
                ((Activity) context).finish();
            }
        }

        public final void openDefaultUrl() {
            String appUrl = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
            // When the configured address lacks the decoded marker, it is rebuilt as
            // RemoteConfigManager's selected prefix followed by a config value.
            if (!appUrl.contains(StringDecoder.decode("", ""))) {
                appUrl = RemoteConfigManager.getInstance().getSelectedP() + ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
            }
            new UrlOpener().open(appUrl);
        }

        public final void jumpToTask(String taskId) {
            LapWorried taskHandle = OrderCache.getInstance().getByKey(taskId);
            // A missing cached record or one whose decoded int field is 0 shows a toast; otherwise
            // the activity starts with two ints from that record, flag 0 and a null extra.
            if (taskHandle == null || taskHandle.getInt(StringDecoder.decode("", "")) == 0) {
                ((BaseActivity) context).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
            } else {
                ActivityManager.startBeyondLocationWithFlag((Activity) context, taskHandle.getInt(StringDecoder.decode("", "")), taskHandle.getInt(StringDecoder.decode("", "")), 0, null);
            }
        }

        public final void reportTroopStatus(int taskType) {
            // The target screen is found in ObjectCache under its simple class name plus
            // TubeCouncil.mainNum; if nothing is cached the tab switch is skipped silently.
            TroopWaitActivity taskFragment = (TroopWaitActivity) ObjectCache.get(
                    TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);

            if (taskFragment != null) {
                // The tab code is passed as a string, e.g. taskType 5 becomes "5".
                taskFragment.switchTab(StringDecoder.decode("", ""), "" + taskType);
            }
        }

        /**
         * 打开任务页面
         */
        public final void openTaskPage() {
            // Opens the wallet dialog with an amount of 0.0 and the flag true, which the method
            // name ties to skipping login.
            ActivityManager.openWalletDialogSkipLogin(context, 0.0, true);
        }
    }
}
