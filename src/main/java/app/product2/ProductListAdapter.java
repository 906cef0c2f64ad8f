/*
 * Backs a RecyclerView of product rows for one tab, which tabType identifies. loadProducts builds
 * the list on a TaskExecutor thread from OrderCache or AppFlags, depending on the tab, and then
 * sorts or filters it. It posts a copy to the given Handler, which swaps the copy into items and
 * toggles the progress and hint views. Rows are bound from LapWorried records through
 * ProductViewHolder. An optional footer takes the last position as view type 1, and product rows
 * are type 2. The holder sends taps to the detail screen, to marking, and to a popup menu whose
 * actions start trade screens or add and remove records in OrderCache.
 */
package app.product2;

import executor.TaskExecutor;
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

import app.api.ApiClient;
import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.history.BaseActivity;
import app.network.NetworkUtils;
import flags.AppFlags;
import app.theme.ThemeManager;
import app.trade.util.TradeUtil;
import app.ui.popup.ProductPopup;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import partly.option.apparently.MayCoat;

import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * Set only by setFooterView, and only on tab 14. While it is non-null, it adds one trailing
     * position and changes getItemCount and getItemViewType.
     */
    public View footerView;
    /**
     * Compared as a string against "14", "16" and decoded keys to choose the data source, the
     * footer, the menu visibility and the marking key.
     */
    public String tabType = "";
    /**
     * Replaced by a new popup on each showItemMenu call.
     */
    public ProductPopup menuDialog;
    public BaseActivity activity;

    public LayoutInflater inflater;
    /**
     * Written only on the worker thread in loadProducts. The main thread never reads it; it only
     * receives a separate container filled from it.
     */
    public EstablishmentOccupy sourceList;//所有数据

    /**
     * Rows currently shown. The main thread replaces them in loadProducts, and the menu add and
     * remove actions edit them in place. getItem and getItemCount read them, and openDetail passes
     * the whole list on.
     */
    public EstablishmentOccupy items;
    public ApiClient favoriteManager;
    /**
     * True only while the payload onBindViewHolder runs. While it is true, loadProducts drops its
     * posted update and refreshItemById does nothing.
     */
    public boolean partialBinding = false;
    /**
     * Decides whether menu add and remove edit items directly or set a field on the record. It
     * also decides whether the menu may open outside tab 14.
     */
    public boolean selectable = true;
    /**
     * Keyed by the string built in toggleSelection; each toggle overwrites the value with one of
     * several decoded strings.
     */
    public ConcurrentHashMap<String, String> markMap;
    public ConcurrentHashMap<Integer, Integer> countCache = new ConcurrentHashMap<>();

    /**
     *
     * @param type tab Type  所属类型
     * @param context 上下文
     */
    public ProductListAdapter(String type, Context context) {
        this.tabType = type;
        selectable = true;
        // The context must be a BaseActivity, or this cast throws ClassCastException. The activity
        // is used later to start screens, show toasts and build dialogs.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        markMap = new ConcurrentHashMap<>();
        items = new EstablishmentOccupy();
        favoriteManager = new ApiClient(activity);
    }

    /**
     * 加载产品列表数据
     * @param flag 排序用的标记
     * @param handler 主线程刷新
     * @param hintText 提示文本
     * @param progressBar 进度条
     */
    public void loadProducts(final int flag, final Handler handler, final LinearLayout hintText, final DryShock progressBar) {
        // The list is read and sorted on the executor thread. Only the separate container built
        // below crosses to the Handler, so items is assigned only on the Handler's thread.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Data source by tab: "14" reads OrderCache.getHistoryItems, "16" reads
                // AppFlags.getFavorites, and any other tab loads by its own type as the key.
                if (tabType.equals(String.valueOf(14))) {
                    sourceList = OrderCache.getInstance().getHistoryItems();
                } else if (tabType.equals(String.valueOf(16))){
                    sourceList = AppFlags.getFavorites();
                } else {//其他数据
                    sourceList = OrderCache.getInstance().loadItemsByKey(tabType);
                }
                // One tab type, matched against a decoded key, is filtered through filterByConfig
                // with flag, which returns a new list. Every other tab is sorted in place by
                // sortOccupy with the same flag.
                if (tabType.equals(StringDecoder.decode("", ""))) {
                    sourceList = OrderCache.getInstance().filterByConfig(sourceList, flag);
                } else {
                    OrderCache.getInstance().sortOccupy(sourceList, flag);
                }
                // Filling a new container gives the main thread its own list, while sourceList can
                // be reassigned by the next load on the worker.
                final EstablishmentOccupy occupy = new EstablishmentOccupy();
                occupy.addAll(sourceList);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // If a payload bind is running when this task runs, the new list is
                        // dropped rather than deferred. Only a later loadProducts call will show
                        // the data.
                        if (!partialBinding) {
                            items = occupy;
                            notifyDataSetChanged();
                            // On tab 16, the progress bar shows and an event carrying tabType is
                            // posted only when favoritesEnabled is true and the decoded cache flag
                            // is set. The hint stays hidden in both branches.
                            if (tabType.equals(String.valueOf(16))) {
                                if (!AppFlags.favoritesEnabled || !OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                                    progressBar.setVisibility(View.GONE);
                                    hintText.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.VISIBLE);
                                    hintText.setVisibility(View.GONE);
                                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), tabType);
                                }

                            } else {
                                if (OrderCache.getInstance().isFlagSet(tabType)) {
                                    // getItemCount includes the footer, so on tab 14 with a footer
                                    // a count below 2 means no product rows. For example, 0 items
                                    // plus the footer gives 1, which shows the hint instead of the
                                    // progress bar. Without a footer, a single row also takes this
                                    // branch.
                                    if (getItemCount() < 2 && tabType.equals(String.valueOf(14))) {//如果列表无数据
                                        progressBar.setVisibility(View.GONE);
                                        hintText.setVisibility(View.VISIBLE);
                                    } else {
                                        // Otherwise the progress bar shows and an event carrying
                                        // tabType is posted. If the tab's cache flag is not set,
                                        // both views are hidden.
                                        progressBar.setVisibility(View.VISIBLE);
                                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), tabType);
                                        hintText.setVisibility(View.GONE);
                                    }

                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    hintText.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                });
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the footer position from getItemViewType. The same footer View is wrapped each
        // time, and the holder constructor skips row-view lookups for it.
        if (footerView != null && viewType == 1) {
            return new ProductViewHolder(footerView);
        }
        View view = inflater.inflate(R.layout.boardarmed, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List payloads) {
        // partialBinding covers the whole bind, including the fallback to the full bind, so
        // loadProducts and refreshItemById stay idle during it.
        partialBinding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == 2) {
            // The payload is the record that refreshItemById passes to notifyItemChanged, so the
            // row is rebound from that object and the tag is updated. Only the first payload is
            // used.
            LapWorried item = (LapWorried) payloads.get(0);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            if (item != null) {
                viewHolder.itemView.setTag(item);
                // Any exception from setting fields is swallowed, which can leave the row partly
                // updated.
                try {
                    bindProductFields(viewHolder, item, position);
                } catch (Exception e) {

                }
            }
        }
        partialBinding = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Footer positions (type 1) are not bound here.
        if (getItemViewType(position) == 2) {
            LapWorried item = getItem(position);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            if (item != null) {
                viewHolder.itemView.setTag(item);
                // When either of two decoded string fields equals its decoded value, only the
                // enable state, sub name and name are set. Otherwise bindProductFields fills every
                // price and type field.
                if (item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))
                        || item.getString(StringDecoder.decode("", ""))
                        .equals(StringDecoder.decode("", ""))) {
                    clearHolder(viewHolder);
                    viewHolder.productView.setEnable(item.getInt(StringDecoder.decode("", "")));
                    viewHolder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(item));
                    viewHolder.productView.setProductName(item.getString(StringDecoder.decode("", "")));
                } else {
                    try {
                        bindProductFields(viewHolder, item, position);
                    } catch (Exception e) {

                    }
                }
            } else {
                // A null record, from an out-of-range position or a null entry, goes to
                // clearHolder.
                clearHolder(viewHolder);
            }
        }

    }

    /**
     * Writes every displayed field of a product row from the record and calls
     * productView.refresh() last, so the view redraws after all values are set. Both callers
     * swallow its exceptions.
     */
    public void bindProductFields(ProductViewHolder holder, LapWorried item, int position) {
        // GTConfig state 0 shows one name field as it is. Any other state formats two record
        // fields through a string resource.
        if (GTConfig.instance().getState() == 0) {
            holder.productView.setProductName(item.getString(StringDecoder.decode("", "")));
        } else {
            holder.productView.setProductName(ImageName.getAppString(R.string.grasstrace,
                    item.getString(StringDecoder.decode("", "")),
                    item.getString(StringDecoder.decode("", ""))
            ));
        }
        holder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(item));
        holder.productView.setEnable(item.getInt(StringDecoder.decode("", "")));
        // The string field's prefix sets status: the first decoded prefix gives -1, the second
        // gives 1, and anything else gives 0. The first match wins. ThemeManager maps status to
        // the trend state and the rate text color.
        int status = 0;
        if (item.getString(StringDecoder.decode("", ""))
                .startsWith(StringDecoder.decode("", ""))) {
            status = -1;
        } else if (item.getString(StringDecoder.decode("", ""))
                .startsWith(StringDecoder.decode("", ""))) {
            status = 1;
        } else {
            status = 0;
        }
        holder.productView.setRaiseOrDown(ThemeManager.getInstance().getTrendState(status));
        holder.productView.setRatePrice(item.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        holder.productView.setRatePriceColor(ThemeManager.getInstance().getTrendText(status));
        holder.productView.setHightPriceColor(ImageName.getAppString(R.string.labsake,
                item.getString(StringDecoder.decode("", ""))));
        holder.productView.setLowPriceColor(ImageName.getAppString(R.string.hallelderly,
                item.getString(StringDecoder.decode("", ""))));
        // The type label shows one text when either of two int fields is 3 and a second text when
        // another field is 0. In every other case INVISIBLE hides the label, so the row keeps its
        // space.
        if (item.getInt(StringDecoder.decode("", "")) == 3
                || item.getInt(StringDecoder.decode("", "")) == 3) {
            holder.typeText.setText(ImageName.getAppString(R.string.stormstep));
            holder.typeText.setVisibility(View.VISIBLE);
        } else if (item.getInt(StringDecoder.decode("", "")) == 0) {
            holder.typeText.setText(ImageName.getAppString(R.string.distributionopinion));
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.INVISIBLE);
        }
        // Counts above 99 are capped, so 150 is shown as "99"; lower values, including negatives,
        // pass through unchanged.
        int count = OrderCache.getInstance().getCount(item.getInt(StringDecoder.decode("", "")));
        if (count > 99) {
            count = 99;
        }
        holder.productView.setPositionNumber("" + count);
        holder.productView.setAvgPrice(item.getString(StringDecoder.decode("", "")));
        // The average color uses a raw int field of the record as the trend state, unlike the rate
        // color, which uses the derived status.
        holder.productView.setAvgColor(ThemeManager.getInstance().getTrendText(item.getInt(StringDecoder.decode("", ""))));
        // When selectable is false, the menu button's visibility is left as it was. Otherwise the
        // button shows only on tab 14 while ConfigUtil's third flag is on.
        if (selectable) {
            if (ConfigUtil.instance().isFlagThreeOn()) {
                if (tabType.equals(String.valueOf(14))) {
                    holder.menuButton.setVisibility(View.VISIBLE);
                } else {
                    holder.menuButton.setVisibility(View.GONE);
                }

            } else {
                holder.menuButton.setVisibility(View.GONE);
            }
        }
        holder.typeLayout.setVisibility(View.GONE);
        holder.topDivider.setVisibility(View.GONE);
        holder.productView.refresh();
    }

    public final void clearHolder(ProductViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        // The footer adds one position only when items is non-null. With null items the count is 0
        // even if a footer is set.
        if (footerView != null) {
            return items != null ? items.size() + 1 : 0;
        } else {
            return items != null ? items.size() : 0;
        }
    }

    /**
     * 设置footer
     * @param footerView
     */
    public void setFooterView(View footerView) {
        // Only tab 14 takes a footer; on other tabs the call does nothing. Once footerView is set,
        // getItemCount already includes it, so count minus 1 is the footer's position.
        if (tabType.equals(String.valueOf(14))) {
            this.footerView = footerView;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Returns null for positions outside items, including the footer position, and for null
     * entries.
     */
    public LapWorried getItem(int position) {
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        if (items == null || items.get(position) == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }


    /**
     * With a footer, only the last position is type 1. For example, 5 items plus the footer give a
     * count of 6, and position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return 2;
        }
        return position == getItemCount() - 1 ? 1 : 2;
    }

    /**
     * Holds the views of one row and dispatches its clicks. Each action reads the bound record
     * back from the itemView tag that onBindViewHolder sets.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public RelativeLayout itemLayout;
        public TextView productNameType;
        public MayCoat productView;
        public RelativeLayout typeLayout;
        public OwnDistinguish menuButton;
        public ImageView arrowIcon;
        public TextView typeText;
        public View dividerView, topDivider;

        public ProductViewHolder(View viewItem) {
            super(viewItem);
            // The footer has none of the row views, so lookups and listeners are skipped and every
            // field stays null.
            if (itemView == footerView) {
                return;
            }
            itemLayout = (RelativeLayout) viewItem
                    .findViewById(R.id.ll_product_item);
            productView = (MayCoat) viewItem.findViewById(R.id.product_item);
            productNameType = (TextView) viewItem.findViewById(R.id.tv_product_name_item_type);
            typeLayout = (RelativeLayout) viewItem.findViewById(R.id.ll_product_item_type);
            menuButton = (OwnDistinguish) viewItem.findViewById(R.id.product_menu);
            typeText = (TextView) viewItem.findViewById(R.id.product_type);
            arrowIcon = (ImageView) viewItem.findViewById(R.id.item_type_arraw);
            dividerView = viewItem.findViewById(R.id.divider_view);
            topDivider = viewItem.findViewById(R.id.top_divide);
            typeLayout.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            productView.setOnClickListener(this);
            // A long press on the row opens the same menu as the menu button. Returning true
            // consumes the event.
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    showItemMenu(view);
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_product_item_type) {
                toggleSelection();
            } else if (v.getId() == R.id.product_item) {
                openDetail(v);
            } else if (v.getId() == R.id.product_menu) {
                showItemMenu(v);
            }

        }

        /**
         * 标记product 类型
         */
        public void toggleSelection() {

            // When ActionHelper.checkThrottle returns true, the tap is ignored. openDetail and
            // showItemMenu use the same guard.
            if (ActionHelper.checkThrottle()) {
                return;
            }
            LapWorried item = (LapWorried) itemView
                    .getTag();
            if (item == null) {
                showErrorFor(ProductListAdapter.this, StringDecoder.decode("", ""));
                return;
            }
            // 标记股票的类型
            String key = "";
            // The key stays empty on every tab except the one that matches the decoded key, so
            // rows on other tabs all share the empty key.
            if (tabType.equals(StringDecoder.decode("", ""))) {
                key = item.getInt(StringDecoder.decode("", "")) + StringDecoder.decode("", "");
            }
            // An existing entry flips between two values, depending on whether the stored value
            // contains a decoded marker. A missing key gets an initial value. The whole list then
            // redraws.
            if (markMap.containsKey(key)) {
                if (markMap.get(key).contains(StringDecoder.decode("", ""))) {
                    markMap.put(key,
                            StringDecoder.decode("", ""));

                } else {
                    markMap.put(key,
                            StringDecoder.decode("", ""));

                }
            } else {
                markMap.put(key,
                        StringDecoder.decode("", ""));

            }
            notifyDataSetChanged();
        }

        /**
         * 进入详情
         *
         * @param v
         */
        public void openDetail(View v) {
            if (ActionHelper.checkThrottle()) {// 快速点击
                return;
            }
            LapWorried item = (LapWorried) itemView
                    .getTag();
            if (item == null) {
                showErrorFor(ProductListAdapter.this, StringDecoder.decode("", ""));
                return;
            }
            // Passes two int fields of the record, a 0, and the current items list to
            // ActivityManager.
            ActivityManager.startBeyondLocationWithFlag(activity, item.getInt(StringDecoder.decode("", "")), item.getInt(StringDecoder.decode("", "")), 0, items);
        }

        /**
         * 快速买入
         *
         * @param item
         */
        public void openQuickBuy(LapWorried item) {
            // The check itself reacts when it refuses: a null record gets an error dialog, and
            // GTConfig state 0 opens another page. This method then just returns.
            if (!canTradeFor(ProductListAdapter.this, item)) {
                return;
            }
            // The third argument is 1 here and 2 in openQuickSell; that is the only difference
            // between the two methods.
            ActivityManager.startStockMachineActivity(activity, item, 1, 0);

        }

        /**
         * 快速卖出
         *
         * @param item
         */
        public void openQuickSell(LapWorried item) {
            if (!canTradeFor(ProductListAdapter.this, item)) {
                return;
            }
            ActivityManager.startStockMachineActivity(activity, item, 2, 0);

        }

        /**
         * 显示菜单
         */
        public void showItemMenu(View v) {
            // With selectable true, the menu opens only on tab 14. With selectable false, it opens
            // on every tab.
            if ((selectable && !tabType.equals(String.valueOf(14)))
                    ) {
                return;
            }
            if (ActionHelper.checkThrottle()) {// 快速点击
                return;
            }
            final LapWorried item = (LapWorried) itemView
                    .getTag();
            // A new popup is built on each call. The listener compares a decoded int of the chosen
            // entry with string resource ids to pick buy, sell, a screen start, add or remove. All
            // of these act on the captured row record, not on the entry.
            menuDialog = new ProductPopup(activity, item,
                    new ItemActionListener() {
                        @Override
                        public void onItemAction(int ParamInt, LapWorried item2) {
                            if (item2.getInt(StringDecoder.decode("", "")) == R.string.expertvisit) {
                                openQuickBuy(item);
                            } else if (item2.getInt(StringDecoder.decode("", "")) == R.string.lessonfocus) {
                                openQuickSell(item);
                            } else if (item2.getInt(StringDecoder.decode("", "")) == R.string.explanationenter) {
                                ActivityManager.startBalanceAlbumActivity(activity, item.getInt(StringDecoder.decode("", "")),
                                        item.getInt(StringDecoder.decode("", "")), OrderCache.getInstance().getDisplayName(item), item.getString(StringDecoder.decode("", "")));
                            } else if (item2.getInt(StringDecoder.decode("", "")) == R.string.enabletwelve) {
                                // Add action: it returns early when the network check fails.
                                // Otherwise it shows a toast, puts the record at the front through
                                // addToHistoryFront and logs its id. Selectable lists append the
                                // record to items; other lists set a decoded field on it to 1.
                                if(!NetworkUtils.checkActivityNetwork())
                                    return;
                                activity.showToastPopWindow(ImageName.getAppString(R.string.fearpreference));
                                OrderCache.getInstance().addToHistoryFront(item);
                                favoriteManager.logEvent(item.getInt(StringDecoder.decode("", "")));
                                if (selectable) {
                                    items.add(item);
                                } else {
                                    item.putInt(StringDecoder.decode("", ""), 1);
                                }
                                notifyDataSetChanged();
                            } else if (item2.getInt(StringDecoder.decode("", "")) == R.string.negotiateplate) {
                                // Remove mirrors add: the record is removed through
                                // removeFromHistory and its id is reported in a one-element list.
                                // Selectable lists drop it from items and post an event once no
                                // rows remain; other lists set the field to 0.
                                if(!NetworkUtils.checkActivityNetwork())
                                    return;
                                activity.showToastPopWindow(ImageName.getAppString(R.string.athleteequally));
                                OrderCache.getInstance().removeFromHistory(item);
                                List<Integer> ids = new ArrayList<>();
                                ids.add(item.getInt(StringDecoder.decode("", "")));
                                favoriteManager.reportIds(ids);
                                if (selectable) {
                                    items.remove(item);
                                    if (items.size() < 1) {
                                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), item);
                                    }
                                } else {
                                    item.putInt(StringDecoder.decode("", ""), 0);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
            // Shows the popup only if it is not already showing.
            if (menuDialog != null && !menuDialog.isShowing()) {
                menuDialog.show();

            }
        }
    }

    /**
     * 能否交易
     * @param item
     * @return
     */
    public final boolean checkTradeAllowed(LapWorried item) {
        // Three outcomes: a null record shows the error dialog and refuses. GTConfig state 0 sets
        // mode 1, opens a page and refuses. Any other state defers to
        // TradeUtil.checkLoginAndPrompt with two int fields of the record.
        if (item == null) {
            showErrorDialog(StringDecoder.decode("", ""));
            return false;
        }
        if (GTConfig.instance().getState() == 0) {
            GTConfig.instance().setMode(1);
            ActivityManager.openTouristCryPage(activity, false);
            return false;
        }

        return TradeUtil.checkLoginAndPrompt(
                activity,
                item.getInt(StringDecoder.decode("", "")),
                item.getInt(StringDecoder.decode("", "")), true, false);

    }

    /**
     *  提示框展示
     * @param string
     */
    public final void showErrorDialog(String string) {
        // string is a key into ConfigUtil's local config, not the message text. The dialog title
        // is empty.
        MessageDialog.createWithMessage(
                activity,
                "",
                ConfigUtil.instance().getLocalConfig()
                        .optString(string)).show();

    }

    /**
     * These static forwarders let the inner holder reach the adapter's instance methods through an
     * explicit adapter argument.
     */
    public static void showErrorFor(ProductListAdapter adapter, String string) {
        adapter.showErrorDialog(string);
    }

    /**
     * 能否交易
     * @param adapter
     * @param item
     * @return
     */
    public static boolean canTradeFor(ProductListAdapter adapter,
                                      LapWorried item) {
        return adapter.checkTradeAllowed(item);
    }

    /**
     * 根据code刷新指定item
     * @param code
     * @param beginId
     * @param endId
     */
    public void refreshItemById(int code, int beginId, int endId) {
        // Scans items for the first record whose decoded int field equals code, and does nothing
        // while a payload bind runs.
        if (!partialBinding) {
            for (int i = 0; i < items.size(); i++) {
                LapWorried worried = items.get(i);
                if (worried != null && worried.getInt(StringDecoder.decode("", "")) == code) {
                    // The range check is inclusive on both ends, and the scan stops at the first
                    // match even when that match is out of range. For example, a match at index 7
                    // with the range 0 to 5 refreshes nothing.
                    if (i >= beginId && i <= endId) {
                        notifyItemChanged(i, worried);
                    }
                    return;

                }
            }

        }
    }


    public View getFooterView() {
        return footerView;
    }

}
