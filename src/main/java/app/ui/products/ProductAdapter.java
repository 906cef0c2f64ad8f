/*
 * Feeds a RecyclerView with product rows taken from an EstablishmentOccupy list of LapWorried
 * items, with an optional header view shown as the last item. A row is bound in full from the
 * product's fields: names, percent change with a trend colour, prices, a type badge and a capped
 * position count. When a string field has certain values, only the name fields are bound.
 * loadProducts fetches and sorts products on a TaskExecutor thread, then swaps the list in on the
 * supplied Handler, unless a payload bind is under way at that moment. Each row has three tap
 * zones, which open product or trade screens depending on the GTConfig state.
 */
package app.ui.products;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import complicated.championship.can.other.ArmedPerception;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import executor.TaskExecutor;

import flags.AppFlags;

import hyh.ph.bn.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import text.StringDecoder;

import supposed.character.couch.behind.ImageName;

public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * The context cast to BaseActivity; screens and dialogs are opened from it.
     */
    public BaseActivity activity;
    public LayoutInflater inflater;
    /**
     * The rows being shown; loadProducts replaces this list as a whole rather than changing it in
     * place.
     */
    public EstablishmentOccupy products;

    public final String emptyValue = StringDecoder.decode("","");
    /**
     * Written by the background task; rows are only ever shown from a copy of it.
     */
    public EstablishmentOccupy loadedProducts;
    /**
     * True only while the payload form of onBindViewHolder runs; notifyVisibleChanged and the
     * posted update in loadProducts do nothing while it is set.
     */
    public boolean loading = false;
    public ConcurrentHashMap<String, String> messageCache;

    /**
     * When non-null, one extra item is added at the end and bound to this view.
     */
    public View header;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public ProductAdapter(Context context) {
        this.activity = (BaseActivity)context;
        this.inflater = LayoutInflater.from(context);
        this.products = new EstablishmentOccupy();
        this.messageCache = new ConcurrentHashMap<>();
    }

    /**
     * Gives null for any position outside the list, including the header position, which equals
     * products.size().
     */
    public LapWorried getItem(int position) {
        if(position >= 0 && position < products.size() && products != null && products.get(position) != null) {
            return products.get(position);
        }
        return null;
    }

    /**
     * The adapter position serves as the id, so ids follow positions rather than products.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // With a header, 10 products give 11 items; a null list gives 0 even when a header is set.
        if (header != null)
            return (products == null ? 0 :  products.size() + 1);
        return (products == null ? 0 : products.size());
    }

    /**
     * Type 2 is a product row and type 1 the header, which is always last; with 10 products and a
     * header, position 10 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (header == null)
            return 2;
        if (position == getItemCount() - 1)
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flag wraps the whole bind so that the loadProducts update and notifyVisibleChanged
        // skip their work while it is set.
        loading = true;

        // An empty payload list means a full rebind. Otherwise the first payload is the product
        // passed by notifyItemChanged, and only product rows are rebound from it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int type = getItemViewType(position);
            if (type == 2) {
                LapWorried product = (LapWorried) payloads.get(0);
                ProductHolder productHolder = (ProductHolder) holder;
                if (product != null) {
                    productHolder.itemView.setTag(product);
                    bindProduct(productHolder, product);
                }
            }
        }

        loading = false;
    }

    /**
     * The header view is wrapped in a ProductHolder, whose constructor skips view lookups for it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (header != null && viewType == 1)
            return new ProductHolder(header);

        // Every other row gets a newly inflated layout that is not attached to parent, since
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.rarelynewspaper, parent, false);
        return new ProductHolder(view);
    }

    /**
     * Full bind: header positions are left as they are, and product rows take either the short or
     * the full form.
     */
    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            LapWorried product = getItem(position);
            ProductHolder productHolder = (ProductHolder) holder;
            if (product != null) {
                // The tag lets the click handler find the product later without a position lookup.
                productHolder.itemView.setTag(product);
                // When one string field equals either of two decoded values, only the enable state
                // and the subname are set and the name is blanked; every other product gets the
                // full bindProduct.
                if (product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")) || product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))) {
                    clearHolder(productHolder);
                    productHolder.productView.setEnable(product.getInt(StringDecoder.decode("","")));
                    productHolder.productView.setProductName("");
                    productHolder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(product));
                } else {
                    bindProduct(productHolder, product);
                }
            } else {
                clearHolder(productHolder);
            }
        }
    }

    public final void clearHolder(ProductHolder productHolder) {

    }

    /**
     * Finds the first product whose int id field equals itemId and notifies that row with the
     * product as payload, but only if its index lies within start..end inclusive. The search stops
     * at the first match even when that row is off screen; for example, a match at index 30 with
     * start 0 and end 20 changes nothing.
     */
    public void notifyVisibleChanged (int itemId, int start, int end) {
        if (loading)
            return;
        // Rows are matched by index in products, which ignores the header offset; the header sits
        // last, so product indexes equal adapter positions.
        for (int i = 0 ; i < products.size() ; i++) {
            LapWorried product = products.get(i);
            if (product == null)
                continue;
            if (product.getInt(StringDecoder.decode("","")) == itemId) {
                if (i >= start && i <= end)
                    notifyItemChanged(i, product);
                return;
            }
        }
    }

    /**
     * Fills every field of a product row; both the full bind and the payload bind use it.
     */
    public void bindProduct(ProductHolder productHolder , LapWorried product) {
        productHolder.productView.setEnable(product.getInt(StringDecoder.decode("","")));
        // GTConfig state 0 leaves the name blank; other states show it through a formatted string
        // resource.
        if (GTConfig.instance().getState() == 0) {
            productHolder.productView.setProductName("");
        } else {
            productHolder.productView.setProductName(ImageName.getAppString(R.string.principlefamily, product.getString(StringDecoder.decode("",""))));
        }

        productHolder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(product));
        // ud is -1 when a string field starts with the first decoded prefix, 1 when it starts with
        // the second, and 0 otherwise; it picks the trend colour of the percent text.
        final int ud = product.getString(StringDecoder.decode("","")).startsWith(StringDecoder.decode("","")) ? -1 : product.getString(StringDecoder.decode("",""))
                .startsWith(StringDecoder.decode("","")) ? 1 : 0;

        productHolder.productView.setPercent(product.getString(StringDecoder.decode("","")) +StringDecoder.decode("",""));
        productHolder.productView.setPercentColor(ThemeManager.getInstance().getTrendText(ud));
        productHolder.productView.setHightPriceColor(ImageName.getAppString(R.string.labsake, product.getString(StringDecoder.decode("",""))));
        productHolder.productView.setLowPriceColor(ImageName.getAppString(R.string.hallelderly, product.getString(StringDecoder.decode("",""))));

        // When an int field equals 3, the badge is selected and shows one label; otherwise a value
        // of 0 shows another label, and anything else makes the badge INVISIBLE, which keeps its
        // layout space.
        boolean isPreOrder = (product.getInt(StringDecoder.decode("","")) == 3 || product.getInt(StringDecoder.decode("","")) == 3);
        if (isPreOrder) {
            productHolder.typeView.setSelected(true);
            productHolder.typeView.setText(ImageName.getAppString(R.string.stormstep));
            productHolder.typeView.setVisibility(View.VISIBLE);
        } else if (product.getInt(StringDecoder.decode("","")) == 0) {
            productHolder.typeView.setText(ImageName.getAppString(R.string.distributionopinion));
            productHolder.typeView.setVisibility(View.VISIBLE);
        } else {
            productHolder.typeView.setVisibility(View.INVISIBLE);
        }
        // The sell price text is set only under state 0, when a string field matches one of the
        // listed values or is empty, or when a boolean config flag is off; the colour is set in
        // every case.
        if (GTConfig.instance().getState() == 0 ||
                product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")) ||
                product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")) ||
                product.getString(StringDecoder.decode("","")).equals("") ||
                !GTConfig.instance().getBool(StringDecoder.decode("",""), false)) {
            productHolder.productView.setSellPrice(product.getString(StringDecoder.decode("","")));
        }
        productHolder.productView.setSellPriceColor(ThemeManager.getInstance().getTrendText(product.getInt(StringDecoder.decode("",""))));

        // The same test decides whether the buy price text is set, and its colour is again set
        // every time.
        if (GTConfig.instance().getState() == 0 ||
                product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")) ||
                product.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("","")) ||
                product.getString(StringDecoder.decode("","")).equals("") ||
                !GTConfig.instance().getBool(StringDecoder.decode("",""), false)) {
            productHolder.productView.setBuyPrice(product.getString(StringDecoder.decode("","")));
        }
        productHolder.productView.setBuyPriceColor(ThemeManager.getInstance().getTrendText(product.getInt(StringDecoder.decode("",""))));

        int num = OrderCache.getInstance().getCount(product.getInt(StringDecoder.decode("","")));
        // Counts above 99 are shown as 99; for example, 150 is displayed as 99.
        if(num > 99) {
            num = 99;
        }
        productHolder.productView.setPositionNumber("" + num);

        // Product rows always hide the menu, the type layout and the top divider; refresh is
        // called only after every setter has run.
        productHolder.menuView.setVisibility(View.GONE);
        productHolder.typeLayout.setVisibility(View.GONE);
        productHolder.topDividerView.setVisibility(View.GONE);
        productHolder.productView.refresh();
    }

    public static void showMessage(ProductAdapter adapter, String message) {
        adapter.showDialog(message);
    }

    /**
     * Shows the local config's text for the given key in a dialog; optString gives an empty string
     * when the key is absent.
     */
    public final void showDialog(String key) {
        MessageDialog.createWithMessage(activity, "", ConfigUtil.instance().getLocalConfig().optString(key)).show();
    }

    /**
     * Holds a product row's views; the header is wrapped in one too, with its view fields left
     * null.
     */
    public class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ArmedPerception productView;
        public TextView nameView;
        public RelativeLayout container;
        public OwnDistinguish menuView;
        public TextView typeView;
        public ImageView arrowView;
        public View typeLayout;
        public View dividerView;
        public View topDividerView;

        public ProductHolder (View view) {
            super(view);

            // Nothing is looked up or wired for the header, so none of its taps reach onClick.
            if (itemView == header)
                return;

            container = (RelativeLayout) view.findViewById(R.id.ll_product_item);
            productView = (ArmedPerception) view.findViewById(R.id.product_item);
            nameView = (TextView) view.findViewById(R.id.tv_product_name_item_type);
            typeLayout = view.findViewById(R.id.ll_product_item_type);
            menuView = (OwnDistinguish) view.findViewById(R.id.product_menu);
            typeView = (TextView) view.findViewById(R.id.product_type);
            arrowView = (ImageView) view.findViewById(R.id.item_type_arraw);
            dividerView = view.findViewById(R.id.divider_view);
            topDividerView = view.findViewById(R.id.top_divide);

            // The left, mid and right zones all route through onClick to onActionClicked.
            View leftView = (View) view.findViewById(R.id.left_view);
            leftView.setOnClickListener(this);
            View midView = (View) view.findViewById(R.id.mid_view);
            midView.setOnClickListener(this);
            View rightView = (View) view.findViewById(R.id.right_view);
            rightView.setOnClickListener(this);
        }


        /**
         * A tap is dropped when ActionHelper.checkThrottle returns true; the product comes from
         * the tag set during binding, and a missing tag shows a message instead.
         */
        public void onActionClicked(View view) {
            if (ActionHelper.checkThrottle())
                return;
            LapWorried product = (LapWorried) itemView.getTag();
            if (product == null) {
                showMessage(ProductAdapter.this, StringDecoder.decode("","") );
                return;
            }

            int id = view.getId();
            // Left always opens the product screen with the full list. Mid and right do the same
            // under state 0; otherwise they open the trade screen, passing 2 for mid and 1 for
            // right.
            if (id == R.id.left_view) {
                ActivityManager.openProduct(activity, product.getInt(StringDecoder.decode("","")),
                        product.getInt(StringDecoder.decode("","")), 0, products);
            }  else if (id == R.id.mid_view) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.openProduct(activity, product.getInt(StringDecoder.decode("","")),
                            product.getInt(StringDecoder.decode("","")), 0, products);
                } else {
                    ActivityManager.openTrade(activity, product.getInt(StringDecoder.decode("","")),
                            product.getInt(StringDecoder.decode("","")), 0, "", 2, true);
                }
            } else if (id == R.id.right_view) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.openProduct(activity, product.getInt(StringDecoder.decode("","")),
                            product.getInt(StringDecoder.decode("","")), 0, products);
                } else {
                    ActivityManager.openTrade(activity, product.getInt(StringDecoder.decode("","")),
                            product.getInt(StringDecoder.decode("","")), 0, "", 1, true);
                }
            }
        }

        /**
         * Filters to the three tap zones before handling the click.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.left_view || view.getId() == R.id.mid_view || view.getId() == R.id.right_view)
                onActionClicked(view);
        }
    }

    /**
     * Runs the fetch and the sort on the executor thread and the list swap on postHandler's
     * thread; loadingLayout and errorLayout are touched only in the posted step.
     */
    public void loadProducts(int sort, final Handler postHandler,
                             final LinearLayout loadingLayout, final DryShock errorLayout) {
        final int sortMode = sort;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                loadedProducts = AppFlags.getProducts();

                OrderCache.getInstance().sortOccupy(loadedProducts, sortMode);
                // The copy is what gets shown, so later writes to loadedProducts by another load
                // do not change the displayed list.
                final EstablishmentOccupy loaded = new EstablishmentOccupy();
                loaded.addAll(loadedProducts);

                postHandler.post(new Runnable () {
                    @Override
                    public void run() {
                        // If a payload bind is under way, the result is dropped and both layouts
                        // stay as they were.
                        if (!loading) {
                            products = loaded;
                            notifyDataSetChanged();
                            // The error layout is shown only when AppFlags.enabled is true and a
                            // decoded OrderCache flag is set; the loading layout is hidden in both
                            // cases.
                            if (AppFlags.enabled && OrderCache.getInstance().isFlagSet(StringDecoder.decode("",""))) {
                                errorLayout.setVisibility(View.VISIBLE);
                                loadingLayout.setVisibility(View.GONE);
                            } else {
                                errorLayout.setVisibility(View.GONE);
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }
}
