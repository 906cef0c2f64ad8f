/*
 * Shows a fixed set of LapWorried entries passed in at construction, choosing a compact row layout
 * when there are more than two. Each row shows an amount in amountView1, with the text size set
 * from its length, plus two further fields. The third line's format resource depends on whether
 * type equals a decoded string. Nothing in this class changes the entries after construction.
 */
package app.money.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import text.StringDecoder;

import util.AppHelper;

public class MoneyAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public EstablishmentOccupy items;
    public String type;
    /**
     * Fixed once in the constructor; onCreateViewHolder ignores viewType and always inflates this
     * layout.
     */
    public int layoutId = 0;

    public MoneyAdapter(Activity context, EstablishmentOccupy items, String type) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = context.getLayoutInflater();

        this.items = items;
        this.type = type;
        // For example, 3 entries give item_money_compact, while 2, 0 or a null list give
        // item_money; the choice does not change if the list grows later.
        if (this.items != null && this.items.size() > 2) {
            layoutId = R.layout.item_money_compact;
        } else {
            layoutId = R.layout.item_money;
        }
    }

    public LapWorried getItem(int position) {
        LapWorried item = null;
        if (items != null && position >= 0 && position < this.items.size()) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates MoneyViewHolder.
        MoneyViewHolder holder = (MoneyViewHolder) viewHolder;
        LapWorried item = getItem(position);
        if (item != null) {
            holder.itemView.setTag(position);

            String prefix = item.getString(StringDecoder.decode("", ""));
            // With an empty prefix field, another field is shown after a decoded string; otherwise
            // the prefix is shown before one. In both cases the size comes from the field alone,
            // not the joined text.
            if (TextUtils.isEmpty(prefix)) {
                String value = item.getString(StringDecoder.decode("", ""));
                // More than 4 characters gives size 22, otherwise 26; "12345" gets 22 and "1234"
                // gets 26.
                if (value.length() > 4) {
                    holder.amountView1.setTextSize(22);
                } else {
                    holder.amountView1.setTextSize(26);
                }
                holder.amountView1.setText(StringDecoder.decode("", "") + value);
            } else {
                if (prefix.length() > 4) {
                    holder.amountView1.setTextSize(22);
                } else {
                    holder.amountView1.setTextSize(26);
                }
                holder.amountView1.setText(prefix + StringDecoder.decode("", ""));
            }
            holder.amountView2.setText(item.getString(StringDecoder.decode("", "")));

            // type picks money_format_matched or money_format_other, and each is filled with one
            // field of the entry.
            if (type.equals(StringDecoder.decode("", ""))) {
                holder.amountView3.setText(AppHelper.getAppString(R.string.money_format_matched, item.getString(StringDecoder.decode("", ""))));
            } else {
                holder.amountView3.setText(AppHelper.getAppString(R.string.money_format_other, item.getString(StringDecoder.decode("", ""))));
            }

        }
    }

    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView1;
        public TextView amountView2;
        public TextView amountView3;

        public MoneyViewHolder(View v) {
            super(v);
            amountView1 = (TextView) v.findViewById(R.id.money_view1);
            amountView2 = (TextView) v.findViewById(R.id.money_view2);
            amountView3 = (TextView) v.findViewById(R.id.money_view3);
            // The bold font is applied to the first two views only, and only when GTConfig
            // provides one.
            if (GTConfig.instance().fontBold != null) {
                amountView1.setTypeface(GTConfig.instance().fontBold);
                amountView2.setTypeface(GTConfig.instance().fontBold);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new MoneyViewHolder(view);
    }

}
