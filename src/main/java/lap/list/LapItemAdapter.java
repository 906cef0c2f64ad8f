/*
 * Lists entries held in an EstablishmentOccupy and, in one mode, lets the user cancel an entry
 * through the API. setData appends entries and replaceData replaces them. removeItemById deletes a
 * row after a successful cancel or one particular failure code. bindItem fills each row's id,
 * time, two formatted amounts and status. The mode string, fixed at construction, decides in both
 * the view holder and bindItem whether the action button is wired and shown. Each bound row's
 * itemView carries its position as a tag, which the button handler uses to find its entry.
 */
package lap.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import app.date.DateConverter;

import app.util.number.NumberUtils;

import app.net2.ResultCallback;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.history.BaseActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class LapItemAdapter extends BaseRecyclerAdapter {
    /**
     * Created once in the constructor and only changed afterwards, so every method works on the
     * same container.
     */
    public EstablishmentOccupy data;
    public View emptyView;
    public ApiClient presenter;
    /**
     * Compared with a decoded string. A match turns on the cancel button and the first status
     * text.
     */
    public String mode;

    public LapItemAdapter(Activity activity, String mode, RecyclerView recyclerView, View emptyView) {
        super(activity, recyclerView);
        this.mode = mode;
        this.data = new EstablishmentOccupy();

        this.emptyView = emptyView;
        presenter = new ApiClient(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fairlyhappy;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public void setup() {

    }

    @Override
    public int getItemCount() {
    return data != null ? data.size() : 0;
}

    /**
     * Appends rather than replaces, so passing the same page twice lists its entries twice.
     * replaceData clears first.
     */
    public void setData(EstablishmentOccupy data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Returns null for positions outside 0 to size-1, for example -1 or size, so callers check for
     * null instead of handling an index exception.
     */
    public LapWorried getItemAt(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Removes only the first entry whose decoded id field equals id, then notifies that single
     * position. If nothing matches, only the empty check runs. When the list ends up empty, the
     * RecyclerView is hidden and emptyView is shown.
     */
    public void removeItemById(String id) {
        for (int i = 0; i < data.size(); i++) {
            LapWorried worried = data.get(i);
            if (worried != null && worried.getString(StringDecoder.decode("", "")).equals(id)) {

                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

        if (data.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void replaceData(EstablishmentOccupy data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per holder and applies the shared regular font when GTConfig has
     * one. It then wires or hides the action button depending on mode.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemId;
        public TextView tvItemTime;
        public TextView tvItemPre;
        public TextView tvItemShouzhi;
        public TextView tvItemStatus;
        public TextView btnItemAction;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvItemId = itemView.findViewById(R.id.tvItemId);
            tvItemTime = itemView.findViewById(R.id.tvItemTime);
            tvItemPre = itemView.findViewById(R.id.tvItemPre);
            tvItemShouzhi = itemView.findViewById(R.id.tvItemShouzhi);
            tvItemStatus = itemView.findViewById(R.id.tvItemStatu);
            btnItemAction = itemView.findViewById(R.id.tvItemBtn);

            if (GTConfig.instance().fontRegular != null) {
                tvItemPre.setTypeface(GTConfig.instance().fontRegular);
                tvItemShouzhi.setTypeface(GTConfig.instance().fontRegular);
                tvItemStatus.setTypeface(GTConfig.instance().fontRegular);
                tvItemId.setTypeface(GTConfig.instance().fontRegular);
            }

            // Only in the matching mode does the button get a listener. In other modes it is gone
            // for the holder's whole life, because bindItem changes its visibility only in the
            // matching mode.
            if (mode.equals(StringDecoder.decode("", ""))) {
                btnItemAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(v);
                    }
                });
            } else {
                btnItemAction.setVisibility(View.GONE);
            }
        }

        /**
         * Ignores rapid repeat taps through ClickGuard, then maps the row back to its entry using
         * the position tag that bindItem sets. A tag outside the current range gives null, and
         * nothing happens.
         */
        public void onButtonClick(View view) {
            if (ClickGuard.isFastClick()) {
                return;
            }

            int position = (int) this.itemView.getTag();
            LapWorried worried;
            worried = getItemAt(position);

            if (worried != null) {
                if (view.getId() == R.id.tvItemBtn) {
                    doCancel(worried);
                }
            }
        }
    }

    /**
     * Tags the row with its position for onButtonClick. Both amounts go through
     * NumberUtils.formatString with a precision argument of 2.
     */
    public final void bindItem(RecyclerView.ViewHolder rawHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) rawHolder;
        LapWorried worried = getItemAt(position);
        if (worried != null) {
            holder.itemView.setTag(position);

            holder.tvItemId.setText(StringDecoder.decode("", "") + worried.getString(StringDecoder.decode("", "")));

            String time = DateConverter.convertDate(worried.getString(StringDecoder.decode("", "")));
            // replaceAll treats the decoded pattern as a regular expression, so every match in the
            // converted date is replaced before display.
            holder.tvItemTime.setText(time.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            holder.tvItemPre.setText(NumberUtils.formatString(worried.getString(StringDecoder.decode("", "")), 2));
            holder.tvItemShouzhi.setText(NumberUtils.formatString(worried.getString(StringDecoder.decode("", "")), 2));

            // In the matching mode, the button shows only when the entry's decoded boolean field
            // is true. Both branches set visibility because a recycled holder keeps the previous
            // row's state. Other modes show a different fixed status string.
            if (mode.equals(StringDecoder.decode("", ""))) {
                holder.tvItemStatus.setText(ImageName.getAppString(R.string.percentagepray));
                if (worried.getBoolean(StringDecoder.decode("", ""))) {
                    holder.btnItemAction.setVisibility(View.VISIBLE);
                } else {
                    holder.btnItemAction.setVisibility(View.GONE);
                }
            } else {
                holder.tvItemStatus.setText(ImageName.getAppString(R.string.sharpattend));
            }
        }
    }

    /**
     * The adapter's activity must be a BaseActivity, because it is cast to show loading and
     * toasts. The method shows loading and asks the API to cancel the entry by its decoded id. On
     * success it shows a toast, removes the row by that same id and hides loading. On failure it
     * shows the server message as a toast. Both callbacks end with hideLoading.
     */
    public final void doCancel(LapWorried worried) {
        final BaseActivity host = (BaseActivity) activity;
        host.showLoading();
        presenter.cancelItem(activity, worried.getString(StringDecoder.decode("", "")),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        host.showToastPopWindow(ImageName.getAppString(R.string.mouthfree));
                        removeItemById(worried.getString(StringDecoder.decode("", "")));
                        host.hideLoading();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        host.showToastPopWindow(msg);
                        // For this error code the entry is dropped from the list as well
                        if (errorCode.equals(StringDecoder.decode("", ""))) {
                            removeItemById(worried.getString(StringDecoder.decode("", "")));
                        }

                        host.hideLoading();
                    }
                });
    }
}
