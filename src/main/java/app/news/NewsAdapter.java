/*
 * Feeds a RecyclerView with rows built from LapWorried records held in an EstablishmentOccupy
 * list. The mode string fixed at construction decides, for the whole adapter, whether rows use the
 * fuller layout with comment and tip labels or a simpler layout with a rounded image.
 * onCreateViewHolder and onBindViewHolder test it the same way, so each holder reaches the bind
 * method that matches its type. Rows whose integer field appears in selectedPositions get a
 * highlight color. Each bind stores the row position as the view tag, and the holders read it back
 * on click to pass the position and record to the ItemActionListener.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.image.glide.RoundedCornersTransform;
import request.RequestManager2;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.callback3.ItemActionListener;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

public class NewsAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater = null;
    public ItemActionListener listener = null;
    public EstablishmentOccupy items;
    /**
     * Values that isSelected compares against during binding. The list is filled through the
     * constructor's loadIdList call and through selectPosition, and bind methods read this same
     * instance, so later additions show on the next bind.
     */
    public ArrayList<Integer> selectedPositions = null;
    public ConcurrentHashMap<Integer, String> stringCache = new ConcurrentHashMap<>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
    public Date date = new Date();
    public Context context;
    /**
     * Holds the constructor's third argument, not its second; it alone picks the layout and binder
     * for every row.
     */
    public String mode = "";


    public NewsAdapter(Activity activity, String mode, String mode2, ItemActionListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.items = new EstablishmentOccupy();
        this.context = activity;
        selectedPositions = new ArrayList<>();
        this.mode = mode2;
        // The second constructor argument and the selection list go to loadIdList together with 1;
        // the adapter keeps no other copy of the list.
        RequestManager2.getInstance().loadIdList(1, mode, selectedPositions);
    }


    /**
     * Appends to the current list rather than replacing it, then redraws every row; use
     * replaceItems to discard old rows.
     */
    public void addItems(EstablishmentOccupy items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range or negative indexes return null instead of throwing, and both bind methods and
     * click handlers rely on that null to skip work.
     */
    public LapWorried getItem(int i) {
        if (items != null && i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    /**
     * Clearing before adding means the list ends up holding exactly the passed items.
     */
    public void replaceItems(EstablishmentOccupy items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public final void bindNewsItem(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder vhItem = (NewsViewHolder) holder;
        LapWorried obj = getItem(position);
        if (obj != null) {
            // The tag is the position at bind time; the click handlers later use it as the index
            // into items.
            vhItem.itemView.setTag(position);
            vhItem.titleView.setText(obj.getString(StringDecoder.decode("", "")));
            vhItem.commentView.setText(obj.getString(StringDecoder.decode("", "")));
            long time = obj.getLong(StringDecoder.decode("", ""));
            // formatDayTime receives the stored value divided by 1000 with integer truncation, so
            // 1,699 becomes 1.
            vhItem.timeView.setText(DateFormatter.getInstance().formatDayTime(time / 1000));
            // The record's integer field, not the row position, is what gets matched against
            // selectedPositions.
            if (isSelected(obj.getInt(StringDecoder.decode("", "")))) {
                vhItem.titleView.setTextColor(context.getResources().getColor(R.color.trainloud));
                vhItem.commentView.setTextColor(context.getResources().getColor(R.color.trainloud));
            } else {
                vhItem.titleView.setTextColor(ThemeManager.getInstance().secondaryColor);
                vhItem.commentView.setTextColor(context.getResources().getColor(R.color.registerdecade));
            }
            String tip = obj.getString(StringDecoder.decode("", ""));
            // Every branch below sets the visibility of both tip views, which matters because
            // recycled holders would otherwise keep labels from an earlier row.
            if (!TextUtils.isEmpty(tip)) {
                // Only the first two space-separated parts are shown: "A B C" fills both views
                // with "A" and "B". Java's split drops trailing empty strings, so "A " gives one
                // part and takes the single-label branch, while " A" gives an empty first part and
                // "A" in the second view.
                if (tip.contains(" ")) {
                    String[] tips = tip.split(" ");
                    if (tips.length > 1) {
                        vhItem.tipView.setText(tips[0]);
                        vhItem.tip2View.setText(tips[1]);
                        vhItem.tipView.setVisibility(View.VISIBLE);
                        vhItem.tip2View.setVisibility(View.VISIBLE);
                    } else {
                        vhItem.tipView.setText(tips[0]);
                        vhItem.tipView.setVisibility(View.VISIBLE);
                        vhItem.tip2View.setVisibility(View.GONE);
                    }
                } else {
                    vhItem.tipView.setText(tip);
                    vhItem.tipView.setVisibility(View.VISIBLE);
                    vhItem.tip2View.setVisibility(View.GONE);
                }
            } else {
                vhItem.tipView.setVisibility(View.GONE);
                vhItem.tip2View.setVisibility(View.GONE);
            }

            String image = obj.getString(StringDecoder.decode("", ""));
            // The same image resource is shown while loading and when loading fails.
            Glide.with(context)
                    .load(image)
                    .placeholder(R.mipmap.anticipatelittle)
                    .error(R.mipmap.anticipatelittle)
                    .into(vhItem.iconView);
        }
    }

    public final void bindSimpleItem(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder vhItem = (SimpleViewHolder) holder;
        LapWorried obj = getItem(position);
        if (obj != null) {
            vhItem.itemView.setTag(position);
            vhItem.titleView.setText(obj.getString(StringDecoder.decode("", "")));
            long time = obj.getLong(StringDecoder.decode("", ""));
            vhItem.timeView.setText(DateFormatter.getInstance().formatDayTime(time / 1000));
            if (isSelected(obj.getInt(StringDecoder.decode("", "")))) {
                vhItem.titleView.setTextColor(context.getResources().getColor(R.color.trainloud));
            } else {
                vhItem.titleView.setTextColor(ThemeManager.getInstance().secondaryColor);
            }

            String image = obj.getString(StringDecoder.decode("", ""));
            // Unlike the fuller layout, this image is drawn through RoundedCornersTransform with 2
            // passed as its argument.
            Glide.with(context)
                    .load(image)
                    .placeholder(R.mipmap.anticipatelittle)
                    .transform(new RoundedCornersTransform(context, 2))
                    .error(R.mipmap.anticipatelittle)
                    .into(vhItem.iconView);
        }
    }


    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;
        public TextView commentView;
        public TextView tipView;
        public TextView tip2View;

        public NewsViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_news_time);
            commentView = (TextView) itemView.findViewById(R.id.tv_news_comment);
            tipView = (TextView) itemView.findViewById(R.id.tv_item_tip);
            tip2View = (TextView) itemView.findViewById(R.id.tv_item_tip_2);
            View layout = itemView.findViewById(R.id.item_layout);
            // Clicks are taken on the inner item_layout view, but the position is read from the
            // root itemView tag set during binding.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void onItemClick(View v) {
            if (listener != null) {
                // The index is the position stored at the last bind; if it is past the end of
                // items, the listener receives a null record.
                int tag = (Integer) itemView.getTag();
                LapWorried item = getItem(tag);
                listener.onItemAction(tag, item);
            }
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_news_time);
            View layout = itemView.findViewById(R.id.item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void onItemClick(View v) {
            if (listener != null) {
                int tag = (Integer) itemView.getTag();
                LapWorried item = getItem(tag);
                listener.onItemAction(tag, item);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder has the same type; onBindViewHolder must make the
        // identical test or the casts in the bind methods would fail.
        if (mode.equals(StringDecoder.decode("", ""))) {
            View itemView = inflater.inflate(R.layout.newdisplay, parent, false);
            return new NewsViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.foreignlibrary, parent, false);
            return new SimpleViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode.equals(StringDecoder.decode("", ""))) {
            bindNewsItem(holder, position);
        } else {
            bindSimpleItem(holder, position);
        }
    }

    /**
     * Linear scan over the list; a null or empty list returns false, and matching compares unboxed
     * int values.
     */
    public final boolean isSelected(int hash) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                int gid = selectedPositions.get(i);
                if (gid == hash) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Duplicates are allowed and nothing is redrawn here, so the highlight appears only once the
     * row is bound again.
     */
    public void selectPosition(int position) {
        selectedPositions.add(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
