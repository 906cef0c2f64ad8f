/*
 * Shows one tab's products in a RecyclerView, with an optional footer row that only tab "14"
 * accepts. The tab string in tabType picks the data source: reset loads it synchronously, while
 * loadProducts loads it on a TaskExecutor thread and swaps in a copy through the caller's Handler.
 * Rows are bound fully by bindProduct, or partially when refreshItemInRange passes the product as
 * a payload. ProductViewHolder routes taps to activity launches and to a popup menu that adds or
 * removes history items. The partialUpdate flag is set while a payload bind runs, and it makes
 * refreshItemInRange and a pending loadProducts swap do nothing.
 */
package app.filter;

import executor.TaskExecutor;
import logging.Logger;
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
import flags.AppFlags;
import app.history.BaseActivity;
import app.net2.RemoteConfigManager;
import app.network.NetworkUtils;
import app.theme.ThemeManager;
import app.trade.util.TradeUtil;
import app.ui.popup.ProductPopup;
import app.ui.util.ActionHelper;
import event.bus.EventBus;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;
import supposed.relate.collect.substance.ManageSkin;

import text.StringDecoder;

/**
 * View type 1 is the footer row and view type 2 is a product row.
 */
public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Used by the popup menu to log an added id and to report a removed id.
     */
    public ApiClient orderStore;
    /**
     * Backing list for the rows. reset and loadProducts replace it whole; addItem and the popup
     * menu change it in place.
     */
    public EstablishmentOccupy products;
    public BaseActivity hostActivity;
    public LayoutInflater inflater;
    /**
     * Maps a key string to a state string, which toggleExpand rewrites. Being a ConcurrentHashMap,
     * it rejects null keys and values.
     */
    public ConcurrentHashMap<String, String> expandStates;
    public final String keyName = StringDecoder.decode("", "");
    /**
     * Stays null unless setFooterView is called on tab "14". When set, it adds one extra row after
     * the products.
     */
    public View footerView; // 底部视图
    public String tabType; // 选项卡
    /**
     * Scratch list filled on the background thread in loadProducts. Only a copy of it reaches the
     * main thread.
     */
    public EstablishmentOccupy fetchedList;
    /**
     * Holds the most recent popup built by showMenu.
     */
    public ProductPopup menuDialog;

    public boolean selectionEnabled = false;

    // 更新标记，在更新前设置成true，更新后设置成false
    public boolean partialUpdate = false;

    /**
     * The context is cast to BaseActivity, so any other Context throws ClassCastException here.
     * The list starts empty, so getItemCount is 0 until reset, loadProducts or addItem runs.
     */
    public ProductAdapter(String type, Context context) {
        tabType = type;
        hostActivity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        products = new EstablishmentOccupy();
        expandStates = new ConcurrentHashMap<>();
        orderStore = new ApiClient(hostActivity);
    }

    // 检查是否可交易
    public final boolean isTradable(LapWorried product) {
        // Checks run in order and the first failure returns false. A null product shows a config
        // message; account status 0 opens a page instead; otherwise TradeUtil.checkLoginAndPrompt
        // decides, given two int fields of the product.
        if (product == null) {
            showConfigMessage(StringDecoder.decode("", ""));
            return false;
        }

        // Account status 0 sets prompt state 1 and opens the tourist page, so trading never starts
        // for that status.
        if (GTConfig.instance().getAccountStatus() == 0) {
            GTConfig.instance().setPromptState(1);
            ActivityManager.openTouristCryPage(hostActivity, false);
            return false;
        }

        if (TradeUtil.checkLoginAndPrompt(hostActivity,
                product.getInt(StringDecoder.decode("", "")),
                product.getInt(StringDecoder.decode("", "")),
                true,
                false)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取某个位置的商品
    public LapWorried getProduct(int pos) {
        // Out-of-range positions give null. For example, with 3 products and a footer, position 3
        // is the footer and returns null.
        if (pos < 0 || pos >= products.size()) {
            return null;
        }

        return (products == null || products.get(pos) == null) ? null : products.get(pos);
    }

    @Override
    public int getItemCount() {
        // The footer adds one row: 5 products plus a footer gives 6. A null list gives 0 even when
        // a footer is set.
        if (footerView != null) {
            return (products != null) ? products.size() + 1 : 0;
        } else {
            return (products != null) ? products.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer every row is type 2. With 5 products and a footer, only position 5 is
        // type 1.
        if (footerView == null)
            return 2;
        return (position == (getItemCount() - 1)) ? 1 : 2;
    }

    // 根据指定位置去更新，加快刷新
    public void refreshItemInRange(int id, int from, int to) {
        // Does nothing while a payload bind is running, so a refresh cannot start inside one.
        if (partialUpdate) {
            return;
        }

        // Finds the first product whose int field equals id and stops there whether or not it was
        // notified. For example, a match at position 7 with range 0 to 5 sends no update.
        for (int position = 0; position < products.size(); position++) {
            LapWorried product = products.get(position);
            if (product != null && product.getInt(StringDecoder.decode("", "")) == id) { // 在指定范围内才更新
                if (position >= from && position <= to) {
                    // Passing the product as payload sends RecyclerView to the three-argument
                    // onBindViewHolder, which binds partially and skips the chart image.
                    notifyItemChanged(position, product);
                }
                break;
            }
        }
    }

    public final void clearHolder(ProductViewHolder holder) {
    }

    /**
     * Only tab "14" takes a footer; other tabs ignore the call. getItemCount already includes the
     * new row, so its index is the last one.
     */
    public void setFooterView(View footerView) {
        if (tabType.equals(String.valueOf(14))) {
            this.footerView = footerView;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    // 按选项卡重新取商品
    public void reset() {
        // Picks the same source as loadProducts: tab "14" uses history items, tab "16" uses
        // AppFlags.loadItems, and any other tab uses loadItemsByKey. Unlike loadProducts, it runs
        // synchronously, applies no filter or sort, and keeps the returned list without copying
        // it.
        if (tabType.equals(String.valueOf(14))) {
            products = OrderCache.getInstance().getHistoryItems();
        } else if (tabType.equals(String.valueOf(16))) {
            products = AppFlags.loadItems();
        } else {
            products = OrderCache.getInstance().loadItemsByKey(tabType);
        }
        notifyDataSetChanged();
    }

    // 加入一个商品
    public void addItem(int id) {
        // Ids unknown to the cache are ignored. A known id is appended at the end with no
        // duplicate check, so adding the same id twice shows it twice.
        LapWorried product = OrderCache.getInstance().getById(id);
        if (product != null) {
            products.add(product);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    /**
     * Looks up the message text in the local config by key using optString, and shows it in a
     * dialog with an empty title.
     */
    public final void showConfigMessage(String key) {
        MessageDialog dialog = MessageDialog.createWithMessage(hostActivity,
                "",
                ConfigUtil.instance().getLocalConfig().optString(key));
        dialog.show();
    }

    /**
     * Serves both the footer and the product rows. For the footer, every view field stays null.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ManageSkin productView;
        public TextView typeText;
        public OwnDistinguish menuView;
        public ImageView klineImage;

        public RelativeLayout itemLayout;
        public TextView typeNameText;
        public View typeLayout;
        public ImageView arrowImage;
        public View dividerView;
        public View topDivider;

        public ProductViewHolder(View itemView) {
            super(itemView);

            // The footer is not searched for product views or given listeners. Its fields stay
            // null, which is why only view type 2 is ever bound.
            if (itemView == footerView) { // Footer不处理
                return;
            }

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
            productView = (ManageSkin) itemView.findViewById(R.id.product_item);
            typeNameText = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = itemView.findViewById(R.id.ll_product_item_type);
            menuView = (OwnDistinguish) itemView.findViewById(R.id.product_menu);
            typeText = (TextView) itemView.findViewById(R.id.product_type);
            arrowImage = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.divider_view);
            topDivider = itemView.findViewById(R.id.top_divide);
            klineImage = (ImageView) itemView.findViewById(R.id.kline_image);

            // The three tap zones all report to this holder, and onClick dispatches them by view
            // id.
            itemView.findViewById(R.id.left_view).setOnClickListener(ProductViewHolder.this);
            itemView.findViewById(R.id.mid_view).setOnClickListener(ProductViewHolder.this);
            itemView.findViewById(R.id.right_view).setOnClickListener(ProductViewHolder.this);

            typeLayout.setOnClickListener(ProductViewHolder.this);
            menuView.setOnClickListener(ProductViewHolder.this);
            // A long press anywhere on the row opens the same menu as the menu button. Returning
            // true consumes the press.
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showMenu(view);
                    return true;
                }
            });
        }

        /**
         * Opens the trade page with mode 1 after the isTradable checks. openSecondaryPage does the
         * same with mode 2.
         */
        public void openTradePage(LapWorried product) {
            if (!isTradable(product))
                return;

            ActivityManager.startStockMachineActivity(hostActivity, product, 1, 0);
        }

        /**
         * Only tab "14" has a menu, and throttled taps are dropped. The product comes from the tag
         * set in onBindViewHolder. Each menu choice is told apart by comparing one of its int
         * fields with string resource ids.
         */
        public void showMenu(View view) {
            if (!tabType.equals(String.valueOf(14)))
                return;

            if (ActionHelper.checkThrottle())
                return;

            final LapWorried item = (LapWorried) itemView.getTag();

            menuDialog = new ProductPopup(hostActivity, item, new ItemActionListener() {
                @Override
                public void onItemAction(int id, LapWorried data) {
                    if (data.getInt(StringDecoder.decode("", "")) == R.string.expertvisit) {
                        openTradePage(item);
                    } else if (data.getInt(StringDecoder.decode("", "")) == R.string.lessonfocus) {
                        openSecondaryPage(item);
                    } else if (data.getInt(StringDecoder.decode("", "")) == R.string.explanationenter) {
                        ActivityManager.startBalanceAlbumActivity(hostActivity,
                                item.getInt(StringDecoder.decode("", "")),
                                item.getInt(StringDecoder.decode("", "")),
                                OrderCache.getInstance().getDisplayName(item),
                                item.getString(StringDecoder.decode("", "")));
                    } else if (data.getInt(StringDecoder.decode("", "")) == R.string.enabletwelve) {
                        // Needs the network. The item goes to the front of the cache's history but
                        // to the end of this adapter's list, so the two orders differ until the
                        // next reload.
                        if (!NetworkUtils.checkActivityNetwork()) {
                            return;
                        }
                        hostActivity.showToastPopWindow(ImageName.getAppString(R.string.fearpreference));

                        OrderCache.getInstance().addToHistoryFront(item);
                        products.add(item);
                        orderStore.logEvent(item.getInt(StringDecoder.decode("", "")));
                        notifyDataSetChanged();

                    } else if (data.getInt(StringDecoder.decode("", "")) == R.string.negotiateplate) {
                        if (!NetworkUtils.checkActivityNetwork()) {
                            return;
                        }

                        hostActivity.showToastPopWindow(ImageName.getAppString(R.string.athleteequally));

                        // Removes the item from both the cache history and this list, then reports
                        // its id as a one-element list. When the list becomes empty, an event
                        // carrying the item is posted.
                        OrderCache.getInstance().removeFromHistory(item);
                        products.remove(item);

                        List<Integer> ids = new ArrayList<>();
                        ids.add(item.getInt(StringDecoder.decode("", "")));

                        orderStore.reportIds(ids);

                        if (products.size() < 1) {
                            EventBus.getInstance().postEvent(StringDecoder.decode("", ""), item);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            // A new popup is built on every call, so this check applies to that new instance.
            if (menuDialog != null && !menuDialog.isShowing()) {
                menuDialog.show();
            }
        }

        /**
         * The left zone always opens the location page with the whole product list. The mid and
         * right zones do the same for account status 0; otherwise they open it with extras,
         * passing 2 for mid and 1 for right.
         */
        public void handleSideClick(View view) {
            if (ActionHelper.checkThrottle()) {
                return;
            }

            LapWorried item = (LapWorried) itemView.getTag();
            if (item == null) {
                showConfigMessage(StringDecoder.decode("", ""));
                return;
            }

            if (view.getId() == R.id.left_view) {
                ActivityManager.startBeyondLocationWithFlag(hostActivity,
                        item.getInt(StringDecoder.decode("", "")),
                        item.getInt(StringDecoder.decode("", "")),
                        0,
                        products);
            } else if (view.getId() == R.id.mid_view) {
                if (GTConfig.instance().getAccountStatus() == 0) {
                    ActivityManager.startBeyondLocationWithFlag(hostActivity,
                            item.getInt(StringDecoder.decode("", "")),
                            item.getInt(StringDecoder.decode("", "")),
                            0,
                            products);
                } else {
                    ActivityManager.startBeyondLocationWithExtras(hostActivity,
                            item.getInt(StringDecoder.decode("", "")),
                            item.getInt(StringDecoder.decode("", "")),
                            0,
                            "",
                            2,
                            true);
                }
            } else if (view.getId() == R.id.right_view) {
                if (GTConfig.instance().getAccountStatus() == 0) {
                    ActivityManager.startBeyondLocationWithFlag(hostActivity,
                            item.getInt(StringDecoder.decode("", "")),
                            item.getInt(StringDecoder.decode("", "")),
                            0,
                            products);
                } else {
                    ActivityManager.startBeyondLocationWithExtras(hostActivity,
                            item.getInt(StringDecoder.decode("", "")),
                            item.getInt(StringDecoder.decode("", "")),
                            0,
                            "",
                            1,
                            true);
                }
            }
        }

        /**
         * Same gate as openTradePage, but starts the page with mode 2.
         */
        public void openSecondaryPage(LapWorried product) {
            if (!isTradable(product))
                return;

            ActivityManager.startStockMachineActivity(hostActivity, product, 2, 0);
        }

        /**
         * The key comes from the product's int field only when tabType matches the decoded value.
         * Otherwise every row shares the initial key, so one toggle affects them all. After the
         * state is written, the whole list is rebound.
         */
        public void toggleExpand() {
            if (ActionHelper.checkThrottle())
                return;

            LapWorried product = (LapWorried) itemView.getTag();
            if (product == null) {
                showConfigMessage(StringDecoder.decode("", ""));
                return;
            }

            String keyString = "";
            if (tabType.equals(StringDecoder.decode("", ""))) {
                keyString = product.getInt(StringDecoder.decode("", "")) + StringDecoder.decode("", "");
            }

            if (expandStates.containsKey(keyString)) {
                if (expandStates.get(keyString).contains(StringDecoder.decode("", ""))) {
                    expandStates.put(keyString, StringDecoder.decode("", ""));
                } else {
                    expandStates.put(keyString, StringDecoder.decode("", ""));
                }
            } else {
                expandStates.put(keyString, StringDecoder.decode("", ""));
            }

            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // Dispatches by id. The footer never registers listeners, so this only runs for
            // product rows.
            if (view.getId() == R.id.ll_product_item_type) {
                toggleExpand();
            } else if (view.getId() == R.id.left_view ||
                    view.getId() == R.id.mid_view ||
                    view.getId() == R.id.right_view) {
                handleSideClick(view);
            } else if (view.getId() == R.id.product_menu) {
                showMenu(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 always gets the single shared footerView instance. Product rows are inflated with
        // attachToRoot false because RecyclerView attaches them itself.
        if (footerView != null && viewType == 1) {
            return new ProductViewHolder(footerView);
        } else {
            View view = inflater.inflate(R.layout.rarelynewspaper, parent, false);
            return new ProductViewHolder(view);
        }
    }

    // 公共绑定的逻辑
    public void bindProduct(ProductViewHolder holder, final LapWorried product, boolean partial) {

        // partial is true only for payload binds. It skips the chart image reload; every text and
        // color is set again in both cases.
        holder.productView.setEnable(product.getInt(StringDecoder.decode("", "")));
        // Account status 0 shows the raw name. Otherwise the name is a resource string formatted
        // with two product fields.
        if (GTConfig.instance().getAccountStatus() == 0) {
            holder.productView.setProductName(product.getString(StringDecoder.decode("", "")));
        } else {
            String name = ImageName.getAppString(R.string.grasstrace, product.getString(StringDecoder.decode("", "")),
                    product.getString(StringDecoder.decode("", "")));
            holder.productView.setProductName(name);
        }

        holder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(product));

        // trend is -1 or 1 depending on which prefix a string field starts with, and 0 for
        // neither. It chooses the percent color and the chart URL suffix.
        int trend = 0;
        if (product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            trend = -1;
        } else if (product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            trend = 1;
        } else {
            trend = 0;
        }

        holder.productView.setPercent(product.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        holder.productView.setPercentColor(ThemeManager.getInstance().getTrendText(trend));

        holder.productView.setHightPriceColor(
                ImageName.getAppString(R.string.labsake, product.getString(StringDecoder.decode("", ""))));
        holder.productView.setLowPriceColor(
                ImageName.getAppString(R.string.hallelderly, product.getString(StringDecoder.decode("", ""))));

        // The chart URL is the remote config's selected base plus a path, the product code and a
        // suffix chosen by trend and dark mode. Glide skips its disk cache, so each full bind
        // fetches the chart again. The same image is used as placeholder and on error.
        if (!partial) {
            int productCode = product.getInt(StringDecoder.decode("", ""));
            String selectedO = RemoteConfigManager.getInstance().getSelectedO();
            String klineUrl = selectedO + StringDecoder.decode("", "");
            if (trend == 1) {
                if (ThemeManager.getInstance().isDarkMode) {
                    klineUrl += productCode + StringDecoder.decode("", "");
                } else {
                    klineUrl += productCode + StringDecoder.decode("", "");
                }
            } else if (trend == -1) {
                if (ThemeManager.getInstance().isDarkMode) {
                    klineUrl += productCode + StringDecoder.decode("", "");
                } else {
                    klineUrl += productCode + StringDecoder.decode("", "");
                }
            } else {
                klineUrl += productCode + StringDecoder.decode("", "");
            }

            Logger.d(StringDecoder.decode("", "") + klineUrl);
            Glide.with(hostActivity).load(klineUrl).placeholder(R.mipmap.negotiationhearing)
                    .error(R.mipmap.negotiationhearing)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.klineImage);
        }

        // A value of 3 shows one label and 0 shows another. Any other value makes the label
        // INVISIBLE, so it still keeps its space in the layout.
        if (product.getInt(StringDecoder.decode("", "")) == 3 || product.getInt(StringDecoder.decode("", "")) == 3) {
            holder.typeText.setText(ImageName.getAppString(R.string.stormstep));
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            if (product.getInt(StringDecoder.decode("", "")) == 0) {
                holder.typeText.setText(ImageName.getAppString(R.string.distributionopinion));
                holder.typeText.setVisibility(View.VISIBLE);
            } else {
                holder.typeText.setVisibility(View.INVISIBLE);
            }
        }

        // setSellPrice runs only when at least one of these conditions holds. Otherwise this bind
        // does not call it.
        if (GTConfig.instance().getAccountStatus() == 0 || product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || product.getString(StringDecoder.decode("", "")).equals("") || !GTConfig.instance().getBoolean(StringDecoder.decode("", ""), false)) {
            holder.productView.setSellPrice(product.getString(StringDecoder.decode("", "")));
        }

        // The color comes from an int field through getTrendText, separately from the price
        // condition above.
        holder.productView.setSellPriceColor(
                ThemeManager.getInstance().getTrendText(product.getInt(StringDecoder.decode("", ""))));

        if (GTConfig.instance().getAccountStatus() == 0 || product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || product.getString(StringDecoder.decode("", "")).equals("") || !GTConfig.instance().getBoolean(StringDecoder.decode("", ""), false)) {
            holder.productView.setBuyPrice(product.getString(StringDecoder.decode("", "")));
        }

        holder.productView.setBuyPriceColor(ThemeManager.getInstance().getTrendText(
                product.getInt(StringDecoder.decode("", ""))));

        // The count is capped at 99, so 150 shows as "99".
        int count = OrderCache.getInstance().getCount(product.getInt(StringDecoder.decode("", "")));
        if (count > 99) {
            count = 99;
        }

        holder.productView.setPositionNumber(count + "");

        // The menu button shows only when flag three is on and the tab is "14", matching the tab
        // gate in showMenu.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (tabType.equals(String.valueOf(14))) {
                holder.menuView.setVisibility(View.VISIBLE);
            } else {
                holder.menuView.setVisibility(View.GONE);
            }
        } else {
            holder.menuView.setVisibility(View.GONE);
        }

        // The type header and the top divider are hidden on every bind.
        holder.typeLayout.setVisibility(View.GONE);

        holder.topDivider.setVisibility(View.GONE);
        // Called after all setters so the view shows the values set above.
        holder.productView.refresh();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericholder, int position) {
        // Only product rows are bound. The tag set here is what the click, menu and expand
        // handlers read back.
        if (getItemViewType(position) == 2) {
            LapWorried product = getProduct(position);
            ProductViewHolder holder = (ProductViewHolder) genericholder;

            if (product != null) {
                holder.itemView.setTag(product);

                // When either string field equals its decoded value, only enable state, raw name
                // and subname are set. The full bind, including the chart, is skipped.
                if ((product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) ||
                        (product.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))) {
                    clearHolder(holder);

                    holder.productView.setEnable(product.getInt(StringDecoder.decode("", "")));
                    holder.productView.setProductName(product.getString(StringDecoder.decode("", "")));
                    holder.productView.setProductSubName(OrderCache.getInstance().getDisplayName(product));
                } else {
                    bindProduct(holder, product, false);
                }
            } else {
                clearHolder(holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // partialUpdate stays true for the whole bind, so refreshItemInRange and the loadProducts
        // swap are skipped until it is reset at the end.
        this.partialUpdate = true;
        // Empty payloads mean a full rebind. Otherwise the first payload is taken as the product,
        // as refreshItemInRange sends it, and bound with partial set to true.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == 2) {
            LapWorried product = (LapWorried) payloads.get(0);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            if (product != null) {
                productViewHolder.itemView.setTag(product);
                bindProduct(productViewHolder, product, true);
            }
        }
        this.partialUpdate = false;
    }

    public void loadProducts(int key, final Handler handler, final LinearLayout loadingLayout, final DryShock errorMsgLayout) {
        // The source is picked and then filtered or sorted on the executor thread. The filter
        // returns a new list, while the sort works in place. The result is copied into a fresh
        // list before posting, so the main thread never shares fetchedList.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (tabType.equals(String.valueOf(14))) {
                    fetchedList = OrderCache.getInstance().getHistoryItems();
                } else if (tabType.equals(String.valueOf(16))) {
                    fetchedList = AppFlags.loadItems();
                } else {
                    fetchedList = OrderCache.getInstance().loadItemsByKey(tabType);
                }

                if (tabType.equals(StringDecoder.decode("", ""))) {
                    fetchedList = OrderCache.getInstance().filterByConfig(fetchedList, 0);
                } else {
                    OrderCache.getInstance().sortOccupy(fetchedList, 0);
                }
                final EstablishmentOccupy occupy = new EstablishmentOccupy();
                occupy.addAll(fetchedList);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a payload bind is running, the new list is dropped and the layouts
                        // are left as they are.
                        if (!partialUpdate) {
                            products = occupy; // 更新数据源
                            notifyDataSetChanged();

                            // On tab "16", the error layout shows and an event is posted only when
                            // AppFlags.enabled is true and the decoded flag is set. Otherwise both
                            // layouts are hidden.
                            if (tabType.equals(String.valueOf(16))) {
                                if (AppFlags.enabled && OrderCache.getInstance().isFlagSet(
                                        StringDecoder.decode("", ""))) {
                                    errorMsgLayout.setVisibility(View.VISIBLE);
                                    loadingLayout.setVisibility(View.GONE);
                                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), tabType);
                                } else {
                                    errorMsgLayout.setVisibility(View.GONE);
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // When the tab's flag is set, tab "14" with fewer than 2 rows
                                // shows the loading layout; the row count includes the footer, so
                                // 0 products plus a footer counts as 1. In every other case the
                                // error layout shows and an event is posted.
                                if (OrderCache.getInstance().isFlagSet(tabType)) {
                                    if (getItemCount() < 2 && tabType.equals(
                                            String.valueOf(14))) {
                                        errorMsgLayout.setVisibility(View.GONE);
                                        loadingLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        errorMsgLayout.setVisibility(View.VISIBLE);
                                        loadingLayout.setVisibility(View.GONE);
                                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), tabType);
                                    }
                                } else {
                                    errorMsgLayout.setVisibility(View.GONE);
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
