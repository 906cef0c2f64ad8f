/*
 * Panel that shows a row of product-type tabs above a list of items for the selected tab.
 * setProductInfo stores the type, child id and key, then refreshProductList builds the tab entries
 * from MenuDispatcher according to a config flag and the key, and inflates one tab per entry.
 * updateSelection loads currentList from OrderCache or AppFlags for productType and hands it to
 * the adapter; tab clicks change productType and repeat that load. An EventBus subscription pushes
 * item updates into the adapter while paused is false, and notifyProductChanged sends the ids for
 * the current type to RequestManager2. bindViews runs from every constructor and creates the
 * adapter and view references the other methods use.
 */
package supposed.relate.honor.enhance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import app.product.list2.ProductListAdapter;
import build.flags.BuildFlags;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import text.StringDecoder;

import event.bus.EventBus;

import flags.AppFlags;

import hyh.ph.bn.R;

import reactive.Disposable;

import app.callback3.ItemActionListener;

import callback2.ThrowingConsumer;

import app.menu.MenuDispatcher;

import app.core.OrderCache;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.common2.ScreenUtil;
import app.settings.AppSettings;
import app.scheduler.MainScheduler;

public class ArgueConcentration extends LinearLayout {
    public View rootLayout;
    public View statusView;
    public LinearLayout typeContainer;
    public ImageView returnButton;
    public DryShock childTypeRecycler;
    public ProductListAdapter childTypeAdapter;
    public Activity activity;
    public MenuDispatcher productManager;
    /**
     * Tab entries in display order; entry i matches child i of typeContainer, which the click
     * handler relies on when restyling.
     */
    public EstablishmentOccupy productTypes;
    public EstablishmentOccupy currentList;
    /**
     * Id of the selected tab; compared with each entry's int value to pick the highlighted tab,
     * and used as the OrderCache key.
     */
    public int productType;
    /**
     * Chooses which branch builds the tabs; refreshProductList calls equals on it, so
     * setProductInfo must set it before that runs.
     */
    public String productKey;
    public String tag = StringDecoder.decode("", "");
    public int selectedChildId = 0;
    public View dividerView;
    public Disposable subscription;
    /**
     * Starts true, so bus updates are ignored until setPaused(false) is called.
     */
    public boolean paused = true;
    public ItemActionListener clickListener;

    public ArgueConcentration(Context context) {
        super(context);
        initLayout(context);
    }

    public ArgueConcentration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ArgueConcentration(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void initLayout(Context context) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        // With attachToRoot true the layout is added to this panel and the returned view is the
        // panel itself.
        View view = LayoutInflater.from(context).inflate(R.layout.birdlimited, this, true);

        bindViews(view);
    }

    public final void refreshProductList() {
        productManager = new MenuDispatcher();
        BuildFlags.isGtEnabled();
        // With the flag off, the tabs always come from buildFallbackMenu and productKey is not
        // read.
        if (ConfigUtil.instance().isFlagThreeOn()) {

            // The key is compared with decoded constants to pick one of three ways to build the
            // tabs.
            if (productKey.equals(StringDecoder.decode("", ""))) {
                productTypes = MenuDispatcher.buildHomeMenu();
            } else if (productKey.equals(StringDecoder.decode("", ""))) {
                // Fresh list that copies the mode menu but leaves out the two entries whose name
                // field matches either decoded constant.
                productTypes = new EstablishmentOccupy();
                EstablishmentOccupy modeList = MenuDispatcher.buildMenuByMode();
                for (int i = 0; i < modeList.size(); i++) {
                    String typeName = modeList.get(i).getString(StringDecoder.decode("", ""));
                    if (!typeName.equals(StringDecoder.decode("", "")) && !typeName.equals(StringDecoder.decode("", ""))) {
                        productTypes.add(modeList.get(i));
                    }
                }
            } else {
                productTypes = MenuDispatcher.buildMenuByMode();
                // Removes at most the first matching entry, and only when the state is 0 or the
                // cache holds no items; the break stops the loop right after the removal shifts
                // later indices.
                if ((GTConfig.instance().getState() == 0
                        || OrderCache.getInstance().itemsById.size() == 0) && productTypes.size() > 0) {
                    for (int i = 0; i < productTypes.size(); i++) {
                        String typeName = productTypes.get(i).getString(StringDecoder.decode("", ""));
                        if (typeName.equals(StringDecoder.decode("", ""))) {
                            productTypes.remove(i);
                            break;
                        }
                    }
                }
            }
        } else {
            productTypes = MenuDispatcher.buildFallbackMenu();
        }

        // Old tabs are cleared first so repeated calls do not stack duplicates.
        typeContainer.removeAllViews();
        for (int i = 0; i < productTypes.size(); i++) {
            // Inflated with a null parent; addView below attaches it to typeContainer.
            LinearLayout typeItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dimensionabroad, null);
            View typeBottomLineView = typeItem.findViewById(R.id.view_all_pro_under);
            TextView typeNameText = (TextView) typeItem.findViewById(R.id.view_all_pro_name);
            View nameLayout = typeItem.findViewById(R.id.view_all_pro_name_layout);

            typeNameText.setText(productTypes.get(i).getString(StringDecoder.decode("", "")));
            int currentType = productTypes.get(i).getInt(StringDecoder.decode("", ""));
            // The selected tab gets a visible underline, the highlight color and bold text; the
            // others keep an INVISIBLE underline (space still reserved) and normal weight.
            if (productType == currentType) {
                typeBottomLineView.setSelected(true);
                typeBottomLineView.setVisibility(View.VISIBLE);
                typeNameText.setTextColor(getResources().getColor(R.color.registerdecade));
                typeNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                typeBottomLineView.setSelected(false);
                typeBottomLineView.setVisibility(View.INVISIBLE);
                typeNameText.setTextColor(getResources().getColor(R.color.mallconvert));
                typeNameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            typeContainer.addView(typeItem);

            // Final copy of i captured by the click handler.
            final int index = i;
            nameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles every tab by position, assuming typeContainer's children still
                    // match productTypes in order; productType and the list are then taken from
                    // the clicked entry.
                    for (int j = 0; j < productTypes.size(); j++) {
                        TextView typeText = (TextView) typeContainer.getChildAt(j).findViewById(R.id.view_all_pro_name);
                        View lineView = typeContainer.getChildAt(j).findViewById(R.id.view_all_pro_under);
                        if (j == index) {
                            lineView.setSelected(true);
                            lineView.setVisibility(VISIBLE);
                            typeText.setTextColor(getResources().getColor(R.color.registerdecade));
                            typeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            lineView.setSelected(false);
                            lineView.setVisibility(INVISIBLE);
                            typeText.setTextColor(getResources().getColor(R.color.mallconvert));
                            typeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                        productType = productTypes.get(index).getInt(StringDecoder.decode("", ""));
                        updateSelection();
                    }
                    // After the restyle, publishes the ids for the newly chosen type.
                    notifyProductChanged();
                }
            });
        }
        // Loads the list for the current productType once the tabs exist.
        updateSelection();
    }

    public void bindViews(View view) {
        // Looked up on the panel rather than on view; both find the same child because the layout
        // was attached to this panel.
        statusView = findViewById(R.id.statu_view_height);
        typeContainer = (LinearLayout) view.findViewById(R.id.ll_all_pro_type);
        childTypeRecycler = (DryShock) view.findViewById(R.id.rl_all_pro_child_type);
        returnButton = (ImageView) view.findViewById(R.id.iv_all_pro_return);
        rootLayout = view.findViewById(R.id.root_layout);
        dividerView = view.findViewById(R.id.divider_view_top);
        // Needs statusView already resolved, so it stays after the lookups.
        adjustStatusBarHeight();

        LinearLayoutManager lm = new LinearLayoutManager(activity);
        childTypeRecycler.setLayoutManager(lm);
        childTypeAdapter = new ProductListAdapter(activity);
        childTypeAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemAction(int index, LapWorried entry) {
                // A tap records the entry's id as the selected child, then forwards the entry to
                // the outside listener with index 0 rather than the adapter position.
                setChildId(entry.getInt(StringDecoder.decode("", "")));
                if (clickListener != null) {
                    clickListener.onItemAction(0, entry);
                }
            }
        });
        childTypeRecycler.setAdapter(childTypeAdapter);

        // The guard prevents a second subscription while one is still live.
        if (subscription == null) {
            subscription = EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                    .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
                @Override
                public void accept(LapWorried cartEntry) {
                    try {
                        // Updates are dropped while paused or when the entry is null; an exception
                        // from the adapter is caught and printed so it does not propagate out of
                        // the consumer.
                        if (childTypeAdapter != null && !paused && cartEntry != null) {
                            childTypeAdapter.updateItem(cartEntry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Resuming republishes ids and refreshes the adapter; pausing only sets the flag.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            notifyProductChanged();
            if (childTypeAdapter != null) {
                childTypeAdapter.refresh();
            }
        }
    }

    public void updateSelection() {
        // Types 14 and 16 have their own sources; any other type is looked up in OrderCache by its
        // decimal string, so type 3 uses the key "3".
        if (productType == 14) {
            currentList = OrderCache.getInstance().getHistoryItems();
        } else if (productType == 16) {
            currentList = AppFlags.loadFlags();
        } else {
            currentList = OrderCache.getInstance().loadItemsByKey("" + productType);
        }
        // Type 7 is looked up by key first and the result is then passed through partitionByFlag.
        if (productType == 7) {
            currentList = OrderCache.getInstance().partitionByFlag(currentList);
        }
        if (childTypeAdapter != null) {
            childTypeAdapter.setSelection(productType, selectedChildId);
            childTypeAdapter.setItems(currentList);
        }
    }

    /**
     * Moves only the highlight and refreshes; the list itself is not reloaded. Requires the
     * adapter that bindViews created.
     */
    public void setChildId(int childId) {
        this.selectedChildId = childId;
        childTypeAdapter.setSelection(productType, childId);
        childTypeAdapter.refresh();
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Pixel size comes from ScreenUtil for this view and is applied to the layout params'
        // width.
        int statusHeight = ScreenUtil.getInstance().toPixels(statusView);
        layoutParams.width = statusHeight;
        statusView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach stops bus delivery to a view no longer shown; nulling the field lets
        // a later bindViews call subscribe again.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public void setOScreen() {
        // The primary setting shows the divider and removes the status spacer from layout (GONE);
        // otherwise the reverse applies.
        if (AppSettings.getInstance().isPrimary()) {
            dividerView.setVisibility(VISIBLE);
            statusView.setVisibility(GONE);
        } else {
            dividerView.setVisibility(GONE);
            statusView.setVisibility(VISIBLE);
        }
    }

    /**
     * Main entry point for callers: stores the state, rebuilds the tabs and loads the list.
     */
    public void setProductInfo(int type, int childId, String typeName) {
        productType = type;
        selectedChildId = childId;
        productKey = typeName;
        refreshProductList();
        updateSelection();
    }

    public void setClickListener(ItemActionListener listener) {
        this.clickListener = listener;
    }

    public void notifyProductChanged() {
        // Uses the same decimal-string key as updateSelection, so type 3 sends the ids collected
        // for "3".
        RequestManager2.getInstance().setIds(OrderCache.getInstance().collectIdsFor("" + productType));
    }
}
