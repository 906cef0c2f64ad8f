/*
 * RecyclerView adapter that shows one string per row. On bind, it looks up the map key whose value
 * equals the row's text in OrderCache's first-label map, and a click on the row hands that key to
 * the registered listener. Rows without an item or without a matching key get text and tag only,
 * with no click handler installed by that bind.
 */
package reminder.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;

import hyh.ph.bn.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import text.StringDecoder;

public class ReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<String> items;
    public String placeholder = StringDecoder.decode("", "");

    public ReminderAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list or an out-of-range position returns null instead of throwing. For example,
     * position 3 in a three-item list gives null.
     */
    public String getItem(int position) {
        String item = null;
        if (items != null && position >= 0 && items.size() > position )
            item = items.get(position);
        return item;
    }

    /**
     * Linear reverse lookup that returns the first key whose value equals the given one. With
     * duplicate values, which key wins depends on the map's iteration order, which is not defined.
     * It returns null when no value matches.
     */
    public String findKeyByValue(ConcurrentHashMap<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The list is kept by reference, and every row is rebound.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ReminderViewHolder vh = (ReminderViewHolder) holder;
        // The position tag is set before the early returns, so even rows left blank carry their
        // index.
        vh.itemView.setTag(index);

        String item = getItem(index);
        if (item == null)
            return;

        vh.itemText.setText(item);
        final String key = findKeyByValue(OrderCache.getInstance().getFirstLabels(), item);
        if (key == null)
            return;

        vh.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(key);
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(String key);
    }

    public ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.kneecomputer, parent, false);
        return new ReminderViewHolder(itemView);
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;
        public View itemRoot;

        public ReminderViewHolder(View view) {
            super(view);
            itemText = (TextView) view.findViewById(R.id.calendar_remind_item);
            itemRoot = view.findViewById(R.id.calendar_remind_item_root);
        }
    }
}
