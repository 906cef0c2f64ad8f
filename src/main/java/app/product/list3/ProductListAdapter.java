/*
 * Feeds a RecyclerView with product records kept in one EstablishmentOccupy list that belongs to
 * the adapter. onCreateViewHolder inflates each row, and the two onBindViewHolder overloads fill
 * it: a full bind picks between a short field set and bindItem, while a payload bind always goes
 * through bindItem. refreshItemById starts payload binds for one matching row, and the shared
 * updating flag keeps refreshes and data-set notifications from firing while such a bind runs.
 * Tapping a row either opens a detail screen with the whole list or shows a config-text dialog.
 */
package app.product.list3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.history.BaseActivity;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.hole.being.terrible.HighwayUnder;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class ProductListAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * Created once in the constructor and refilled in place by setProducts, so this same instance
     * is what openProduct passes to the next screen.
     */
    public EstablishmentOccupy products;
    public BaseActivity listener;
    /**
     * Set while a payload bind runs; suppresses item refreshes and data-set notifications.
     **/

    public boolean updating = false;

    /**
     * The context is cast to BaseActivity, so any other Context type throws ClassCastException
     * here.
     */
    public ProductListAdapter(Context context) {
        listener = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        products = new EstablishmentOccupy();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions and are not tied to a product when
        // the list is reordered.
        return position;
    }

    /**
     * Returns null for positions outside 0..size-1 (for example -1 or size) and for null entries,
     * so callers must handle a null product.
     */
    public LapWorried getItem(int position) {
        if (position < 0 || position >= products.size()) {
            return null;
        }
        if (products != null && products.get(position) != null) {
            return products.get(position);
        } else {
            return null;
        }
    }

    /**
     * Scans from the start for the first product whose int field equals ruleId and stops there
     * even if it is out of range; for example, a match at index 5 with start 0 and end 9 notifies
     * row 5, while a match at index 12 notifies nothing. The product is sent as the payload, which
     * routes to the payload overload of onBindViewHolder.
     */
    public void refreshItemById(int ruleId, int start, int end) {
        if (!updating) {
            int size = products.size();
            for (int i = 0; i < size; i++) {
                LapWorried p = products.get(i);
                if (p != null && p.getInt(StringDecoder.decode("", "")) == ruleId) {
                    if (i >= start && i <= end) {
                        notifyItemChanged(i, p);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Copies the entries into the existing list rather than replacing the reference, so anyone
     * holding products sees the new contents.
     */
    public void setProducts(EstablishmentOccupy products) {
        this.products.clear();
        this.products.addAll(products);
        if (!updating) {
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a dialog with an empty title whose message is the local config value read with
     * optString for the given key.
     */
    public final void showConfigDialog(String configKey) {
        MessageDialog.createWithMessage(listener, "", ConfigUtil.instance().getLocalConfig().optString(configKey)).show();
    }

    public final void resetHolder(ProductViewHolder holder) {
    }


    /**
     * The payload path sets updating for its whole run and treats the first payload as the product
     * to draw. An empty payload list falls back to the full bind. Exceptions from bindItem are
     * caught and dropped, which leaves the row with whatever setters already ran.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        updating = true;
        List<Object> objects = payloads;
        if (objects.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            LapWorried t = (LapWorried) objects.get(0);
            ProductViewHolder contentHolder = (ProductViewHolder) holder;
            if (t != null) {
                contentHolder.itemView.setTag(t);
                try {
                    bindItem(contentHolder, t, position);
                } catch (Exception e) {

                }
            }
        }
        updating = false;
    }


    /**
     * A null product only resets the holder. Products whose string field equals either of two
     * values get a short bind with enable flag, sub name and name; all others go through bindItem,
     * with exceptions dropped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried product = getItem(position);
        ProductViewHolder contentHolder = (ProductViewHolder) holder;
        if (product != null) {
            contentHolder.itemView.setTag(product);
            if (product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                resetHolder(contentHolder);
                contentHolder.productItem.setEnable(product.getInt(StringDecoder.decode("", "")));
                contentHolder.productItem.setProductSubName(OrderCache.getInstance().getDisplayName(product));
                contentHolder.productItem.setProductName(product.getString(StringDecoder.decode("", "")));
            } else {
                try {
                    bindItem(contentHolder, product, position);
                } catch (Exception e) {

                }
            }
        } else {
            resetHolder(contentHolder);
        }
    }

    /**
     * Sets the name, plainly when GTConfig state is 0 and otherwise formatted with two string
     * fields. It then sets the sub name, enable flag, type label, trend state and colours, prices
     * and averages, and calls refresh after every setter.
     */
    public void bindItem(final ProductViewHolder contentHolder, LapWorried product, final int position) {


        if (GTConfig.instance().getState() == 0) {
            contentHolder.productItem.setProductName(product.getString(StringDecoder.decode("", "")));
        } else {
            contentHolder.productItem.setProductName(ImageName.getAppString(R.string.grasstrace, product.getString(StringDecoder.decode("", "")), product.getString(StringDecoder.decode("", ""))));
        }
        contentHolder.productItem.setProductSubName(OrderCache.getInstance().getDisplayName(product));
        contentHolder.productItem.setEnable(product.getInt(StringDecoder.decode("", "")));
        // An int field of 3 shows the stormstep label marked as selected. The later block below
        // decides the final text and visibility.
        if (product.getInt(StringDecoder.decode("", "")) == 3 || product.getInt(StringDecoder.decode("", "")) == 3) {
            contentHolder.typeLabel.setSelected(true);
            contentHolder.typeLabel.setText(ImageName.getAppString(R.string.stormstep));
            contentHolder.typeLabel.setVisibility(View.VISIBLE);
        } else {
            contentHolder.typeLabel.setVisibility(View.INVISIBLE);
        }
        // The trend state is -1 when the string starts with the first prefix, 1 when it starts
        // with the second, and 0 otherwise. The first match wins, and the value picks both the
        // trend state and the rate-price text colour from ThemeManager.
        int state = 0;
        if (product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = -1;
        } else if (product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = 1;
        }
        contentHolder.productItem.setRaiseOrDown(ThemeManager.getInstance().getTrendState(state));
        contentHolder.productItem.setRatePrice(product.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        contentHolder.productItem.setRatePriceColor(ThemeManager.getInstance().getTrendText(state));
        contentHolder.productItem.setHightPriceColor(ImageName.getAppString(R.string.labsake, product.getString(StringDecoder.decode("", ""))));
        contentHolder.productItem.setLowPriceColor(ImageName.getAppString(R.string.hallelderly, product.getString(StringDecoder.decode("", ""))));
        contentHolder.productItem.setAvgPrice(product.getString(StringDecoder.decode("", "")));
        contentHolder.productItem.setAvgColor(ThemeManager.getInstance().getTrendText(product.getInt(StringDecoder.decode("", ""))));
        // Runs after the first label block and overrides it: 3 gives stormstep, 0 gives
        // distributionopinion, any other value hides the label. setSelected(true) from the earlier
        // block is not undone here.
        if (product.getInt(StringDecoder.decode("", "")) == 3 || product.getInt(StringDecoder.decode("", "")) == 3) {
            contentHolder.typeLabel.setText(ImageName.getAppString(R.string.stormstep));
            contentHolder.typeLabel.setVisibility(View.VISIBLE);
        } else if (product.getInt(StringDecoder.decode("", "")) == 0) {
            contentHolder.typeLabel.setText(ImageName.getAppString(R.string.distributionopinion));
            contentHolder.typeLabel.setVisibility(View.VISIBLE);
        } else {
            contentHolder.typeLabel.setVisibility(View.INVISIBLE);
        }
        contentHolder.productItem.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.officerhistoric, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Static entry point used by the inner holder, passing the outer adapter as
     * ProductListAdapter.this.
     */
    public static void showConfig(ProductListAdapter adapter, String configKey) {
        adapter.showConfigDialog(configKey);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout layout;
        public HighwayUnder productItem;
        public TextView typeLabel;

        /**
         * Returns early when ActionHelper.checkThrottle() is true. The product comes from the tag
         * set during binding: with no tag it shows the config dialog; otherwise it starts the next
         * screen with two int fields of the product, 0, and the full product list.
         */
        public void openProduct(View view) {
            if (ActionHelper.checkThrottle()){
                return;
            }
            LapWorried product = (LapWorried) itemView.getTag();
            if (product == null) {
                showConfig(ProductListAdapter.this, StringDecoder.decode("", ""));
            } else {
                ActivityManager.startBeyondLocationWithFlag(listener, product.getInt(StringDecoder.decode("", "")), product.getInt(StringDecoder.decode("", "")), 0, products);
            }
        }

        public ProductViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_product_item);
            productItem = itemView.findViewById(R.id.product_item);
            typeLabel = itemView.findViewById(R.id.product_type);

            // Only productItem gets this listener, so onClick's id check matches product_item.
            productItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.product_item) {
                openProduct(v);
            }
        }
    }
}
