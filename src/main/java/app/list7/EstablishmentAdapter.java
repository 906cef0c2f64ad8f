/*
 * Binds a list of LapWorried records into RecyclerView rows and reacts to taps on those rows.
 * setData and appendData fill the items list and redraw every row. onBindViewHolder fills a row
 * through bindItemContent, which ends by building the tag line in bindTags. notifyRelatedChanged
 * sends a changed item as a payload, so onBindItemPayloads redraws only that tag line. Tag and
 * related entries are stored as JSON arrays of keys and looked up through OrderCache, and
 * onItemClick reads back the row position that binding stored on the item view.
 */
package app.list7;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import adapter.BaseRecyclerAdapter;
import app.common.LoadingDialog;
import com.base.common.CommonDialog2;
import app.dialog4.ConfirmDialog;
import app.history.BaseActivity;
import app.image.glide.RoundedCornersTransform;
import app.network.NetworkUtils;
import app.time.DateFormatter;
import app.ui2.ButtonClickListener;
import app.core.OrderCache;
import app.json.JsonHelper;
import app.theme.ThemeManager;
import data.session.ObjectCache;
import text.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * Rows are addressed by their index into items throughout: getItemId, the item view tag and the
 * payload notifications all use that index.
 */
public class EstablishmentAdapter extends BaseRecyclerAdapter {
    public Context context;
    // Set while a row is being bound, so change notifications are not issued from inside a bind.
    public boolean binding = false;
    /**
     * Starts as an empty list, so setData and appendData can add to it at once; getItem and
     * getItemCount still treat a null list as empty.
     */
    public EstablishmentOccupy items = new EstablishmentOccupy();
    /**
     * Built on first need by showLoadingDialog and reused on later calls.
     */
    public CommonDialog2 tipDialog;

    public EstablishmentAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.context = activity;
    }

    /**
     * Adds the new records after the existing ones and redraws every row, because no inserted
     * range is reported.
     */
    public void appendData(EstablishmentOccupy occupy) {
        this.items.addAll(occupy);
        this.notifyDataSetChanged();
    }

    @Override
    public void release() {
    }

    /**
     * Returns null for any position outside 0 to size minus one, for example position 5 when there
     * are 5 items, so callers must check the result.
     */
    public LapWorried getItem(int position) {
        EstablishmentOccupy occupy = this.items;
        if (occupy != null && position >= 0 && position < occupy.size()) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        EstablishmentOccupy occupy = this.items;
        return occupy != null ? occupy.size() : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.norleague;
    }

    /**
     * Collects one int per resolvable key found in each item's JSON array field, in list order and
     * with duplicates kept.
     */
    public ArrayList<Integer> getRelatedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (this.items != null) {
            for (int index = 0; index < this.items.size(); index++) {
                LapWorried item = this.items.get(index);
                if (item != null) {
                    String related = item.getString(StringDecoder.decode("", ""));
                    // Items whose field is empty or not JSON add nothing to the result.
                    if (!TextUtils.isEmpty(related) && JsonHelper.isJson(related)) {
                        try {
                            JSONArray array = new JSONArray(related);
                            for (int position = 0; position < array.length(); position++) {
                                // Keys that OrderCache cannot resolve are skipped without adding
                                // an entry.
                                LapWorried relatedItem = OrderCache.getInstance().getByKey(array.optString(position));
                                if (relatedItem != null) {
                                    ids.add(relatedItem.getInt(StringDecoder.decode("", "")));
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public long getItemId(int position) {
        // Each id equals the row's position, so an item's id changes whenever rows are added in
        // front of it.
        return (long) position;
    }

    /**
     * Redraws only the rows inside the visible range, first to last inclusive, whose string field
     * mentions the changed item's id. Nothing happens while a bind is running.
     */
    public void notifyRelatedChanged(LapWorried changed, int first, int last) {
        if (!this.binding) {
            for (int index = 0; index < this.items.size(); ++index) {
                LapWorried item = this.items.get(index);
                // This is a text containment test: an id of 12 turns into "12", which matches a
                // field such as [12,30].
                if (item != null && item.getString(StringDecoder.decode("", "")).contains(changed.getInt(StringDecoder.decode("", "")) + "")) {
                    int adapterPosition = index;
                    if (adapterPosition >= first && adapterPosition <= last) {
                        // Passing the item as the payload sends the redraw to onBindItemPayloads,
                        // which rebuilds only the tags instead of the whole row.
                        this.notifyItemChanged(adapterPosition, item);
                    }
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried item = this.getItem(position);
        this.binding = true;
        if (item != null) {
            // onItemClick reads this position back later, so the row can only react to a tap after
            // it has been bound.
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.title_view, holder);
            this.bindItemContent(holder, position);
        }

        // Cleared after the row is filled so that notifyRelatedChanged can act again.
        this.binding = false;
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        this.binding = true;
        // Only the first payload is used; it is the LapWorried object that notifyRelatedChanged
        // passed in.
        LapWorried item = (LapWorried) payloads.get(0);
        if (item != null) {
            this.bindTags(holder, item);
        }

        this.binding = false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new EstablishmentAdapter.ItemViewHolder(view);
    }

    /**
     * Replaces the whole list instead of appending, then redraws every row.
     */
    public void setData(EstablishmentOccupy occupy) {
        this.items.clear();
        this.items.addAll(occupy);
        this.notifyDataSetChanged();
    }

    public final void bindItemContent(RecyclerView.ViewHolder holder, int position) {
        EstablishmentAdapter.ItemViewHolder itemHolder = (EstablishmentAdapter.ItemViewHolder) holder;
        LapWorried item = this.getItem(position);
        if (item != null) {
            itemHolder.titleView.setText(item.getString(StringDecoder.decode("", "")));
            TextView numView = itemHolder.numView;
            StringBuilder numText = new StringBuilder();
            numText.append(item.getInt(StringDecoder.decode("", "")));
            numText.append("");
            // The count is placed into the formatted string resource as its argument.
            numView.setText(ImageName.getAppString(R.string.winneronion, numText.toString()));
            String timeText = item.getString(StringDecoder.decode("", ""));
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""));

            try {
                // The parsed time is shifted by eight hours before it is formatted.
                long time = format.parse(timeText).getTime() + 8L * 60L * 60L * 1000L;
                TextView timeView = itemHolder.timeView;
                DateFormatter formatter = DateFormatter.getInstance();
                timeView.setText(formatter.formatFullDate(time));
            } catch (ParseException e) {
            }

            // Loads the image with rounded corners of radius 6, using the same drawable as the
            // placeholder and the error image.
            RequestBuilder request = (RequestBuilder) Glide.with(this.context).load(item.getString(StringDecoder.decode("", ""))).transform(new RoundedCornersTransform(this.context, 6));
            int placeholder = R.mipmap.anticipatelittle;
            ((RequestBuilder) ((RequestBuilder) request.placeholder(placeholder)).error(placeholder)).into(itemHolder.imageView);
            int status = item.getInt(StringDecoder.decode("", ""));
            // Hides the icon first because row views are reused; only status 1 shows it again.
            itemHolder.hotIcon.setVisibility(8);
            // Status 3 and status 1 each have their own label. For any other status, the row gets
            // the third label when the first int field is at least the second, and the fourth
            // label otherwise.
            if (status == 3) {
                itemHolder.statusView.setText(ImageName.getAppString(R.string.greatestgene));
                itemHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.terrorismcool));
                itemHolder.statusView.setBackgroundResource(R.drawable.pollreading);
            } else if (status == 1) {
                itemHolder.statusView.setText(ImageName.getAppString(R.string.regardingavailable));
                itemHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.nationalwhisper));
                itemHolder.statusView.setBackgroundResource(R.drawable.offoppose);
                itemHolder.hotIcon.setVisibility(0);
            } else if (item.getInt(StringDecoder.decode("", "")) >= item.getInt(StringDecoder.decode("", ""))) {
                itemHolder.statusView.setText(ImageName.getAppString(R.string.financeequally));
                itemHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.nationalwhisper));
                itemHolder.statusView.setBackgroundResource(R.drawable.emptymusic);
            } else {
                itemHolder.statusView.setText(ImageName.getAppString(R.string.bindchannel));
                itemHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.nationalwhisper));
                itemHolder.statusView.setBackgroundResource(R.drawable.dropmuscle);
            }

            // Both branches set the visibility, so a reused row never keeps the state of a
            // previous item.
            if (item.getBoolean(StringDecoder.decode("", ""))) {
                itemHolder.title2View.setVisibility(0);
            } else {
                itemHolder.title2View.setVisibility(8);
            }

            this.bindTags(holder, item);
        }

    }

    /**
     * Appends one clickable coloured span for a tag. The text is three spaces, a string field, a
     * space, a second field and a suffix. The colour type is -1 or 1 depending on which prefix the
     * field starts with, and 0 when it matches neither.
     */
    public final void bindTagLink(final LapWorried tag) {
        String text = "   ";
        text = text + tag.getString(StringDecoder.decode("", ""));
        StringBuilder linkText = new StringBuilder();
        linkText.append(text);
        linkText.append(" ");
        linkText.append(tag.getString(StringDecoder.decode("", "")));
        text = linkText.toString() + StringDecoder.decode("", "");
        int colorType;
        if (tag.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            colorType = -1;
        } else if (tag.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            colorType = 1;
        } else {
            colorType = 0;
        }

        spanBuilder.append(text, ThemeManager.getInstance().getColor(colorType));
        // A tap on the span opens the tag screen with two of the tag's int fields, 0 and null.
        spanBuilder.addClickable(text, new ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                ActivityManager.startTagActivity(EstablishmentAdapter.this.activity, tag.getInt(StringDecoder.decode("", "")), tag.getInt(StringDecoder.decode("", "")), 0, null);
            }
        });
    }

    /**
     * Rebuilds the tag line from the item's JSON array of tag keys, resolving each key through
     * OrderCache.
     */
    public final void bindTags(RecyclerView.ViewHolder holder, LapWorried item) {
        EstablishmentAdapter.ItemViewHolder itemHolder = (EstablishmentAdapter.ItemViewHolder) holder;
        if (item != null) {
            String tags = item.getString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(tags) && JsonHelper.isJson(tags)) {
                try {
                    JSONArray array = new JSONArray(tags);
                    // Clears the builder first so that links from a previously bound row do not
                    // leak into this one.
                    spanBuilder.clear();
                    if (array.length() > 1) {
                        for (int index = 0; index < array.length(); ++index) {
                            LapWorried tag = OrderCache.getInstance().getByKey(array.optString(index));
                            if (tag != null) {
                                this.bindTagLink(tag);
                            }
                        }
                    } else {
                        // With zero or one entries, only index 0 is looked up. For an empty array,
                        // optString returns an empty string.
                        item = OrderCache.getInstance().getByKey(array.optString(0));
                        if (item != null) {
                            this.bindTagLink(item);
                        }
                    }
                } catch (JSONException e) {
                }

                // This runs even after a JSON error, so any spans appended before the failure are
                // still shown.
                itemHolder.tagsView.setText(spanBuilder.build());
            } else {
                // Clears any text left over in a reused view when the item has no usable tags.
                itemHolder.tagsView.setText("");
            }

            // Without LinkMovementMethod, taps on the clickable spans would not reach their
            // listeners.
            itemHolder.tagsView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Builds the dialog once from the activity that is current at the time. If no activity is
     * current, nothing is shown, and the next call tries to build it again.
     */
    public final void showLoadingDialog() {
        if (this.tipDialog == null) {
            String message = ImageName.getAppString(R.string.hourlung);
            CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
            params.setTitle(ImageName.getAppString(R.string.increasinglygirlfriend));
            params.setMessage(message);
            params.setButtonText(ImageName.getAppString(R.string.spaceanticipate));
            BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (current != null) {
                this.tipDialog = params.build(current);
            }
        }

        // Shows the cached dialog on every call, including calls after the first.
        LoadingDialog dialog = this.tipDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Holds the views of one row, looked up once when the holder is created; bindItemContent and
     * bindTags write into them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootLayout;
        public TextView titleView;
        public ImageView imageView;
        public TextView numView;
        public TextView timeView;
        public TextView statusView;
        public TextView tagsView;
        public TextView title2View;
        public ImageView hotIcon;

        public ItemViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.root_layout);
            this.titleView = (TextView) view.findViewById(R.id.title_view);
            this.imageView = (ImageView) view.findViewById(R.id.image_view);
            this.numView = (TextView) view.findViewById(R.id.title_num_view);
            this.timeView = (TextView) view.findViewById(R.id.title_time_view);
            this.statusView = (TextView) view.findViewById(R.id.title_status_view);
            this.tagsView = (TextView) view.findViewById(R.id.title_pro_view);
            this.title2View = (TextView) view.findViewById(R.id.title2_view);
            this.hotIcon = (ImageView) view.findViewById(R.id.iv_hot);
            // Only the root layout listens for taps. Taps on the tag links are handled by their
            // spans.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    EstablishmentAdapter.ItemViewHolder.this.onItemClick(clicked);
                }
            });
        }

        public void onItemClick(View view) {
            // Checks run in order: no network shows a toast, a fast repeat click is ignored, and
            // only then is the row resolved from its tag.
            if (!NetworkUtils.isConnected()) {
                ((BaseActivity) EstablishmentAdapter.this.context).showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
            } else if (!ClickGuard.isFastClick()) {
                int position = (Integer) this.itemView.getTag();
                LapWorried item = EstablishmentAdapter.this.getItem(position);
                if (item != null) {
                    // In state 1, the detail screen opens when the first int field is below the
                    // second. When it is at least the second, the boolean field decides between
                    // the detail screen and the dialog.
                    if (GTConfig.instance().getState() == 1) {
                        if (item.getInt(StringDecoder.decode("", "")) >= item.getInt(StringDecoder.decode("", ""))) {
                            if (item.getBoolean(StringDecoder.decode("", ""))) {
                                ActivityManager.startDetailActivity((Activity) EstablishmentAdapter.this.context, item);
                            } else {
                                EstablishmentAdapter.this.showLoadingDialog();
                            }
                        } else {
                            ActivityManager.startDetailActivity((Activity) EstablishmentAdapter.this.context, item);
                        }
                    } else if (GTConfig.instance().getState() == 2) {
                        // In state 2, a confirm dialog is shown. Its button switches the cached
                        // wait activity's tab and refreshes the current fragment, or does nothing
                        // if no activity is cached under that key.
                        ConfirmDialog.show3((Activity) EstablishmentAdapter.this.context, ImageName.getAppString(R.string.advancedmix), ImageName.getAppString(R.string.ingredientrapid), new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                TroopWaitActivity waitActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (waitActivity != null) {
                                    waitActivity.switchTab(StringDecoder.decode("", ""), "");
                                    waitActivity.refreshCurrentFragment();
                                }

                            }
                        });
                    } else {
                        // Any state other than 1 or 2 starts this activity with the fixed
                        // arguments 317 and 2.
                        ActivityManager.scheduleTouristCryActivity((Activity) EstablishmentAdapter.this.context, 317, 2);
                    }
                }
            }

        }
    }
}
