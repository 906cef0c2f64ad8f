/*
 * Shows a list of timed entries in a RecyclerView, each with its time of day, its content in an
 * expandable view, and a date heading at the start of each day. Entries are kept in one list that
 * setData appends to and replaceData clears first. onBindViewHolder formats each entry's time with
 * datePattern and checks it against the first ten characters of the previous entry's formatted
 * time to decide whether to show the heading. getLastTime reads the time of the last entry.
 */
package timeline;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.resources.AppResources;
import app.time.DateFormatter;
import app.webview.DateUtils;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import text.StringDecoder;

import partly.option.surgery.minister.ImportanceSlave;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty in the constructor and changed only through setData and replaceData.
     */
    public EstablishmentOccupy items;
    public BaseActivity activity;
    public String datePattern = StringDecoder.decode("", "");
    public String[] labels;
    public int defaultIndex = 0;
    public ConcurrentHashMap<Integer, String> cache = new ConcurrentHashMap<>();

    public TimelineAdapter(BaseActivity activity) {
        this.activity = activity;
        items = new EstablishmentOccupy();
        labels = this.activity.getResources().getStringArray(R.array.timeline_labels);
    }

    public void setData(EstablishmentOccupy data) {
        // Appends rather than replaces, so existing entries stay and the new ones follow them.
        items.addAll(data);
        notifyDataSetChanged();
    }
    public LapWorried getItem(int position) {
        if (items == null || position < 0 || items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    public long getLastTime() {
        LapWorried item = getItem(getItemCount() - 1);
        // The time field holds epoch milliseconds as a string; an empty value gives 0, and text
        // that is not a number makes Long.valueOf throw NumberFormatException.
        String jsonTime = item.getString(StringDecoder.decode("", ""));
        if(TextUtils.isEmpty(jsonTime)) return 0;
        return Long.valueOf(jsonTime);
    }

    /**
     * Returns the first ten characters of the previous entry's formatted time, or null for
     * position 0, an empty time, or a formatted string of ten characters or fewer.
     */
    public final String getDateHeader(int position) {
        if (position > 0) {
            LapWorried lastItem = getItem(position - 1);
            String jsonTime = lastItem.getString(StringDecoder.decode("", ""));
            if(!TextUtils.isEmpty(jsonTime)){
                long createDate = Long.valueOf(jsonTime);
                Date dateCreate = new Date(createDate);
                String dateTime = DateUtils.formatDate(datePattern, dateCreate);
                if (dateTime != null && dateTime.length() > 10) {
                    return dateTime.substring(0, 10);
                }
            }
        }
        return null;
    }

    public void replaceData(EstablishmentOccupy data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.item_timeline, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        TimelineViewHolder holder = (TimelineViewHolder)_holder;
        LapWorried item = getItem(position);
        if (item == null)
            return;
        String jsonTime = item.getString(StringDecoder.decode("", ""));
        // An entry without a time leaves the recycled holder showing whatever it was last bound
        // with, since everything below depends on the date.
        if(TextUtils.isEmpty(jsonTime)) return;
        long createDate = Long.valueOf(jsonTime);
        Date dateCreate = new Date(createDate);
        String dateTime = DateUtils.formatDate(datePattern, dateCreate);

        String content = item.getString(StringDecoder.decode("", ""));
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content)){
            boolean isText = true;
            holder.contentView.setConvertText(isText, content);
        }

        Calendar cl = Calendar.getInstance();
        cl.setTime(dateCreate);
        holder.timeText.setText(DateFormatter.getInstance().formatTimeHm(dateCreate));

        // The date header shows on the first item and wherever the day differs from the previous item
        String lastDate = getDateHeader(position);
        // Example: if the first ten characters of the previous entry's formatted time are not a
        // prefix of this entry's formatted time, the heading shows; when getDateHeader returns
        // null, only position 0 gets one.
        if (position == 0 || (lastDate != null && !dateTime.startsWith(lastDate))) {
            holder.dateText.setVisibility(View.VISIBLE);
            // The heading text uses its own decoded pattern, separate from datePattern, which is
            // used only for the comparison.
            SimpleDateFormat mFormatter = new SimpleDateFormat(StringDecoder.decode("", ""));
            String sDsate = mFormatter.format(dateCreate);
            holder.dateText.setText(sDsate);
        }else{
            holder.dateText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class TimelineViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView dateText;
        public ImportanceSlave contentView;
        public View lineTop;
        public TextView typeText;
        public TextView expandableText;

        /**
         * The hint texts and image display are set once when the holder is created, not on every
         * bind.
         */
        public TimelineViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            contentView = (ImportanceSlave) view.findViewById(R.id.etv_content);
            lineTop = view.findViewById(R.id.tv_line_top);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            expandableText = (TextView) view.findViewById(R.id.expandable_state_text);
            contentView.setExpandCollapseHintText(AppResources.getAppString(R.string.expand_hint), AppResources.getAppString(R.string.collapse_hint));
            contentView.setShowImage(true);
        }
    }
}
