/*
 * Drives a RecyclerView list of entries, each with an amount, labels, a date and a live countdown
 * to an expiry time, plus action buttons. A java.util.Timer task posts message 15 to a Handler
 * once a second. The handler then re-notifies every row with its own data as the payload, so only
 * bindItemState reruns: it refreshes the remaining-time text or switches the row to its expired or
 * finished look. Button taps go through onActionClick, which finds the row's data from the
 * position stored in the item view's tag, then either confirms and sends a delete request through
 * ApiClient or opens a detail screen. Ticking starts only with startRefresh or resetItems, and
 * release stops the timer and clears the handler.
 */
package ui.countdown;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.date.DateConverter;
import app.dialog5.MessageDialog;
import app.json.JsonHelper;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import text.StringDecoder;

import log.buffer.LogBuffer;

import app.image.loader.ImageLoader;

import adapter.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.church.pop.AroundLong;

import yesterday.fate.ideal.lab.PmDeputy;

public class TaskCountdownAdapter extends BaseRecyclerAdapter {
    /**
     * Shown by removeItem, together with hiding the list and hintView, once the last entry has
     * been removed.
     */
    public View emptyView;
    public View hintView;
    public Handler handler;
    /**
     * Backing list for every position lookup; created once in the constructor and then only added
     * to, cleared or shrunk, never replaced.
     */
    public EstablishmentOccupy items;
    public ApiClient presenter;
    /**
     * Created in the constructor and cancelled and nulled only by release; after that,
     * startRefresh skips scheduling because of its null check.
     */
    public Timer timer;
    /**
     * The single repeating tick task; startRefresh replaces it, and stopTicker and release cancel
     * it while keeping or dropping the timer respectively.
     */
    public TimerTask tickTask;

    /**
     * Caches the row's views, sets the icon once per holder, and routes buttons 2 to 4 to
     * onActionClick; button1 only displays text.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView typeTag;
        public TextView timeText;
        public TextView statusText;
        public TextView amountText;
        public TextView amountTypeText;
        public TextView amountNameText;
        public TextView amountIdText;
        public TextView amountTimeText;
        public TextView amountTipsText;
        public TextView button1;
        public TextView button2;
        public TextView button3;
        public TextView button4;

        public TaskViewHolder(View itemView) {
            super(itemView);
            this.typeTag = (TextView) itemView.findViewById(R.id.tv_type1);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_type_time);
            this.statusText = (TextView) itemView.findViewById(R.id.tv_type);
            this.amountText = (TextView) itemView.findViewById(R.id.vt_money);
            this.amountTypeText = (TextView) itemView.findViewById(R.id.tv_money_type);
            this.amountNameText = (TextView) itemView.findViewById(R.id.tv_money_name);
            this.amountIdText = (TextView) itemView.findViewById(R.id.tv_money_id);
            this.amountTimeText = (TextView) itemView.findViewById(R.id.tv_money_time);
            this.amountTipsText = (TextView) itemView.findViewById(R.id.tv_money_tips);
            this.iconImage = (ImageView) itemView.findViewById(R.id.image_icon);
            this.button1 = (TextView) itemView.findViewById(R.id.view_btn1);
            this.button2 = (TextView) itemView.findViewById(R.id.view_btn2);
            this.button3 = (TextView) itemView.findViewById(R.id.view_btn3);
            this.button4 = (TextView) itemView.findViewById(R.id.view_btn4);
            // The icon is the same for every row, so it is loaded when the holder is created
            // rather than on each bind.
            this.iconImage.setImageBitmap(ImageLoader.loadBitmap(TaskCountdownAdapter.this.activity, PmDeputy.depo_image_money));
            this.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskViewHolder.this.onActionClick(view);
                }
            });
            this.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskViewHolder.this.onActionClick(view);
                }
            });
            this.button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskViewHolder.this.onActionClick(view);
                }
            });
        }

        /**
         * Relies on onBindViewHolder having stored the row position as an Integer tag on itemView
         * before any tap. ClickGuard.isFastClick filters out rapid repeat taps.
         */
        public void onActionClick(View view) {
            if (!ClickGuard.isFastClick()) {
                int position = ((Integer) this.itemView.getTag()).intValue();
                final LapWorried mapData = TaskCountdownAdapter.this.getItem(position);
                // getItem returns null for a position outside the list, for example one whose
                // entry was removed after the row was bound.
                if (mapData == null) {
                    return;
                }
                ButtonClickListener listener;
                // Delete path: nothing happens until the dialog's positive button (action_btn_pos)
                // is pressed, and the request is sent only if the network check passes.
                if (view.getId() == R.id.view_btn2) {
                    listener = new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int tag) {
                            if (tag == R.id.action_btn_pos) {
                                LogBuffer.getInstance().append(StringDecoder.decode("", "") + mapData.getString(StringDecoder.decode("", "")), true, false);
                                if (NetworkUtils.checkActivityNetwork()) {
                                    TaskViewHolder.this.requestDelete(mapData);
                                }
                            }
                        }
                    };
                    MessageDialog.createByResIds(TaskCountdownAdapter.this.activity, R.string.taskprepare, R.string.worriedwatch, R.string.appearancelay, listener).show();
                } else if (view.getId() == R.id.view_btn3) {
                    // The Boolean tag is written by bindItemState: true for an expired row, which
                    // opens the detail at once, and false for a row still counting down, which
                    // first asks for confirmation.
                    if (((Boolean) view.getTag()).booleanValue()) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                        if (NetworkUtils.checkActivityNetwork()) {
                            openDetail(mapData);
                        }
                    } else {
                        listener = new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int tag) {
                                if (tag == R.id.action_btn_pos) {
                                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                                    if (NetworkUtils.checkActivityNetwork()) {
                                        TaskViewHolder.this.openDetail(mapData);
                                    }
                                }
                            }
                        };
                        MessageDialog dialog = MessageDialog.createByResIds(TaskCountdownAdapter.this.activity, R.string.inquirynine, R.string.agestrongly, R.string.quickmonth, listener);
                        dialog.show();
                        // The check view is offered only while the GTConfig flag is false. Each
                        // tap flips the flag and swaps the drawable, so once the flag is left
                        // true, later dialogs show no check view.
                        if (!GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)) {
                            final TextView checkView = dialog.showCheckView();
                            checkView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)) {
                                        checkView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bedroomeducator, 0, 0, 0);
                                        GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), true);
                                        return;
                                    }
                                    checkView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.medicinebring, 0, 0, 0);
                                    GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), false);
                                }
                            });
                        }
                    }
                } else if (view.getId() == R.id.view_btn4) {
                    // Button 4 opens the detail directly, without a dialog, after logging and the
                    // network check.
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                    if (NetworkUtils.checkActivityNetwork()) {
                        openDetail(mapData);
                    }
                }
            }
        }

        /**
         * When the integer field equals 1, an activity is started with a single string from the
         * entry. Otherwise six string fields are packed into AroundLong.Data and a web page is
         * opened. Any exception from opening it is swallowed, so the user simply stays on the
         * list.
         */
        public final void openDetail(LapWorried mapData) {
            if (mapData.getInt(StringDecoder.decode("", "")) == 1) {
                ActivityManager.startHereMilkActivity(TaskCountdownAdapter.this.activity, mapData.getString(StringDecoder.decode("", "")));
                return;
            }
            AroundLong.Data dataItem = new AroundLong.Data(mapData.getString(StringDecoder.decode("", "")), mapData.getString(StringDecoder.decode("", "")), mapData.getString(StringDecoder.decode("", "")), mapData.getString(StringDecoder.decode("", "")), mapData.getString(StringDecoder.decode("", "")), mapData.getString(StringDecoder.decode("", "")));
            try {
                ActivityManager.openAroundLongWebPage(TaskCountdownAdapter.this.activity, dataItem, "", "");
            } catch (Exception e) {
            }
        }

        /**
         * Shows the loading indicator and sends a request with a string taken from the entry. Both
         * callbacks hide the loading indicator on every branch. onSuccess removes the row and
         * shows a toast only when JsonHelper.isWrappedString accepts the response text.
         */
        public final void requestDelete(final LapWorried mapData) {
            TaskCountdownAdapter.this.activity.showLoading();
            TaskCountdownAdapter.this.presenter.fetchUrlData(TaskCountdownAdapter.this.activity, mapData.getString(StringDecoder.decode("", "")), new ResultCallback() {
                @Override
                public void onSuccess(Object content) {
                    if (JsonHelper.isWrappedString(content.toString())) {
                        TaskCountdownAdapter.this.activity.showToastPopWindow(ImageName.getAppString(R.string.mouthfree));
                        TaskCountdownAdapter.this.removeItem(mapData.getString(StringDecoder.decode("", "")));
                    }
                    TaskCountdownAdapter.this.activity.hideLoading();
                }

                @Override
                public void onFailure(String code, String msg) {
                    TaskCountdownAdapter.this.activity.showToastPopWindow(msg);
                    // One specific failure code still removes the row locally, as in the success
                    // case; any other code only shows the message.
                    if (code.equals(StringDecoder.decode("", ""))) {
                        TaskCountdownAdapter.this.removeItem(mapData.getString(StringDecoder.decode("", "")));
                    }
                    TaskCountdownAdapter.this.activity.hideLoading();
                }
            });
        }
    }

    /**
     * The timer is created here but nothing is scheduled until startRefresh runs.
     */
    public TaskCountdownAdapter(Activity activity, RecyclerView recyclerView, View emptyView, View hintView) {
        super(activity, recyclerView);
        this.timer = new Timer();
        // Message 15 is the once-a-second countdown tick.
        this.handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any other message code is consumed (returns true) without doing anything.
                if (msg.what == 15) {
                    TaskCountdownAdapter.this.refreshCountdowns();
                }
                return true;
            }
        }).get());
        this.items = new EstablishmentOccupy();
        this.emptyView = emptyView;
        this.hintView = hintView;
        this.presenter = new ApiClient(activity);
    }

    @Override
    public void startRefresh() {
        notifyDataSetChanged();
        if (this.tickTask != null) {
            this.tickTask.cancel();
            this.tickTask = null;
        }
        this.tickTask = new TimerTask() {
            @Override
            public void run() {
                TaskCountdownAdapter.this.handler.sendEmptyMessage(15);
            }
        };
        // After release the timer is null, so this call only rebinds.
        if (this.timer != null) {
            this.timer.schedule(this.tickTask, 1000, 1000);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        LapWorried items = getItem(position);
        if (items != null) {
            taskHolder.itemView.setTag(Integer.valueOf(position));
            bindItemState(taskHolder, items);
            taskHolder.amountText.setText(items.getString(StringDecoder.decode("", "")));
            String type = ImageName.getAppString(R.string.scandalliterally, items.getString(StringDecoder.decode("", "")));
            String tips = items.getString(StringDecoder.decode("", ""));
            // With empty or missing tips the tips view is hidden and the name line shows only the
            // formatted type; otherwise the tips are wrapped in two decoder strings and appended
            // to that line.
            if (TextUtils.isEmpty(tips)) {
                taskHolder.amountTipsText.setVisibility(View.GONE);
            } else {
                type = type + StringDecoder.decode("", "") + tips + StringDecoder.decode("", "");
                taskHolder.amountTipsText.setVisibility(View.VISIBLE);
            }
            taskHolder.amountNameText.setText(type);
            taskHolder.amountIdText.setText(ImageName.getAppString(R.string.examinereality, items.getString(StringDecoder.decode("", ""))));
            taskHolder.button1.setText(items.getString(StringDecoder.decode("", "")));
            // The type label is chosen by comparing one field with an app string resource; any
            // other value, including a different case, gets the second label.
            if (items.getString(StringDecoder.decode("", "")).equals(ImageName.getAppString(R.string.exposurenumber))) {
                taskHolder.amountTypeText.setText(ImageName.getAppString(R.string.assistancelose));
            } else {
                taskHolder.amountTypeText.setText(ImageName.getAppString(R.string.electionpursue));
            }
            // The date goes through DateConverter, then a replaceAll with decoder strings, before
            // it is placed into a resource template.
            taskHolder.amountTimeText.setText(ImageName.getAppString(R.string.ordinarypayment, DateConverter.convertDate(items.getString(StringDecoder.decode("", ""))).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        LapWorried tuple2 = (LapWorried) payloads.get(0);
        TaskViewHolder childViewHolder = (TaskViewHolder) holder;
        if (tuple2 != null) {
            bindItemState(childViewHolder, tuple2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.twinweather;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an entry's id shifts after a row above it is removed.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Appends to the current entries rather than replacing them and does not restart the ticker;
     * resetItems does both.
     */
    public void setItems(EstablishmentOccupy mapList) {
        this.items.addAll(mapList);
        notifyDataSetChanged();
    }

    /**
     * Cancels only the task; the timer survives, so a later startRefresh can schedule a new one.
     */
    public void stopTicker() {
        if (this.tickTask != null) {
            this.tickTask.cancel();
            this.tickTask = null;
        }
    }

    public void release() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.tickTask != null) {
            this.tickTask.cancel();
            this.tickTask = null;
        }
        if (this.handler != null) {
            // Drops tick messages already queued before the task was cancelled, so no refresh runs
            // after release. A null handler afterwards also means a tick from a task that is still
            // running would fail.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    public LapWorried getItem(int index) {
        // Returns null instead of throwing for a negative or too-large index, or when there is no
        // list.
        if (this.items == null || index < 0 || index >= this.items.size()) {
            return null;
        }
        return this.items.get(index);
    }

    public void refreshCountdowns() {
        // Each non-null entry is notified at adapter position index + 1 with itself as the
        // payload; null entries are skipped.
        for (int index = 0; index < this.items.size(); index++) {
            LapWorried tuple2 = this.items.get(index);
            if (tuple2 != null) {
                notifyItemChanged(index + 1, tuple2);
            }
        }
    }

    public void removeItem(String id) {
        // Compares the id field of each entry and removes only the first match, then stops. A null
        // entry is skipped rather than compared.
        for (int index = 0; index < this.items.size(); index++) {
            LapWorried mapData = this.items.get(index);
            if (mapData != null && mapData.getString(StringDecoder.decode("", "")).equals(id)) {
                this.items.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
        // Runs whether or not a match was found, so calling this on an already empty list also
        // switches to the empty view.
        if (this.items.size() < 1) {
            this.recyclerView.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void resetItems(EstablishmentOccupy mapList) {
        this.items.clear();
        this.items.addAll(mapList);
        startRefresh();
    }

    public final void bindItemState(TaskViewHolder holder, LapWorried mapData) {
        // A non-zero integer field marks a finished entry. It hides the countdown, makes button3
        // unclickable with a different background and hides button4, without computing any time.
        if (holder != null && mapData.getInt(StringDecoder.decode("", "")) != 0) {
            holder.typeTag.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.statusText.setText(ImageName.getAppString(R.string.continueslip));
            holder.button3.setBackgroundResource(R.drawable.dustvillage);
            holder.button3.setClickable(false);
            holder.button4.setVisibility(View.GONE);
            return;
        }
        boolean isExpired = false;
        String time = "";
        String dateString = DateConverter.convertDate(mapData.getString(StringDecoder.decode("", "")));
        // The expiry string is normalised by DateConverter and parsed with a pattern from
        // StringDecoder; a parse failure prints the stack trace and returns, leaving the row's
        // views as they were.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
        try {
            long expiredTime = simpleDateFormat.parse(dateString).getTime();
            long currentTime = System.currentTimeMillis();
            if (expiredTime <= currentTime) {
                isExpired = true;
            } else {
                // Remaining time within the current day, split into hours, minutes and seconds.
                long diff = expiredTime - currentTime;
                // Worked example: diff = 90,061,000 ms gives days = 1, hours = 25 − 24 = 1,
                // minutes = 1501 − 1440 − 60 = 1, seconds = 90061 − 86400 − 3600 − 60 = 1. Whole
                // days are computed only to subtract them, so more than a day left shows just the
                // hours within the day.
                long days = diff / 86400000;
                long hours = (diff / 3600000) - (24 * days);
                long minutes = ((diff / 60000) - ((24 * days) * 60)) - (60 * hours);
                long seconds = (((diff / 1000) - ((24 * days) * 60 * 60)) - (60 * hours * 60)) - (60 * minutes);
                // Hours above 9 are appended bare; smaller values get a decoder string in front.
                // Minutes and seconds are joined with decoder-string separators, and a suffix
                // string follows the seconds.
                time = hours > 9 ? time + hours : time + StringDecoder.decode("", "") + hours;
                if (minutes > 9) {
                    time = time + StringDecoder.decode("", "") + minutes;
                } else {
                    time = time + StringDecoder.decode("", "") + minutes;
                }
                if (seconds > 9) {
                    time = time + StringDecoder.decode("", "") + seconds + StringDecoder.decode("", "");
                } else {
                    time = time + StringDecoder.decode("", "") + seconds + StringDecoder.decode("", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null holder gets the computation but nothing is shown.
        if (holder == null) {
            return;
        }
        try {
            // Expired: the countdown is hidden, button3 stays clickable with expired text and is
            // tagged true so onActionClick skips the confirmation dialog, and button4 is hidden.
            if (isExpired) {
                holder.typeTag.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
                holder.statusText.setText(ImageName.getAppString(R.string.continueslip));
                holder.button3.setBackgroundResource(R.drawable.technicalperception);
                holder.button3.setText(ImageName.getAppString(R.string.representativeschedule));
                holder.button3.setVisibility(View.VISIBLE);
                holder.button3.setTag(Boolean.valueOf(true));
                holder.button4.setVisibility(View.GONE);
                return;
            }
            // Still counting down: the time text is shown and button3 is tagged false, so a tap
            // opens the confirmation dialog first.
            holder.timeText.setText(time);
            holder.typeTag.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.statusText.setText(ImageName.getAppString(R.string.youngcreative));
            holder.button3.setBackgroundResource(R.drawable.technicalperception);
            holder.button3.setText(ImageName.getAppString(R.string.realizejustify));
            holder.button3.setVisibility(View.VISIBLE);
            holder.button3.setTag(Boolean.valueOf(false));
            if (!mapData.getBoolean(StringDecoder.decode("", "")) || mapData.getBoolean(StringDecoder.decode("", ""))) {
                holder.button4.setVisibility(View.GONE);
            } else {
                holder.button4.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
