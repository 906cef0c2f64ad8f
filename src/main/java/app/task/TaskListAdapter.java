/*
 * A RecyclerView adapter that shows a list of task records held in dataSet. Each row gets an icon,
 * texts, a reward line, a status button, and either a progress bar or a countdown. While
 * refreshing is on, a Timer posts message 14 to the handler each second, and the handler redraws
 * each non-null row's countdown through the payload bind. A click on the status button goes to
 * TaskViewHolder, which picks a reaction from mode, the GTConfig state and two int fields of the
 * task: opening another screen, switching a tab on a cached TroopWaitActivity, or sending a
 * request that updates the row. startRefresh starts the ticks, cancelRefresh pauses them and
 * release stops the timer and drops the handler for good.
 */
package app.task;

import cookie.self.association.remaining.LapWorried;
import round.establishment.loose.safe.EstablishmentOccupy;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;


import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.net2.ResultCallback;

import app.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;


import util.ResourceUtil;

import yesterday.historic.growing.career.NoteProspectActivity;

import adapter.BaseRecyclerAdapter;

import dialog.ConfirmDialog;

import app.history.BaseActivity;

import app.json.JsonHelper;

import app.task5.TaskHelper;

import app.ui.util.ActionHelper;

import data.session.ObjectCache;

import event.bus.EventBus;

import text.StringDecoder;

public class TaskListAdapter extends BaseRecyclerAdapter {
    /**
     * Chooses both row layout and click handling: 1 shows the countdown text and hides the
     * progress bar and icon, and routes clicks to handleModeOne; any other value shows the bar and
     * icon and routes to handleModeTwo.
     */
    public int mode = 1;

    public Context context;

    /**
     * Created once per adapter; release cancels it and sets it to null, after which startRefresh
     * no longer schedules anything.
     */
    public Timer timer = new Timer();
    public TimerTask refreshTask;
    /**
     * Read once in the constructor; when true every status button gets the carrierflight
     * background and onButtonClick ignores all clicks.
     */
    public boolean flagEnabled = false;
    // message 14 refreshes every item once per timer tick
    public Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 14) {
                refreshAllItems();
            }
            return true;
        }
    }).get());


    /**
     * Kept as one instance for the adapter's life; updateData refills it in place, and
     * getItemCount and getItem still guard against null.
     */
    public EstablishmentOccupy dataSet = new EstablishmentOccupy();

    /**
     * The context is stored as given, but later code casts it to BaseActivity and Activity, so it
     * must be a BaseActivity for those paths.
     */
    public TaskListAdapter(Activity context, RecyclerView recyclerView, int mode) {
        super(context, recyclerView);
        this.context = context;
        this.mode = mode;
        // The key is GTConfig's keyPrefix plus a decoded suffix, defaulting to false when unset.
        flagEnabled = GTConfig.instance().getBool(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), false);
    }

    /**
     * Any earlier task is cancelled first so only one task ticks at a time. The first tick comes
     * after 1000 ms and then every 1000 ms on the Timer's own thread, which is why it only posts a
     * message and leaves view work to the handler.
     */
    @Override
    public void startRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }

        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(14);
            }
        };
        if (timer != null) {
            timer.schedule(refreshTask, 1000, 1000);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    /**
     * The position goes into the item view's tag because onButtonClick reads it back to find the
     * task; the holder is also stored under the R.id.task_time key. A null task leaves the
     * recycled row unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried task = getItem(position);
        TaskViewHolder orderHolder = (TaskViewHolder) holder;
        if (task != null) {
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.task_time, orderHolder);
            bindItem(holder, position);
        }
    }

    /**
     * payloads.get(0) is the task object passed by refreshAllItems; only the countdown text is
     * redrawn, and only in mode 1, so the rest of the row stays as the full bind left it.
     */
    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        LapWorried task = (LapWorried) payloads.get(0);
        if (task != null) {
            if (mode == 1) {
                bindTimeText(holder, task);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.husbandsize;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TaskViewHolder(view);
    }

    /**
     * Item ids equal positions, so an id moves with the row index, not with a task.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stops the ticks but keeps the Timer, so startRefresh can schedule a new task later.
     */
    public void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

    /**
     * The Timer is cancelled only when a task exists. The handler is cleared and nulled last so
     * messages already queued by the last tick do not run.
     */
    public void release() {
        if (timer != null && refreshTask != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Out-of-range positions such as -1 or size() return null instead of throwing.
     */
    public LapWorried getItem(int position) {
        return dataSet != null && position >= 0 && position < dataSet.size() ? dataSet.get(position) : null;
    }

    /**
     * Passing the task as payload makes RecyclerView call onBindItemPayloads rather than a full
     * rebind.
     */
    public void refreshAllItems() {
        for (int i = 0; i < dataSet.size(); i++) {
            LapWorried task = dataSet.get(i);
            if (task != null) {
                notifyItemChanged(i, task);
            }
        }
    }

    /**
     * There is no notify call here, so the list shows the new contents only after the caller
     * notifies the adapter.
     */
    public void updateData(EstablishmentOccupy dataList) {
        dataSet.clear();
        dataSet.addAll(dataList);
    }

    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        LapWorried task = getItem(position);
        if (task != null) {
            // The icon bitmap comes from TaskHelper, keyed by one of the task's int fields.
            Bitmap bitmap = TaskHelper.loadTaskIcon(task.getInt(StringDecoder.decode("", "")));
            holder.icon.setImageBitmap(bitmap);

            holder.title.setText(task.getString(StringDecoder.decode("", "")));
            holder.subtitle.setText(task.getString(StringDecoder.decode("", "")));
            holder.point.setText(ResourceUtil.getAppString(R.string.angrymedia, task.getString(StringDecoder.decode("", ""))));
            // Only the last row hides its divider; the else branch resets recycled rows that were
            // last before.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // States 1 to 5 each set a background and a label, with 3, 4 and 5 sharing the
            // carrierflight background. Any other value sets nothing, so a recycled holder keeps
            // its previous look.
            int state = task.getInt(StringDecoder.decode("", ""));
            if (state == 1) {
                holder.statuButton.setBackgroundResource(R.mipmap.increaseevidence);
                holder.statuButton.setText(ResourceUtil.getAppString(R.string.accusenorthern));
            } else if (state == 2) {
                holder.statuButton.setBackgroundResource(R.mipmap.releaseoven);
                holder.statuButton.setText(ResourceUtil.getAppString(R.string.poetsuddenly));
            } else if (state == 3) {
                holder.statuButton.setBackgroundResource(R.mipmap.carrierflight);
                holder.statuButton.setText(ResourceUtil.getAppString(R.string.concentratedo));
            } else if (state == 4) {
                holder.statuButton.setBackgroundResource(R.mipmap.carrierflight);
                holder.statuButton.setText(ResourceUtil.getAppString(R.string.lookfreedom));
            } else if (state == 5) {
                holder.statuButton.setBackgroundResource(R.mipmap.carrierflight);
                holder.statuButton.setText(ResourceUtil.getAppString(R.string.oppositionedge));
            }

            // Overrides the state background chosen above, while the label text stays.
            if (flagEnabled) {
                holder.statuButton.setBackgroundResource(R.mipmap.carrierflight);
            }

            // Progress uses two string fields that must parse as doubles. For limit "3" and statu
            // "10", progress is 300 and 300 / 10.0 gives 30. For limit "1" and statu "3", 100 /
            // 3.0 is 33.33, truncated to 33. Equal strings set 100 with a decoded text. An empty
            // field, or limit equal to a decoded sentinel, sets 0.
            String statu = task.getString(StringDecoder.decode("", ""));
            String limit = task.getString(StringDecoder.decode("", ""));
            String current;
            if (!TextUtils.isEmpty(statu) && !TextUtils.isEmpty(limit) && !limit.equals(StringDecoder.decode("", ""))) {
                if (limit.equals(statu)) {
                    current = StringDecoder.decode("", "");
                    holder.seekBar.setProgress(100);
                } else {
                    int progress = (int) (Double.parseDouble(limit) * 100);
                    int percentage = (int) (progress / Double.parseDouble(statu));
                    holder.seekBar.setProgress(percentage);
                    current = percentage + StringDecoder.decode("", "");
                }

            } else {
                holder.seekBar.setProgress(0);
                current = StringDecoder.decode("", "");
            }


            // The status line is a resource string formatted with current. The span colours that
            // substring, starting at index 0 when it is not found.
            String status = ResourceUtil.getAppString(R.string.rightpc, current);
            SpannableString spannableString = new SpannableString(status);
            int startIndex = 0;
            if (status.contains("" + current)) {
                startIndex = status.indexOf("" + current);
            }
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    startIndex,
                    startIndex + current.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.statu.setText(spannableString);
            // The mode-1 branch binds the countdown at once, so the row is right before the first
            // tick.
            if (mode == 1) {
                holder.seekBar.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                bindTimeText(holder, task);
            } else {
                holder.seekBar.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The countdown text comes from TaskHelper formatting one string field of the task, after
     * which two decoded substrings are replaced in turn before display.
     */
    public final void bindTimeText(RecyclerView.ViewHolder viewHolder, LapWorried task) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;

        String realTimeString = TaskHelper.formatCountdown(task.getString(StringDecoder.decode("", "")));
        String subContent = realTimeString.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        holder.timeText.setText(subContent);
    }

    /**
     * Inner and non-static, so it reads the adapter's context, mode, flagEnabled and getItem
     * directly.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView point;
        public TextView statu;
        public TextView statuButton;
        public SeekBar seekBar;
        public View divider;
        public TextView timeText;

        public TaskViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.task_icon);
            this.title = view.findViewById(R.id.task_title);
            this.subtitle = view.findViewById(R.id.task_title2);
            this.point = view.findViewById(R.id.task_point);
            this.statu = view.findViewById(R.id.task_statu);
            this.statuButton = view.findViewById(R.id.task_statu_btn);
            this.seekBar = view.findViewById(R.id.task_view_seek);
            this.divider = view.findViewById(R.id.divide);
            this.timeText = view.findViewById(R.id.task_time);
            // Disabled so the seek bar only shows progress and cannot be dragged.
            seekBar.setEnabled(false);
            statuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                }
            });
        }

        /**
         * A throttled click returns first, then flagEnabled blocks every click. The position comes
         * from the tag set in onBindViewHolder, so the task is looked up again at click time.
         */
        public void onButtonClick(View view) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            if (flagEnabled) {
                return;
            }
            int position = (int) itemView.getTag();
            LapWorried task = getItem(position);
            if (task != null) {
                if (mode == 1) {
                    handleModeOne(position, task);
                } else {
                    handleModeTwo(position, task);
                }
            }
        }

        /**
         * When GTConfig state is 0, every task opens the scheduleTouristCryActivity screen with
         * 202 and 2. Otherwise an action value of 1 handles type 9 by claiming the reward and type
         * 10 by switching to tab 16, and an action value of 2 sends a request using another int
         * field as its type. Any other action value does nothing.
         */
        public final void handleModeOne(final int position, LapWorried task) {
            int type = task.getInt(StringDecoder.decode("", ""));
            if (GTConfig.instance().getState() == 0) {
                ActivityManager.scheduleTouristCryActivity((BaseActivity) context, 202, 2);
            } else {
                boolean needFc = true;
                int action = task.getInt(StringDecoder.decode("", ""));
                if (action == 1) {
                    switch (type) {
                        case 9:
                            claimReward();
                            needFc = false;
                            break;
                        case 10:
                            showTroopCode(16);
                            break;
                        default:
                            break;
                    }
                    // Every action-1 path except claimReward sets result 311 and finishes the
                    // activity, including types with no case. The reward path keeps the activity
                    // open under the wallet dialog.
                    if (needFc) {
                        ((Activity) context).setResult(311);
                        ((Activity) context).finish();
                    }

                } else if (action == 2) {
                    final int tabType = task.getInt(StringDecoder.decode("", ""));
                    BaseActivity activity = (BaseActivity) context;
                    if (activity != null) {
                        requestTaskStatus(position, task, tabType);
                    }
                }
            }
        }

        /**
         * When GTConfig state is 0, type 2 opens startAppendIslandActivity with an empty string
         * and every other type opens the tourist screen. Otherwise an action value of 1 maps type
         * codes to targets, with several codes sharing one target, and an action value of 2 sends
         * a request using the type itself.
         */
        public final void handleModeTwo(final int position, LapWorried task) {
            int type = task.getInt(StringDecoder.decode("", ""));
            if (GTConfig.instance().getState() == 0) {
                if (type == 2) {
                    ActivityManager.startAppendIslandActivity((BaseActivity) context, "");
                } else {
                    ActivityManager.scheduleTouristCryActivity((BaseActivity) context, 202, 2);
                }
            } else {
                boolean needFc = true;
                int action = task.getInt(StringDecoder.decode("", ""));
                if (action == 1) {
                    switch (type) {
                        case 3:
                        case 7:
                            openCheckPage();
                            break;
                        case 4:
                        case 8:
                            openTaskPage(type);
                            break;
                        case 9:
                        case 20:
                            showTroopCode(2);
                            break;
                        case 10:
                        case 19:
                            showTroopCode(4);
                            break;
                        case 11:
                        case 23:
                            showTroopCode(7);
                            break;
                        case 12:
                        case 21:
                            showTroopCode(5);
                            break;
                        case 13:
                        case 15:
                        case 22:
                            showTroopCode(6);
                            break;
                        case 16:
                            openSettlementPage();
                            break;
                        case 17:
                            openNarrativePage();
                            break;
                        case 18:
                            openMainPage();
                            break;
                        case 27:
                            copyAndOpenLink();
                            break;
                        case 53:
                            showTroopHint();
                            break;
                        case 6:
                        case 14:
                            claimReward();
                            needFc = false;
                            break;
                        case 5:
                        case 50:
                            showTroopFinish();
                            break;
                        case 26:
                            openExternalPage();
                            break;
                        case 59:
                        case 60:
                            // Types 6, 14, 59 and 60 are the only ones here that clear needFc;
                            // every other type, listed or not, ends with result 311 and finish.
                            claimReward();
                            needFc = false;
                            break;
                        case 54:
                            openMainPage();
                            break;
                        case 51:
                            showTroopText(StringDecoder.decode("", ""));
                            break;
                        case 24:
                        case 25:
                        case 52:
                        case 58:
                        case 61:
                        case 62:
                            showTroopCode(16);
                            break;
                        case 72:
                            showTroopNotice();
                            break;
                        case 55:
                            openNotePage(StringDecoder.decode("", ""));
                            break;
                        case 56:
                        case 57:
                            showTroopNoticeByCode(type);
                            break;
                        default:
                            break;
                    }
                    if (needFc) {
                        ((Activity) context).setResult(311);
                        ((Activity) context).finish();
                    }

                } else if (action == 2) {
                    BaseActivity activity = (BaseActivity) context;
                    if (activity != null) {
                        requestTaskStatus(position, task, type);
                    }
                }
            }
        }

        /**
         * The loading view is shown before fetchByCount and hidden first in both callbacks, so it
         * clears on every outcome.
         */
        public final void requestTaskStatus(final int position, final LapWorried task, final int type) {
            ApiClient client = new ApiClient(context);
            showProgress();
            client.fetchByCount(type, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    String str = (String) result;
                    hideProgress();
                    // Only when the response is wrapped JSON whose decoded key is non-null does
                    // the code write 3 into one of the task's int fields. It then rebinds that
                    // row, posts the raw response on the EventBus and shows a dialog with two task
                    // strings.
                    if (JsonHelper.isWrappedString(str)) {
                        try {
                            JSONObject Json = new JSONObject(str);
                            if (!Json.isNull(StringDecoder.decode("", ""))) {
                                task.putInt(StringDecoder.decode("", ""), 3);
                                notifyItemChanged(position);
                                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), str);
                                showConfirm(task.getString(StringDecoder.decode("", "")), task.getString(StringDecoder.decode("", "")));
                            }
                        } catch (JSONException e) {
                            // malformed response: leave the item unchanged
                        }
                    }

                }

                @Override
                public void onFailure(String errorCode, String message) {
                    // On failure the task is left unchanged and a toast is shown.
                    hideProgress();
                    ((BaseActivity) context).showToastPopWindow(ResourceUtil.getAppString(R.string.variableresponse));
                }
            });

        }


        /**
         * Null-checks context before the cast; both helpers work only when context is a
         * BaseActivity.
         */
        public final void hideProgress() {
            if (context != null) {
                ((BaseActivity) context).hideLoading();
            }
        }

        public final void showProgress() {
            if (context != null) {
                ((BaseActivity) context).showLoading();
            }
        }

        public final void showConfirm(String title, String content) {
            ConfirmDialog dialog = new ConfirmDialog(context, title, content, 1);
            dialog.show();
        }


        /**
         * The URL comes from the config object, and optString gives an empty string when the key
         * is missing. It is put into a decoded template by replace. Only the plain URL is copied
         * to the clipboard, and the copy happens before the try, so it stays even if the launch
         * fails.
         */
        public final void copyAndOpenLink() {
            String url = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));

            String appUrl = StringDecoder.decode("", "").replace(StringDecoder.decode("", ""), url);

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode("", ""));
            ClipData clipData = ClipData.newPlainText(null, url);
            clipboard.setPrimaryClip(clipData);

            // Any exception, including no activity able to handle the intent, shows a second toast
            // and skips TaskHelper.claimOnce, so code 27 is claimed only after a successful
            // launch.
            try {
                ((BaseActivity) context).showToastPopWindow(ResourceUtil.getAppString(R.string.dinnertraining));
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(appUrl));
                context.startActivity(intent);
                TaskHelper.claimOnce((Activity) context, StringDecoder.decode("", ""), 27);
            } catch (Exception exception) {
                ((BaseActivity) context).showToastPopWindow(ResourceUtil.getAppString(R.string.yestax));
            }
        }

        /**
         * Opens NoteProspectActivity with an int extra of 2, then calls claimOnce with 55. There
         * is no try here, unlike copyAndOpenLink.
         */
        public final void openNotePage(String taskSource) {
            ((BaseActivity) context).startActivity(new Intent(((BaseActivity) context), NoteProspectActivity.class).putExtra(StringDecoder.decode("", ""), (int) 2));
            TaskHelper.claimOnce((Activity) context, StringDecoder.decode("", ""), 55);
        }

        public final void openSettlementPage() {
            ActivityManager.startAidSettlementActivity((Activity) context, false, 0, 0, null);
        }

        /**
         * Each showTroop method looks up a TroopWaitActivity in ObjectCache under its simple class
         * name plus TubeCouncil.mainNum. When none is cached nothing happens, yet handleModeOne
         * and handleModeTwo still finish the activity afterwards.
         */
        public final void showTroopNotice() {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }

        /**
         * The tab id is passed as text, so 16 becomes "16".
         */
        public final void showTroopCode(int tabId) {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), "" + tabId);
            }
        }

        /**
         * Code 56 picks the first decoded pair; any other code, here 57, picks the second.
         */
        public final void showTroopNoticeByCode(int code) {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                if (code == 56) {
                    activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
        }

        /**
         * Switches with an empty second argument, then asks the activity to refresh its current
         * fragment.
         */
        public final void showTroopFinish() {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), "");
                activity.refreshCurrentFragment();
            }
        }

        public final void showTroopHint() {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), "");
            }
        }

        public final void showTroopText(String s) {
            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (activity != null) {
                activity.switchTab(StringDecoder.decode("", ""), s);
            }
        }


        public final void openCheckPage() {
            ActivityManager.checkAndOpenOccurBuck((Activity) context);
        }

        public final void openNarrativePage() {
            ActivityManager.startThoughNarrativeActivity((Activity) context);
        }

        public final void openExternalPage() {
            ActivityManager.startMindSelectActivity((BaseActivity) context, "", 10, StringDecoder.decode("", ""));
        }

        public final void openMainPage() {
            ActivityManager.openConfigNameDialog((Activity) context, false);
        }

        /**
         * Builds a fresh record rather than using the clicked task. Type 4 stores one decoded
         * value and any other type, here 8, stores the other, plus a decoded URL, a true flag and
         * one more string, before passing it to startNetRecordingWithDefault.
         */
        public final void openTaskPage(int action) {
            LapWorried task = new LapWorried();
            String url = StringDecoder.decode("", "");
            if (action == 4) {
                task.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                task.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            task.putString(StringDecoder.decode("", ""), url);
            task.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
            task.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ActivityManager.startNetRecordingWithDefault((Activity) context, task);
        }

        /**
         * Opens the wallet dialog with 0.0 and true. Callers clear needFc for it, so the current
         * activity is not finished.
         */
        public final void claimReward() {
            ActivityManager.openWalletDialogSkipLogin(context, 0.0, true);
        }
    }
}
