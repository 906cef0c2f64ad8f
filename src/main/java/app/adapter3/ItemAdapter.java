/*
 * Feeds a RecyclerView from an EstablishmentOccupy list: each row shows one string read from the
 * entry at its position, and a tap on a row's item_layout reports that position and entry to the
 * ItemActionListener. onBindViewHolder stores the bound position as the row view's tag and the
 * click handler reads it back, so a click relies on the row having been bound first.
 */
package app.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

public class ItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public ItemActionListener listener = null;
    public EstablishmentOccupy data;

    public ItemAdapter(Activity ctx, EstablishmentOccupy data, ItemActionListener listener) {
        inflater = ctx.getLayoutInflater();
        this.data = data;
        this.listener = listener;
    }

    /**
     * Returns an empty string when data is null or the position lies outside 0 to size-1; with
     * three entries, positions -1 and 3 both take that early return.
     */
    public String getItemTitle(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return "";
        }
        return data.get(position).getString(StringDecoder.decode("", ""));
    }

    /**
     * Same bounds checks as getItemTitle, but an absent row yields null rather than an empty
     * string, so callers can tell the two cases apart.
     */
    public String getItemTitleOrNull(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position).getString(StringDecoder.decode("", ""));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        String title = getItemTitle(position);
        if (title == null) {
            return;
        }
        // The click handler casts this tag back to int to find the entry, so it must be set on
        // every bind.
        h.itemView.setTag(position);
        h.titleView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int options) {
        View v = inflater.inflate(R.layout.assertround, root, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    /**
     * Ids are plain positions, so an entry's id changes whenever entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.item_title);
            // Clicks are caught on the item_layout child, not on the whole row view.
            v.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }

        public void onItemClick(View v) {
            if (listener != null) {
                // the bound position is stored as the item view's tag
                int position = (int) itemView.getTag();
                // The entry is read from data at click time, so it is whatever currently sits at
                // the tagged position.
                listener.onItemAction(position, data.get(position));
            }
        }
    }
}
