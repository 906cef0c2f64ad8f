/*
 * Shows LapWorried news entries, each row with a name, title, comment and reformatted time, and
 * only the first row showing sourceView. Colours follow nightMode, which setNightMode changes
 * without redrawing, so existing rows keep their colours until they are rebound. The shown name is
 * replaced by a field of a cached entry when OrderCache.findByName finds one. bindNews tags each
 * row with its position, and a content click uses that tag to open a screen with an int field of
 * the entry.
 */
package app.news.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.OrderCache;

import text.StringDecoder;

public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the Activity passed to the constructor, which is why onContentClick can cast it back
     * to Activity.
     */
    public Context context;
    public EstablishmentOccupy items;
    public LayoutInflater inflater = null;
    public boolean nightMode =false;
    public NewsAdapter(Activity context, boolean isNightMode) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = context.getLayoutInflater();
        // Starts empty, so addItems and setItems use it without a null check.
        items = new EstablishmentOccupy();
        this.context = context;
        nightMode=isNightMode;
    }

    /**
     * Appends without filtering duplicates and rebinds every row.
     */
    public void addItems(EstablishmentOccupy v) {
        items.addAll(v);
        this.notifyDataSetChanged();
    }

    /**
     * Parses the input with one pattern and re-formats it with another. Any parse failure,
     * including a null input, which comes back as null, returns the input unchanged.
     */
    public final String formatDate(String date) {
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode("", ""));
        SimpleDateFormat df2;
        try {
            Date d = df.parse(date);

            df2 = new SimpleDateFormat(StringDecoder.decode("", ""));
            return df2.format(d);
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return date;
    }

    public LapWorried getItem(int position) {
        LapWorried item = null;
        if (items != null && position >= 0 && position < this.items.size()) {
            item = items.get(position);
        }
        return item;
    }

    public void setItems(EstablishmentOccupy v) {
        this.items.clear();// 先清空列表呀，否则重复显示一遍
        items.addAll(v);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size=0;
        if(items != null){
            size=items.size();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindNews(viewHolder, position);
    }

    public final void bindNews(RecyclerView.ViewHolder viewHolder, int position) {
        NewsViewHolder holder = (NewsViewHolder) viewHolder;

        LapWorried item = getItem(position);
        if (item != null) {
            holder.itemView.setTag(position);
            // Rows are recycled, so every position other than 0 must hide sourceView explicitly.
            if(position==0){
                holder.sourceView.setVisibility(View.VISIBLE);
            }else{
                holder.sourceView.setVisibility(View.GONE);
            }

            /**
             * 设置不同颜色的字体
             */
            if (nightMode) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.news_name_night));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.news_title_night));
                holder.contentLayout.setBackgroundResource(R.drawable.bg_news_item_night);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.text_primary));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_primary));
                holder.contentLayout.setBackgroundResource(R.drawable.bg_news_item);
            }

            // The entry's own name field is shown first; it stays unless a second field is
            // non-empty and OrderCache finds a matching cached entry.
            holder.nameView.setText(item.getString(StringDecoder.decode("", "")));
            String name = item.getString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(name)) {
                LapWorried user = OrderCache.getInstance().findByName(name);
                if (user != null) {
                    holder.nameView.setText(user.getString(StringDecoder.decode("", "")));
                }
            }
            holder.titleView.setText(item.getString(StringDecoder.decode("", "")));
            holder.commentView.setText(item.getString(StringDecoder.decode("", "")));
            // Unparseable times are shown exactly as stored, because formatDate falls back to its
            // input.
            holder.timeView.setText(formatDate(item.getString(StringDecoder.decode("", ""))));
        }
    }
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView nameView;
        public TextView timeView;
        public TextView commentView;
        public TextView sourceView;
        public View divider;
        public View contentLayout;
        public NewsViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_news_title);
            timeView = (TextView) v.findViewById(R.id.tv_news_time);
            commentView = (TextView) v.findViewById(R.id.tv_news_comment);
            nameView = (TextView) v.findViewById(R.id.tv_news_name);
            divider = v.findViewById(R.id.divier);
            contentLayout = v.findViewById(R.id.content_layout);
            sourceView = (TextView) v.findViewById(R.id.tv_source);
            // Only contentLayout gets a listener, so clicks elsewhere in the row do nothing.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick(v);
                }
            });
        }
        public void onContentClick(View v){
            // The tag is the position bindNews stored; bindNews sets it only when getItem returned
            // an entry.
            int index= (int) itemView.getTag();
            LapWorried item=getItem(index);
            if(item!=null){
                if(v.getId()==R.id.content_layout){
                    ActivityManager.startPlanVillageActivity((Activity)context,item.getInt(StringDecoder.decode("", "")));
                     }
            }

        }


    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }
    /**
     * Does not notify the adapter, so the caller must refresh for rows already on screen to change
     * colour.
     */
    public void setNightMode(boolean mode) {
        nightMode = mode;
    }
}
