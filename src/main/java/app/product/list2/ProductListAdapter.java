/*
 * Shows a list of LapWorried records in a RecyclerView, one row per entry of the
 * EstablishmentOccupy set through setItems. onCreateViewHolder inflates a row and ItemViewHolder
 * finds its views; both onBindViewHolder overloads raise the updating flag, then bindItem fills
 * and colours the row from the record, OrderCache and ThemeManager. refresh and updateItem send no
 * notification while updating is set, so a call made during a bind does not start another redraw.
 * setSelection stores the mode and selected value that bindItem reads for group headers and row
 * highlight, and a tapped row hands its record, stamped with the mode, to the listener.
 */
package app.product.list2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;
import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class ProductListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Backing list; getItemCount reports 0 while it is null.
     */
    public EstablishmentOccupy items;
    /**
     * Set by setSelection; mode 7 turns on group headers in bindItem, and onItemClick writes the
     * value into the tapped record.
     */
    public int mode;
    public ItemActionListener listener;
    public LayoutInflater inflater;
    /**
     * Compared in bindItem with an int field of each record; the matching row gets the highlight
     * background.
     */
    public int selectedValue = 0;
    // Set while a view is being bound so that change notifications are skipped.
    public boolean updating = false;

    public ProductListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        updating = false;
    }

    /**
     * Returns null for an index outside the list or a null entry, and onBindViewHolder then skips
     * binding that row.
     */
    public LapWorried getItem(int i) {
        if (i >= 0 && i < items.size()) {
            return items != null && items.get(i) != null ? items.get(i) : null;
        } else {
            return null;
        }
    }

    public void refresh() {
        if (!updating) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Looks for the first stored record whose int field, read under the same decoded key, equals
     * the one in data, and notifies only that row with the stored record as payload, so the
     * payload overload rebinds from it; if no record matches, nothing is redrawn.
     */
    public void updateItem(LapWorried data) {
        if (!updating) {
            int c = items.size();
            for (int i = 0; i < c; i++) {
                LapWorried item = items.get(i);
                if (item.getInt(StringDecoder.decode("", "")) == data.getInt(StringDecoder.decode("", ""))) {
                    this.notifyItemChanged(i, item);
                    return;
                }
            }
        }
    }

    /**
     * Redraws every row and, unlike refresh, ignores the updating flag.
     */
    public void setItems(EstablishmentOccupy xauItems) {
        this.items = xauItems;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the values; the highlight and headers change on screen after the next bind, such
     * as one caused by refresh or setItems.
     */
    public void setSelection(int scope, int item) {
        this.mode = scope;
        this.selectedValue = item;
    }

    public void bindItem(ItemViewHolder vh, LapWorried data) {
        int scope = data.getInt(StringDecoder.decode("", ""));
        // A scope of 0 draws title, change and price in the tertiary colour and shows the status
        // label; any other value uses trend colours and hides the label.
        if (scope == 0) {
            vh.titleView.setTextColor(ThemeManager.getInstance().tertiaryColor);
            vh.subtitleView.setTextColor(ThemeManager.getInstance().tertiaryColor);
            vh.statusView.setVisibility(View.VISIBLE);
        } else {
            vh.titleView.setTextColor(ThemeManager.getInstance().secondaryColor);
            vh.subtitleView.setTextColor(ThemeManager.getInstance().tertiaryColor);
            vh.statusView.setVisibility(View.GONE);
        }

        vh.titleView.setText(OrderCache.getInstance().getDisplayName(data));
        vh.subtitleView.setText(OrderCache.getInstance().getNameOf(data));

        // The trend is -1 or 1 when the change text starts with one of two decoded prefixes,
        // tested in that order, and 0 otherwise; getTrendColor maps it to a colour.
        int trend;
        if (data.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            trend = -1;
        } else if (data.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            trend = 1;
        } else {
            trend = 0;
        }
        vh.percentView.setText(data.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));

        if (scope == 0) {
            vh.percentView.setTextColor(ThemeManager.getInstance().tertiaryColor);
        } else {
            vh.percentView.setTextColor(ThemeManager.getInstance().getTrendColor(trend));
        }

        vh.priceView.setText(data.getString(StringDecoder.decode("", "")));
        if (scope == 0) {
            vh.priceView.setTextColor(ThemeManager.getInstance().tertiaryColor);
        } else {
            // The price colour uses a separate int field of the record instead of the trend
            // computed above.
            vh.priceView.setTextColor(ThemeManager.getInstance().getTrendColor(data.getInt(StringDecoder.decode("", ""))));
        }

        int orderNum = OrderCache.getInstance().getCount(data.getInt(StringDecoder.decode("", "")));
        // Counts above 99 show a fixed decoded label: 120 shows that label, 42 shows "42", and 0
        // hides the badge.
        if (orderNum > 0) {
            if (orderNum > 99) {
                vh.orderNumView.setText(StringDecoder.decode("", ""));
            } else {
                vh.orderNumView.setText("" + orderNum);
            }
            vh.orderNumView.setVisibility(View.VISIBLE);
        } else {
            vh.orderNumView.setVisibility(View.GONE);
        }

        // In mode 7 a header appears on row 0 and wherever the group field differs from the
        // previous row's, so group values 1, 1, 2 give headers on rows 0 and 2; equal values share
        // one header only when adjacent. Group 1 uses one title string, every other value the
        // second.
        if (mode == 7) {
            int scopeID = data.getInt(StringDecoder.decode("", ""));
            if (vh.getAdapterPosition() == 0) {
                vh.typeLayout.setVisibility(View.VISIBLE);
                if (scopeID == 1) {
                    vh.typeNameView.setText(ImageName.getAppString(R.string.usualreflect));
                } else {
                    vh.typeNameView.setText(ImageName.getAppString(R.string.finaltruth));
                }
            } else {
                if (items.get(vh.getAdapterPosition() - 1).getInt(StringDecoder.decode("", "")) == scopeID) {
                    vh.typeLayout.setVisibility(View.GONE);
                } else {
                    vh.typeLayout.setVisibility(View.VISIBLE);
                    if (scopeID == 1) {
                        vh.typeNameView.setText(ImageName.getAppString(R.string.usualreflect));
                    } else {
                        vh.typeNameView.setText(ImageName.getAppString(R.string.finaltruth));
                    }
                }
            }
        } else {
            vh.typeLayout.setVisibility(View.GONE);
        }

        if (selectedValue == data.getInt(StringDecoder.decode("", ""))) {
            vh.itemLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.nationalwhisper));
        }
    }

    /**
     * Raises updating around the bind so refresh or updateItem called from inside it does nothing;
     * a null record leaves the recycled row's previous content and tag in place.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        updating = true;
        LapWorried data = getItem(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        if (data != null) {
            vh.itemView.setTag(data);
            bindItem(vh, data);
        }
        updating = false;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions, not records.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.worldbench, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * With payloads, the first one is shown as the record, as updateItem sends it; with none, the
     * full bind runs instead.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        updating = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            LapWorried data = (LapWorried) payloads.get(0);
            ItemViewHolder vh = (ItemViewHolder) holder;
            if (data != null) {
                vh.itemView.setTag(data);
                bindItem(vh, data);
            }
        }
        updating = false;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public AssociationValue titleView;
        public AssociationValue subtitleView;
        public RelativeLayout itemLayout;
        public LinearLayout typeLayout;
        public TextView orderNumView;
        public TextView typeView;
        public TextView statusView;
        public TextView priceView;
        public TextView percentView;
        public TextView typeNameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Prices and changes get the bold font only when GTConfig provides one; otherwise the
         * layout's font stays.
         */
        public void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.item_select_type);
            subtitleView = itemView.findViewById(R.id.item_select_type_sub);
            itemLayout = itemView.findViewById(R.id.ll_product_item);
            typeLayout = itemView.findViewById(R.id.ll_product_item_type);
            typeNameView = itemView.findViewById(R.id.tv_product_name_item_type);
            typeView = itemView.findViewById(R.id.tv_product_item_type);
            priceView = itemView.findViewById(R.id.new_price);
            percentView = itemView.findViewById(R.id.percent_view);
            statusView = itemView.findViewById(R.id.close_status_view);
            orderNumView = itemView.findViewById(R.id.trade_prd_order_num);

            if (GTConfig.instance().fontBold != null) {
                priceView.setTypeface(GTConfig.instance().fontBold);
                percentView.setTypeface(GTConfig.instance().fontBold);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }

        /**
         * Ignores the tap while ActionHelper.checkThrottle returns true; otherwise takes the
         * record the last bind stored as the row tag, writes the current mode into it, and passes
         * it to the listener as action 0 if one is set.
         */
        public void onItemClick() {
            if (ActionHelper.checkThrottle()) {
                return;
            }

            LapWorried data = (LapWorried) itemView.getTag();
            data.putInt(StringDecoder.decode("", ""), mode);
            if (listener != null) {
                listener.onItemAction(0, data);
            }
        }
    }
}
