/*
 * RecyclerView adapter that shows task records, each read from a LapWorried through decoded keys,
 * with an icon, title, progress bar, highlighted status line and status button. Binding stores
 * each row's position as the item view's tag, and click handling reads it back to find the task.
 * Tapping the status button can post a reward request through ApiClient with activityId; a
 * matching success reply sets the task's state to 2 and redraws that row. Tapping the title icon
 * opens a TipDialog with a link taken from the task.
 */
package app.task3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.json.JsonHelper;
import app.net2.ResultCallback;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import dialog.ConfirmDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.BaseRecyclerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import tip.TipDialog;

public class TaskAdapter extends BaseRecyclerAdapter {

    public Context context;

    /**
     * Read once in the constructor from GTConfig, using a key built from its prefix and defaulting
     * to false. When true, every row's status button gets the carrierflight background whatever
     * the status.
     */
    public boolean tipsEnabled = false;

    /**
     * Sent with every reward request. Set it through setActivityId before claims are made,
     * otherwise 0 is sent.
     */
    public int activityId = 0;

    public EstablishmentOccupy tasks = new EstablishmentOccupy();


    public TaskAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.context = activity;
        tipsEnabled = GTConfig.instance().getBool(GTConfig.instance().keyPrefix + StringDecoder.decode("", ""), false);
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried task = getTask(position);
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        if (task != null) {
            // The tag is the only link from a view back to its position. Holders are recycled, so
            // it must be refreshed on every bind for onStatusClick to find the right task.
            holder.itemView.setTag(position);
            bindTask(holder, position);
        }
    }

    public LapWorried getTask(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        if (tasks == null || position < 0 || position >= tasks.size()) {
            return null;
        }
        return tasks.get(position);
    }

    public void setTasks(EstablishmentOccupy worriedEvents) {
        // Clearing and then adding keeps the same list object. notifyDataSetChanged makes every
        // visible row rebind.
        tasks.clear();
        tasks.addAll(worriedEvents);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views and holds its click, claim, request and dialog logic. It reads the
     * adapter's context, activityId and tasks directly.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public ImageView titleIconView;
        public TextView statusView;
        public TextView statusButton;
        public View rewardItem;
        public View divider;
        public SeekBar progressBar;


        public TaskViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.task_icon);
            titleView = itemView.findViewById(R.id.task_title);
            titleIconView = itemView.findViewById(R.id.task_title_icon);
            statusView = itemView.findViewById(R.id.task_statu);
            statusButton = itemView.findViewById(R.id.task_statu_btn);
            progressBar = itemView.findViewById(R.id.task_view_seek);
            divider = itemView.findViewById(R.id.divide);
            rewardItem = itemView.findViewById(R.id.task_reward_item);
            // The seek bar only displays progress; disabling it stops the user from dragging it.
            progressBar.setEnabled(false);
            // The status button and the title icon both route to onStatusClick, which tells them
            // apart by view id.
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStatusClick(v);
                }
            });
            titleIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStatusClick(view);
                }
            });
        }

        public void onStatusClick(View v) {
            // Clicks are dropped whenever ActionHelper.checkThrottle returns true.
            if (ActionHelper.checkThrottle()) {
                return;
            }
            int position = (int) itemView.getTag();
            LapWorried task = getTask(position);

            if (v.getId() == R.id.task_statu_btn) {
                if (task != null) {
                    handleClaim(position, task);
                }
            } else if (v.getId() == R.id.task_title_icon) {
                openUrl(task.getString(StringDecoder.decode("", "")));
            }
        }

        public final void handleClaim(int position, LapWorried task) {
            // A GTConfig state of 0 opens the tourist activity with arguments 202 and 2, instead
            // of claiming.
            if (GTConfig.instance().getState() == 0) {
                ActivityManager.scheduleTouristCryActivity((BaseActivity) context, 202, 2);
                return;
            }
            int buttonState = task.getInt(StringDecoder.decode("", ""));
            // Only a button state of 1 sends a request; any other value does nothing.
            if (buttonState == 1) {
                if ((BaseActivity) context == null) return;
                int flageValue = task.getInt(StringDecoder.decode("", ""));
                requestReward(position, task, flageValue);
            }
        }

        public final void requestReward(final int position, final LapWorried task, int flag) {
            ApiClient apiClient = new ApiClient(context);
            // The loading indicator is shown before the call, and each callback hides it first.
            showLoadingDialog();
            apiClient.submitRating(activityId, flag, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    String response = (String) data;
                    hideLoadingDialog();
                    // Responses for which JsonHelper.isWrappedString is false are ignored. A
                    // JSONException is caught with no action, leaving the row unchanged and no
                    // dialog shown.
                    if (JsonHelper.isWrappedString(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorMessage = jsonObject.getString(StringDecoder.decode("", ""));
                            if (errorMessage.equals(StringDecoder.decode("", ""))) {
                                // On a matching message the task record itself is set to 2 and
                                // only this row is rebound, so bindTask redraws it from the new
                                // value. The position used is the one captured when the request
                                // was sent.
                                task.putInt(StringDecoder.decode("", ""), 2);
                                notifyItemChanged(position);
                                showTipDialog(task.getString(StringDecoder.decode("", "")), task.getString(StringDecoder.decode("", "")));
                            }
                        } catch (JSONException e) {

                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    // Every failure shows the same app string in a toast popup, whatever errCode
                    // and errMsg contain.
                    hideLoadingDialog();
                    ((BaseActivity) context).showToastPopWindow(ImageName.getAppString(R.string.variableresponse));
                }

            });
        }

        public final void showTipDialog(String content, String code) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, content, code, 2);
            confirmDialog.show();
        }

        public final void showLoadingDialog() {
            // The context is the activity passed to the adapter's constructor and is cast to
            // BaseActivity here.
            if (context != null) {
                ((BaseActivity) context).showLoading();
            }
        }

        public final void hideLoadingDialog() {
            if (context != null) {
                ((BaseActivity) context).hideLoading();
            }
        }

        public final void openUrl(String url) {
            TipDialog tipDialog = new TipDialog(context, url);
            tipDialog.show();
        }


    }

    public final void bindTask(RecyclerView.ViewHolder h, int position) {
        TaskViewHolder holder = (TaskViewHolder) h;
        LapWorried task = getTask(position);
        if (task == null) return;
        String iconUrl = task.getString(StringDecoder.decode("", ""));
        // Glide loads the icon URL, showing the anticipatelittle image while loading and on error.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(iconUrl).placeholder(R.mipmap.anticipatelittle).error(R.mipmap.anticipatelittle);
        requestBuilder.into(holder.iconView);
        holder.titleView.setText(task.getString(StringDecoder.decode("", "")));
        //如果是最后一个，则隐藏分割线
        if (position == getItemCount() - 1) {
            // INVISIBLE keeps the divider's space, so the last row keeps the same height as the
            // others.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The title icon is shown only when this task string is non-empty, and removed from layout
        // otherwise.
        if (TextUtils.isEmpty(task.getString(StringDecoder.decode("", "")))) {
            holder.titleIconView.setVisibility(View.GONE);
        } else {
            holder.titleIconView.setVisibility(View.VISIBLE);
        }
        // The reward area gets a default colour first; the status 2 branch may replace it.
        int color = Color.parseColor(StringDecoder.decode("", ""));
        holder.rewardItem.setBackgroundColor(color);
        int status = task.getInt(StringDecoder.decode("", ""));
        // Status 1, status 2 and any other value each set the button's background, label and text
        // colour.
        if (status == 1) {
            holder.statusButton.setBackgroundResource(R.mipmap.releaseoven);
            holder.statusButton.setText(ImageName.getAppString(R.string.porchaggressive));
            holder.statusButton.setTextColor(context.getResources().getColor(R.color.nationalwhisper));
        } else if (status == 2) {
            holder.statusButton.setBackgroundResource(R.mipmap.carrierflight);
            holder.statusButton.setText(ImageName.getAppString(R.string.visitorslip));
            // For status 2 the first and last rows get shaped drawables and middle rows a flat
            // colour. With a single row, position 0 is checked first, so that row gets workslice.
            if (position == 0) {
                holder.rewardItem.setBackgroundResource(R.drawable.workslice);
            } else if (position == getItemCount() - 1) {
                holder.rewardItem.setBackgroundResource(R.drawable.nearlyreading);
            } else {
                int colorId = Color.parseColor(StringDecoder.decode("", ""));
                holder.rewardItem.setBackgroundColor(colorId);
            }
            holder.statusButton.setTextColor(context.getResources().getColor(R.color.terrorismcool));
        } else {
            holder.statusButton.setBackgroundResource(R.mipmap.carrierflight);
            holder.statusButton.setText(ImageName.getAppString(R.string.songdebt));
            holder.statusButton.setTextColor(context.getResources().getColor(R.color.terrorismcool));
        }
        // Runs after the status branches, so it overrides their background while keeping their
        // label and colour.
        if (tipsEnabled) {
            holder.statusButton.setBackgroundResource(R.mipmap.carrierflight);
        }
        String desc = task.getString(StringDecoder.decode("", ""));
        String target = task.getString(StringDecoder.decode("", ""));
        int progress = task.getInt(StringDecoder.decode("", ""));
        holder.progressBar.setProgress(progress);

        // The status line is a formatted app string built from target and desc.
        String content = ImageName.getAppString(R.string.futureviolent, target, desc);
        SpannableString spannableString = new SpannableString(content);
        // The span covers the first occurrence of target in the text, or starts at 0 if target is
        // not found. For example, text "done 3/5" with target "3/5" colours indices 5 to 8.
        int start = 0;
        if (content.contains(target)) {
            start = content.indexOf(target);
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), start, start + target.length(), 0x11);
        holder.statusView.setText(spannableString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.saladpart;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new TaskViewHolder(view);
    }

    @Override
    public void setup() {

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so a row's id changes when rows shift.
        return position;
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloadList) {
        LapWorried map = (LapWorried) payloadList.get(0);
    }

    public void setActivityId(int id) {
        this.activityId = id;
    }

}
