/*
 * Shows a page of products from HistoryManager in a RecyclerView, one row per item with name,
 * change percentage and price colored by trend. The constructor loads the first page using the
 * saved ascending flag; setSortMode and setAscending store their value and call reload, which
 * fetches a fresh page and redraws every row. refreshItem redraws one row by passing its item as a
 * payload, and the payload onBindViewHolder overload binds that item directly through bindItem. A
 * tap on a row reads the item from the row's tag and either refreshes the detail activity already
 * on screen or starts a new one.
 */
package app.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.history2.HistoryManager;
import hyh.ph.bn.R;

import java.util.List;

import model.product.item.entity.ProductItem;
import model.product.list.store.ProductList;
import app.core.OrderCache;
import prefs.PrefsManager;
import app.settings.AppSettings;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;
import supposed.character.couch.behind.ImageName;
import supposed.character.drive.BeyondLocationActivity;

public class ProductListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ProductList items;
    /**
     * Set true for the whole of the three-argument onBindViewHolder, which RecyclerView calls for
     * every bind because this class overrides it; refreshItem returns early while it is true.
     */
    public boolean binding = false;
    /**
     * Passed to HistoryManager.getPage on each load; the first page uses this default of 1.
     */
    public int sortMode = 1;
    public boolean ascending = true;

    public ProductListAdapter(Context context) {
        this.context = context;
        items = new ProductList();
        // The ascending flag comes from preferences and defaults to true; sortMode is not read
        // from preferences here.
        ascending = PrefsManager.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        items.addAll(HistoryManager.getInstance().getPage(sortMode, ascending));
    }

    /**
     * Out-of-range positions such as -1 or items.size() give null, and onBindViewHolder then shows
     * placeholder text for that row.
     */
    public ProductItem getItem(int pos) {
        if (pos < 0 || pos >= items.size()) {
            return null;
        }
        return items != null ? items.get(pos) : null;
    }

    /**
     * Scans the list in order, compares each item's decoded-key int with id, and redraws only the
     * first match because of the break; an id that is not in the list does nothing.
     */
    public void refreshItem(int id) {
        // skipped while a payload bind is running
        if (binding) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ProductItem item = items.get(i);
            if (item != null && item.getInt(StringDecoder.decode("", "")) == id) {
                // The item is passed as the payload, so the row is rebound through bindItem and
                // skips the placeholder check in the two-argument onBindViewHolder.
                notifyItemChanged(i, item);
                break;
            }
        }
    }

    /**
     * Only the text of nameView is reset here, while percent and price also get the tertiary theme
     * color so a recycled row drops its old trend color.
     */
    public final void bindPlaceholder(final ProductViewHolder holder) {
        holder.nameView.setText(StringDecoder.decode("", ""));
        holder.percentView.setText(StringDecoder.decode("", ""));
        holder.percentView.setTextColor(ThemeManager.getInstance().tertiaryColor);
        holder.priceView.setText(StringDecoder.decode("", ""));
        holder.priceView.setTextColor(ThemeManager.getInstance().tertiaryColor);
    }

    public void reload() {
        // The same ProductList object is cleared and refilled rather than replaced, and
        // notifyDataSetChanged then rebinds all rows.
        items.clear();
        items.addAll(HistoryManager.getInstance().getPage(sortMode, ascending));
        notifyDataSetChanged();
    }

    public void setSortMode(int mode) {
        this.sortMode = mode;
        reload();
    }

    public void setAscending(boolean asc) {
        this.ascending = asc;
        reload();
    }

    /**
     * The trend type is picked from the prefix of one string field: the first prefix that matches
     * gives -1, the second gives 1, and anything else gives 0.
     */
    public void bindItem(final ProductViewHolder holder, ProductItem item) {
        holder.nameView.setText(OrderCache.getInstance().getDisplayName(item));

        // -1 falling, 1 rising, 0 unchanged
        int type = 0;
        if (item.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            type = -1;
        } else if (item.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            type = 1;
        }

        // The percent text is the item's string value followed by a decoded suffix.
        holder.percentView.setText(item.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        holder.percentView.setTextColor(ThemeManager.getInstance().getTrendColor(type));
        holder.priceView.setText(item.getString(StringDecoder.decode("", "")));
        // The price color comes from the item's own int field passed straight to getTrendColor,
        // not from the type computed above.
        holder.priceView.setTextColor(ThemeManager.getInstance().getTrendColor(item.getInt(StringDecoder.decode("", ""))));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the parent's layout params apply and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reallyratio, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductItem item = getItem(position);
        ProductViewHolder h = (ProductViewHolder) holder;

        if (item != null) {
            // The item is stored as the tag so the holder's onClick knows which product this row
            // shows.
            h.itemView.setTag(item);
            // If either string field equals its decoded marker, the row gets placeholder text
            // except for the name, which is taken from one of the item's string fields.
            if (item.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) ||
                item.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                bindPlaceholder(h);
                h.nameView.setText(item.getString(StringDecoder.decode("", "")));
            } else {
                bindItem(h, item);
            }
        } else {
            bindPlaceholder(h);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        binding = true;
        // Empty payloads mean a full bind. Otherwise only the first payload is used, cast to
        // ProductItem on the assumption that it came from refreshItem.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ProductItem item = (ProductItem) payloads.get(0);
            ProductViewHolder h = (ProductViewHolder) holder;
            if (item != null) {
                h.itemView.setTag(item);
                bindItem(h, item);
            }
        }
        binding = false;
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's context and items.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView priceView;
        public TextView percentView;
        public View rootView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_product_price);
            percentView = (TextView) itemView.findViewById(R.id.tv_product_percent);
            // The bold typeface is applied only when one is configured; otherwise the layout's
            // fonts stay.
            final Typeface typeface = GTConfig.instance().fontBold;
            if (typeface != null) {
                priceView.setTypeface(typeface);
                percentView.setTypeface(typeface);
            }
            rootView = itemView.findViewById(R.id.ll_product_item);
            // Clicks are taken from the inner root layout, not from itemView.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ActionHelper.checkThrottle())
                return;
            ProductItem item = (ProductItem) itemView.getTag();
            // A row without an item shows a toast whose text is read from the local config.
            if (item == null) {
                String msg = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Activity activity = AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                // If the app is in the foreground and the current activity is already the detail
                // screen, that screen is reused: it reloads the product and applies the selected
                // tab's mode. Otherwise a new detail screen is started with two of the item's int
                // fields, 0, and the whole list.
                if (ImageName.isAppOnForeground() && activity instanceof BeyondLocationActivity) {
                    BeyondLocationActivity detailActivity = (BeyondLocationActivity) activity;
                    detailActivity.reloadProduct(item);
                    detailActivity.applyScreenMode(AppSettings.getInstance().selectedTab);
                } else {
                    ActivityManager.startProductDetail(activity, item.getInt(StringDecoder.decode("", "")), item.getInt(StringDecoder.decode("", "")), 0, items);
                }
            }
        }
    }
}
