/*
 * RecyclerView adapter that shows records as date tiles, with background and text colour chosen
 * from each record's status code and timestamp. Each holder stores its position in the item view's
 * tag, and a click reads that tag back. A status-4 record clicked while discountCount is positive
 * opens a confirmation dialog, which submits the status through ApiClient; any other clicked
 * record goes to the ItemActionListener. On a matching reply the adapter decrements discountCount,
 * writes 1 and the current time into the record, rebinds that row and posts the reply on EventBus.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.net2.ResultCallback;

import app.api.ApiClient;

import app.callback3.ItemActionListener;
import app.history.BaseActivity;
import app.dialog2.TaskProgressDialog;
import app.common.LoadingDialog;
import app.ui2.ButtonClickListener;
import app.time.DateFormatter;
import app.json.JsonHelper;
import app.ui.util.ActionHelper;
import event.bus.EventBus;
import text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

public class RecordAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Taken from the activity in the constructor; onCreateViewHolder inflates every row with it.
     */
    public LayoutInflater inflater = null;
    /**
     * Backing list; setData replaces its contents and keeps the reference, so it is non-null after
     * construction.
     */
    public EstablishmentOccupy items;
    public ItemActionListener itemActionListener;
    /**
     * Remaining allowance that decides whether status-4 records open the confirmation dialog and
     * which tile they get; each successful submit decrements it.
     */
    public int discountCount = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public View itemLayout;

        /**
         * Applies the bold font from GTConfig when one is set. The click listener is attached once
         * here and finds its record through the tag set in bindItem, because holders are reused
         * for other positions.
         */
        public ViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.item_layout);
            this.dateText = (TextView) view.findViewById(R.id.tv_date_value);
            if (GTConfig.instance().fontBold != null) {
                this.dateText.setTypeface(GTConfig.instance().fontBold);
            }
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override 
                public void onClick(View view2) {
                    ViewHolder.this.onItemClick(view2);
                }
            });
        }

        /**
         * Shows loading and submits status. When the reply is wrapped JSON whose decoded field
         * equals a decoded value, the record is updated locally instead of the list being
         * reloaded. Any other reply only hides loading, and malformed JSON is ignored. The toast
         * calls cast context to BaseActivity.
         */
        public final void submitRecord(final int position, final LapWorried accurateAuthorize, int status) {
            ApiClient apiClient = new ApiClient(context);
            showLoading();
            apiClient.submitRecord(status, new ResultCallback() {
                @Override 
                public void onSuccess(Object obj) {
                    String str = (String) obj;
                    hideLoading();
                    if (JsonHelper.isWrappedString(str)) {
                        try {
                            if (new JSONObject(str).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                                // Only this row is rebound by notifyItemChanged; other status-4
                                // rows show the new count when they are next bound.
                                discountCount--;
                                accurateAuthorize.putInt(StringDecoder.decode("", ""), 1);
                                accurateAuthorize.putString(StringDecoder.decode("", ""), "" + System.currentTimeMillis());
                                RecordAdapter.this.notifyItemChanged(position);
                                ((BaseActivity) RecordAdapter.this.context).showToastPopWindow(ImageName.getAppString(R.string.birdproportion));
                                // The raw reply string is posted under a decoded event name.
                                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), str);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override 
                public void onFailure(String str, String str2) {
                    // Every failure shows the same generic toast, and both failure arguments are
                    // ignored.
                    hideLoading();
                    ((BaseActivity) RecordAdapter.this.context).showToastPopWindow(ImageName.getAppString(R.string.variableresponse));
                }
            });
        }

    /**
     * Both loading helpers do nothing when context is null and otherwise cast it to BaseActivity.
     */
    public final void hideLoading() {
        if (RecordAdapter.this.context != null) {
            ((BaseActivity) RecordAdapter.this.context).hideLoading();
        }
    }

        public void onItemClick(View view) {
            // Clicks are dropped whenever ActionHelper.checkThrottle() returns true.
            if (!ActionHelper.checkThrottle()) {
                // Depends on bindItem having set the position tag; unboxing a missing tag would
                // throw.
                int intValue = ((Integer) this.itemView.getTag()).intValue();
                LapWorried accurateAuthorize = RecordAdapter.this.getItem(intValue);
                // With no listener set, every click is ignored, including clicks that would open
                // the confirmation dialog.
                if (accurateAuthorize == null || RecordAdapter.this.itemActionListener == null) {
                    return;
                }
                // Status 4 with allowance left asks for confirmation. Status 4 with none left, and
                // every other status, goes straight to the listener.
                if (accurateAuthorize.getInt(StringDecoder.decode("", "")) == 4) {
                    if (RecordAdapter.this.discountCount > 0) {
                        showConfirmDialog(intValue, accurateAuthorize);
                    } else {
                        RecordAdapter.this.itemActionListener.onItemAction(intValue, accurateAuthorize);
                    }
                } else {
                    RecordAdapter.this.itemActionListener.onItemAction(intValue, accurateAuthorize);
                }
            }
        }

    public final void showLoading() {
        if (RecordAdapter.this.context != null) {
            ((BaseActivity) RecordAdapter.this.context).showLoading();
        }
    }

        /**
         * Shows a TaskProgressDialog for the record. Any reported button index submits the record,
         * passing its status as read at the moment of the press.
         */
        public final void showConfirmDialog(final int position, final LapWorried accurateAuthorize) {
            LoadingDialog growth = new TaskProgressDialog(RecordAdapter.this.context, accurateAuthorize);
            growth.setClickListener(new ButtonClickListener() {
                @Override 
                public void onButtonClick(int which) {
                    ViewHolder.this.submitRecord(position, accurateAuthorize, accurateAuthorize.getInt(StringDecoder.decode("", "")));
                }
            });
            growth.show();
        }
    }

    /**
     * The activity is kept as context and must be a BaseActivity for the loading and toast calls.
     */
    public RecordAdapter(Activity activity, int discountCount) {
        this.inflater = activity.getLayoutInflater();
        this.items = new EstablishmentOccupy();
        this.context = activity;
        this.discountCount = discountCount;
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position, so callers
     * must check for null.
     */
    public LapWorried getItem(int i) {
        EstablishmentOccupy cfgKline = this.items;
        if (cfgKline == null || i < 0 || i >= cfgKline.size()) {
            return null;
        }
        return this.items.get(i);
    }

    /**
     * Copies the given records into the existing list, then redraws all rows; if the adapter's own
     * list is passed, it is cleared before the copy and ends up empty.
     */
    public void setData(EstablishmentOccupy accurateAuthorizeArray) {
        this.items.clear();
        this.items.addAll(accurateAuthorizeArray);
        notifyDataSetChanged();
    }

    /**
     * Tags the view with its position for onItemClick, then picks a tile from the status: 1
     * depends on the timestamp, 2 and 3 hide the date, 4 depends on discountCount, and any other
     * value uses the default tile.
     */
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        LapWorried accurateAuthorize = getItem(position);
        if (accurateAuthorize == null) {
            return;
        }
        holder.itemView.setTag(Integer.valueOf(position));
        String v = accurateAuthorize.getString(StringDecoder.decode("", ""));
        // Values shorter than two characters, such as "7", get a decoded prefix; longer ones such
        // as "12" are shown unchanged.
        String str = v.length() < 2 ? StringDecoder.decode("", "") + v : v;
        holder.dateText.setText(str);
        // Visibility is reset on every bind because a recycled holder may still have the GONE
        // state (8) set for statuses 2 and 3.
        holder.dateText.setVisibility(0);
        if (accurateAuthorize.getInt(StringDecoder.decode("", "")) == 1) {
            // For status 1, the record's timestamp is compared with now: the same formatted day
            // gets one tile, a later time a second, and an earlier day a third.
            if (DateFormatter.getInstance().formatFullDate(System.currentTimeMillis()).equals(DateFormatter.getInstance().formatFullDate(accurateAuthorize.getLong(StringDecoder.decode("", ""))))) {
                holder.itemLayout.setBackgroundResource(R.mipmap.theorytourist);
                holder.dateText.setTextColor(this.context.getResources().getColor(R.color.registerdecade));
            } else if (System.currentTimeMillis() < accurateAuthorize.getLong(StringDecoder.decode("", ""))) {
                holder.itemLayout.setBackgroundResource(R.mipmap.englishelectric);
                holder.dateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            } else {
                holder.itemLayout.setBackgroundResource(R.mipmap.lemonstroke);
                holder.dateText.setTextColor(this.context.getResources().getColor(R.color.registerdecade));
            }
        } else if (accurateAuthorize.getInt(StringDecoder.decode("", "")) == 2 || accurateAuthorize.getInt(StringDecoder.decode("", "")) == 3) {
            holder.itemLayout.setBackgroundResource(R.mipmap.eraseparate);
            holder.dateText.setVisibility(8);
        } else if (accurateAuthorize.getInt(StringDecoder.decode("", "")) == 4) {
            if (this.discountCount > 0) {
                holder.itemLayout.setBackgroundResource(R.mipmap.enemybottle);
                holder.dateText.setTextColor(this.context.getResources().getColor(R.color.registerdecade));
                return;
            }
            holder.itemLayout.setBackgroundResource(R.mipmap.taskconsciousness);
            holder.dateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            holder.itemLayout.setBackgroundResource(R.mipmap.englishelectric);
            holder.dateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        }
    }

    @Override 
    public int getItemCount() {
        EstablishmentOccupy cfgKline = this.items;
        if (cfgKline != null) {
            return cfgKline.size();
        }
        return 0;
    }

    /**
     * Ids are simply positions, so they change whenever rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout whatever the viewType.
        return new ViewHolder(this.inflater.inflate(R.layout.accurateideal, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setClickListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }
}
