/*
 * Shows a left-side swipe drawer listing products grouped under tabs for product types. onCreate
 * sets up the drawer and status bar, then initLayoutView reads the selected type, highlighted item
 * and source tag from the intent bundle. It loads the list, binds views through initView and
 * requests quotes. initView creates the adapter and an event-bus subscription that pushes
 * single-row updates. initData then builds the tab row, whose clicks change selectedType and
 * reload the list. The adapter reads the activity's productList, selectedType and highlightedId
 * directly. Clicking a row highlights it and posts it on a channel keyed by sourceTag.
 */
package yesterday.historic.couch.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.flags.BuildFlags;

import statusbar.StatusBarHelper;

import callback2.ThrowingConsumer;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import reactive.Disposable;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import cotton.budget.unit.coalition.DryShock;
import cotton.settle.neighborhood.PressFurniture;

import event.bus.EventBus;

import flags.AppFlags;

import hyh.ph.bn.R;

import java.util.List;

import app.menu.MenuDispatcher;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import app.scheduler.MainScheduler;

import app.common2.ScreenUtil;

import app.settings.AppSettings;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import ui.base.BaseSwipeFragment;

import app.ui.util.ActionHelper;

public class VentureMarriedActivity extends BaseSwipeFragment {

    public View rootLayout, dividerTop;

    /**
     * Tab descriptors chosen in initData; each entry supplies a tab label and the integer type
     * code that becomes selectedType when clicked.
     */
    public EstablishmentOccupy visibleTypes;
    public LinearLayout typeLayout;
    public String sourceTag;
    /**
     * Type code of the active tab; codes 7, 14 and 16 change how reloadTypes loads the list, and 7
     * also turns on section headers in bindItem.
     */
    public int selectedType;
    /**
     * Integer field value of the row drawn with the highlight background; set from the intent and
     * again on each row click.
     */
    public int highlightedId;
    public DryShock typeRecycler;
    public VentureMarriedActivity.ItemAdapter typeAdapter;
    public ImageView returnIcon;
    public MenuDispatcher typeStore;
    /**
     * Rows shown by the adapter; replaced wholesale on every reloadTypes call, and the adapter
     * reads it live rather than keeping a copy.
     */
    public EstablishmentOccupy productList;
    public PressFurniture drawer;
    public String titleText = StringDecoder.decode("", "");


    /**
     * Created at most once in initView and disposed in finish, so no update reaches the adapter
     * after the screen closes.
     */
    public Disposable loadSubscription;

    public class ItemAdapter extends RecyclerView.Adapter {
        /**
         * True while a bind is in progress. RecyclerView rejects change notifications during
         * binding, so refresh and updateItem drop requests that arrive then instead of queueing
         * them.
         */
        public boolean binding = false;

        public LayoutInflater inflater;

        public ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            binding = false;
        }

        /**
         * Returns null for a position outside productList or for a null slot, and onBindViewHolder
         * then skips binding that row.
         */
        public LapWorried getItem(int position) {
            if (position < 0 || position >= productList.size()) {
                return null;
            }
            if (productList == null || productList.get(position) == null) {
                return null;
            }
            return productList.get(position);
        }

        public void refresh() {
            if (!binding) {
                notifyDataSetChanged();
            }
        }

        /**
         * Scans productList for the first row whose integer field matches the same field on
         * changed. It notifies that index with the list's own row as payload, so the payload bind
         * below redraws it. For example, rows with values [5, 8, 9] and a changed value of 8
         * notify index 1. Without a match, nothing happens.
         */
        public final void updateItem(LapWorried changed) {
            if (!binding) {
                int count = productList.size();
                for (int index = 0; index < count; ++index) {
                    LapWorried current = productList.get(index);
                    if (current.getInt(StringDecoder.decode("", "")) == changed.getInt(StringDecoder.decode("", ""))) {
                        this.notifyItemChanged(index, current);
                        break;
                    }
                }
            }
        }

        /**
         * A status of 0 draws the row greyed in the tertiary colour and shows the status view; any
         * other status uses trend colours and hides it.
         */
        public void bindItem(VentureMarriedActivity.ItemHolder holder, LapWorried item) {
            int status = item.getInt(StringDecoder.decode("", ""));
            if (status == 0) {
                holder.typeIcon.setTextColor(ThemeManager.getInstance().tertiaryColor);
                holder.typeSubIcon.setTextColor(ThemeManager.getInstance().tertiaryColor);
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.typeIcon.setTextColor(ThemeManager.getInstance().secondaryColor);
                holder.typeSubIcon.setTextColor(ThemeManager.getInstance().tertiaryColor);
                holder.statusView.setVisibility(View.GONE);
            }

            holder.typeIcon.setText(OrderCache.getInstance().getDisplayName(item));
            holder.typeSubIcon.setText(OrderCache.getInstance().getNameOf(item));
            // -1 or 1 when a string field begins with one of two prefixes, otherwise 0.
            // getTrendColor maps this value to the percent text colour.
            int trend = 0;
            if (item.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
                trend = -1;
            } else if (item.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
                trend = 1;
            }

            holder.percentView.setText(item.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
            if (status == 0) {
                holder.percentView.setTextColor(ThemeManager.getInstance().tertiaryColor);
            } else {
                holder.percentView.setTextColor(ThemeManager.getInstance().getTrendColor(trend));
            }

            holder.priceView.setText(item.getString(StringDecoder.decode("", "")));
            if (status == 0) {
                holder.priceView.setTextColor(ThemeManager.getInstance().tertiaryColor);
            } else {
                holder.priceView.setTextColor(ThemeManager.getInstance().getTrendColor(item.getInt(StringDecoder.decode("", ""))));
            }

            // Badge with the cached count for the row: hidden when the count is 0 or less, the
            // number itself from 1 to 99 (42 shows "42"), and a fixed label above 99 (150 shows
            // that label).
            int orderCount = OrderCache.getInstance().getCount(item.getInt(StringDecoder.decode("", "")));
            if (orderCount > 0) {
                if (orderCount > 99) {
                    holder.orderNumView.setText(StringDecoder.decode("", ""));
                } else {
                    holder.orderNumView.setText("" + orderCount);
                }

                holder.orderNumView.setVisibility(View.VISIBLE);
            } else {
                holder.orderNumView.setVisibility(View.GONE);
            }

            // Section headers appear only for type 7, whose list reloadTypes passes through
            // partitionByFlag.
            if (selectedType == 7) {
                int group = item.getInt(StringDecoder.decode("", ""));
                // The first row always shows a header. A later row shows one only when its group
                // differs from the previous row's. For example, groups [1, 1, 0] show headers at
                // positions 0 and 2, titled by whether the group equals 1.
                if (holder.getAdapterPosition() == 0) {
                    holder.typeContainer.setVisibility(View.VISIBLE);
                    if (group == 1) {
                        holder.typeName.setText(ImageName.getAppString(R.string.usualreflect));
                    } else {
                        holder.typeName.setText(ImageName.getAppString(R.string.finaltruth));
                    }
                } else if (productList.get(holder.getAdapterPosition() - 1).getInt(StringDecoder.decode("", "")) == group) {
                    holder.typeContainer.setVisibility(View.GONE);
                } else {
                    holder.typeContainer.setVisibility(View.VISIBLE);
                    if (group == 1) {
                        holder.typeName.setText(ImageName.getAppString(R.string.usualreflect));
                    } else {
                        holder.typeName.setText(ImageName.getAppString(R.string.finaltruth));
                    }
                }
            } else {
                holder.typeContainer.setVisibility(View.GONE);
            }

            // Only the row matching highlightedId gets the parsed colour; all others reset to the
            // default so recycled views don't keep a stale highlight.
            if (highlightedId == item.getInt(StringDecoder.decode("", ""))) {
                holder.itemLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
            } else {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            }

        }

        /**
         * Stores the row as the view tag, which onItemClick reads back. The binding flag brackets
         * the work to block notifications from inside bindItem.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            binding = true;
            LapWorried wor = getItem(position);
            VentureMarriedActivity.ItemHolder holder = (VentureMarriedActivity.ItemHolder) viewHolder;
            if (wor != null) {
                holder.itemView.setTag(wor);
                bindItem(holder, wor);
            }
            binding = false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.worldbench, parent, false);
            return new VentureMarriedActivity.ItemHolder(view);
        }

        /**
         * A non-empty payload comes from updateItem and already holds the row, so it is bound
         * without a list lookup. An empty payload list falls back to the full bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            binding = true;
            if (payloads.isEmpty()) {
                this.onBindViewHolder(viewHolder, position);
            } else {
                LapWorried item = (LapWorried) payloads.get(0);
                VentureMarriedActivity.ItemHolder holder = (VentureMarriedActivity.ItemHolder) viewHolder;
                if (item != null) {
                    holder.itemView.setTag(item);
                    bindItem(holder, item);
                }

            }
            binding = false;
        }

        /**
         * Entry point used by the event-bus consumer in initView.
         */
        public static void applyUpdate(VentureMarriedActivity.ItemAdapter adapter, LapWorried item) {
            adapter.updateItem(item);
        }

        @Override
        public int getItemCount() {
            return productList == null ? 0 : productList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so after a reload a different row can carry the same id.
            return (long) position;
        }
    }

    /**
     * Nulling the field after disposal lets a later initView subscribe again.
     */
    @Override
    public void finish() {
        super.finish();
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
    }


    /**
     * Picks the list source from selectedType: 14 uses history items, 16 uses AppFlags index
     * items, and any other value uses items loaded by the type as a string key (3 becomes "3").
     * The first call from initLayoutView happens before initView creates the adapter, hence the
     * null check.
     */
    public void reloadTypes() {
        if (selectedType == 14) {
            productList = OrderCache.getInstance().getHistoryItems();
        } else if (selectedType == 16) {
            productList = AppFlags.getIndexItems();
        } else {
            productList = OrderCache.getInstance().loadItemsByKey("" + selectedType);
        }
        if (selectedType == 7) {
            productList = OrderCache.getInstance().partitionByFlag(productList);
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Assumes initView has already created typeAdapter. During a bind the refresh is skipped.
     */
    public void setHighlightedId(int id) {
        highlightedId = id;
        typeAdapter.refresh();
    }


    /**
     * Chooses the tabs, then rebuilds the tab row. When flag three is on, sourceTag must be
     * non-null because it is compared with equals. It selects the home menu, the mode menu with
     * two type keys filtered out, or the mode menu alone. When the flag is off, the fallback menu
     * is used.
     */
    public final void initData() {
        typeStore = new MenuDispatcher();
        BuildFlags.getSdkVersion();
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (sourceTag.equals(StringDecoder.decode("", ""))) {
                visibleTypes = MenuDispatcher.buildHomeMenu();
            } else if (sourceTag.equals(StringDecoder.decode("", ""))) {
                visibleTypes = new EstablishmentOccupy();

                EstablishmentOccupy allTypes = MenuDispatcher.buildMenuByMode();
                for (int index = 0; index < allTypes.size(); ++index) {
                    String typeKey = allTypes.get(index).getString(StringDecoder.decode("", ""));
                    if (!typeKey.equals(StringDecoder.decode("", "")) && !typeKey.equals(StringDecoder.decode("", ""))) {
                        visibleTypes.add(allTypes.get(index));
                    }
                }
            } else {
                visibleTypes = MenuDispatcher.buildMenuByMode();
                // When GTConfig state is 0 or no items are cached by id, the first tab matching
                // one key is removed; the break stops after one removal, so only one tab can be
                // removed.
                if ((GTConfig.instance().getState() == 0 || OrderCache.getInstance().itemsById.size() == 0) && visibleTypes.size() > 0) {
                    for (int index = 0; index < visibleTypes.size(); ++index) {
                        if (visibleTypes.get(index).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            visibleTypes.remove(index);
                            break;
                        }
                    }
                }
            }
        } else {
            visibleTypes = MenuDispatcher.buildFallbackMenu();
        }

        // Clearing first keeps repeated calls from duplicating tabs. It also makes child index i
        // in typeLayout match visibleTypes index i, which the click handler relies on.
        typeLayout.removeAllViews();

        for (int index = 0; index < visibleTypes.size(); ++index) {
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dimensionabroad, (ViewGroup) null);
            final View underline = tabLayout.findViewById(R.id.view_all_pro_under);
            final TextView nameView = (TextView) tabLayout.findViewById(R.id.view_all_pro_name);
            View nameLayout = tabLayout.findViewById(R.id.view_all_pro_name_layout);
            final int tabIndex = index;
            nameView.setText(visibleTypes.get(tabIndex).getString(StringDecoder.decode("", "")));
            // The tab whose type code equals selectedType starts underlined and bold; the click
            // handler applies the same styling to a newly chosen tab.
            if (selectedType == visibleTypes.get(tabIndex).getInt(StringDecoder.decode("", ""))) {
                underline.setSelected(true);
                underline.setVisibility(View.VISIBLE);
                nameView.setTextColor(getResources().getColor(R.color.registerdecade));
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                underline.setSelected(false);
                underline.setVisibility(View.INVISIBLE);
                nameView.setTextColor(getResources().getColor(R.color.mallconvert));
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            typeLayout.addView(tabLayout);
            // Restyles every tab so only the clicked one looks selected. It switches selectedType
            // to that tab's code, reloads productList and requests quotes for the new type.
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {

                    for (int childIndex = 0; childIndex < visibleTypes.size(); ++childIndex) {
                        TextView childName = (TextView) typeLayout.getChildAt(childIndex).findViewById(R.id.view_all_pro_name);
                        View childUnderline = typeLayout.getChildAt(childIndex).findViewById(R.id.view_all_pro_under);
                        if (childIndex == tabIndex) {
                            childUnderline.setSelected(true);
                            childUnderline.setVisibility(View.VISIBLE);
                            childName.setTextColor(getResources().getColor(R.color.registerdecade));
                            childName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            childUnderline.setSelected(false);
                            childUnderline.setVisibility(View.INVISIBLE);
                            childName.setTextColor(getResources().getColor(R.color.mallconvert));
                            childName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }

                        selectedType = visibleTypes.get(tabIndex).getInt(StringDecoder.decode("", ""));
                        VentureMarriedActivity.this.reloadTypes();
                    }

                    VentureMarriedActivity.this.onSendQuote();
                }
            });
        }

        // Runs after initView has created the adapter, so this reload also notifies it with the
        // list for the current type.
        reloadTypes();
    }

    /**
     * Everything depends on the intent carrying the bundle extra. Without it, views are never
     * looked up and the adapter is never created. Missing ints default to 0. The order matters:
     * the extras set selectedType before reloadTypes, initView and onSendQuote use it.
     */
    public final void initLayoutView() {
        if (getIntent() != null) {
            if (getIntent().getBundleExtra(StringDecoder.decode("", "")) != null) {
                Bundle extras = getIntent().getBundleExtra(StringDecoder.decode("", ""));
                selectedType = extras.getInt(StringDecoder.decode("", ""), 0);
                highlightedId = extras.getInt(StringDecoder.decode("", ""), 0);
                sourceTag = extras.getString(StringDecoder.decode("", ""));
                reloadTypes();
                initView();
                onSendQuote();
            }
        }

    }


    public void initView() {
        typeLayout = (LinearLayout) this.findViewById(R.id.ll_all_pro_type);
        typeRecycler = (DryShock) this.findViewById(R.id.rl_all_pro_child_type);
        returnIcon = (ImageView) this.findViewById(R.id.iv_all_pro_return);
        rootLayout = this.findViewById(R.id.root_layout);
        dividerTop = this.findViewById(R.id.divider_view_top);
        // The top divider shows only when AppSettings reports primary.
        if (AppSettings.getInstance().isPrimary()) {
            dividerTop.setVisibility(View.VISIBLE);
        } else {
            dividerTop.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        typeRecycler.setLayoutManager(layoutManager);
        typeAdapter = new VentureMarriedActivity.ItemAdapter(this);
        typeRecycler.setAdapter(typeAdapter);
        // The consumer runs on the main scheduler, so adapter notifications happen on the UI
        // thread. Exceptions from one update are caught and printed inside accept rather than
        // thrown out of it.
        if (loadSubscription == null) {
            loadSubscription = EventBus.getInstance()
                    .observe(StringDecoder.decode("", ""), LapWorried.class)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(
                            new ThrowingConsumer<LapWorried>() {
                                @Override
                                public void accept(LapWorried item) {
                                    try {
                                        if (typeAdapter != null && item != null) {
                                            VentureMarriedActivity.ItemAdapter.applyUpdate(typeAdapter, item);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }

        // initData needs typeLayout and typeAdapter, which are assigned above.
        initData();

    }

    /**
     * The drawer's gesture edge is 300 density-scaled pixels; at density 2.0 that is 600 px.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(getLayoutView());

        drawer = getFurniture();
        drawer.setEnableGesture(true);

        //设置滑动区域
        int i = (int) (ScreenUtil.getInstance().getDensity(this) * 300);
        drawer.setEdgeSize(i);

        //设置影阴
        drawer.setShadow(R.drawable.sontown, 2);

        initImmersionBar();
        initLayoutView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * *****************************************Swipe相关************************************************************
     */
    @Override
    public void onResume() {
        super.onResume();
        drawer.setEdgeTrackingEnabled(2);
    }

    // 设置具体宽度
    @Override
    public void onStart() {
        super.onStart();
        int width = (int) (ScreenUtil.getInstance().getDensity(this) * 300);

        if (!AppSettings.getInstance().isPrimary()) {
            width = ScreenUtil.getInstance().getViewOffset(rootLayout) + width;
        }
        this.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setGravity(Gravity.LEFT);
        this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.newswear));
        if (Build.VERSION.SDK_INT != 26) {
            getWindow().setWindowAnimations(R.style.LeftAnimation);
        }

    }

    /**
     * 点击除 View 之外的其他地方
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP triggers setupWindow; the event still goes to the superclass afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setupWindow();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up its views once per holder and sets the row click listener. The bold font is applied
     * to price and percent only when GTConfig provides one.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        // UI bindings
        public AssociationValue typeIcon;
        public AssociationValue typeSubIcon;
        public RelativeLayout itemLayout;
        public LinearLayout typeContainer;
        public TextView typeName, typeSummary, priceView, percentView, statusView, orderNumView;

        public ItemHolder(View view) {
            super(view);
            this.bindViews(view);
        }

        public void bindViews(View view) {
            typeIcon = view.findViewById(R.id.item_select_type);
            typeSubIcon = view.findViewById(R.id.item_select_type_sub);
            itemLayout = view.findViewById(R.id.ll_product_item);
            typeContainer = view.findViewById(R.id.ll_product_item_type);
            typeName = view.findViewById(R.id.tv_product_name_item_type);
            typeSummary = view.findViewById(R.id.tv_product_item_type);

            priceView = view.findViewById(R.id.new_price);
            percentView = view.findViewById(R.id.percent_view);
            statusView = view.findViewById(R.id.close_status_view);
            orderNumView = this.itemView.findViewById(R.id.trade_prd_order_num);
            if (GTConfig.instance().fontBold != null) {
                priceView.setTypeface(GTConfig.instance().fontBold);
                percentView.setTypeface(GTConfig.instance().fontBold);
            }

            this.itemLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            ItemHolder.this.onItemClick();
                        }
                    });
        }

        /**
         * Returns early when the throttle check trips. The tag is the row object from productList
         * itself, so writing selectedType into it changes that row in the list. The event channel
         * name ends with sourceTag, which ties each post to the screen's source.
         */
        public void onItemClick() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            VentureMarriedActivity.this.setupWindow();
            LapWorried item = (LapWorried) this.itemView.getTag();
            item.putInt(StringDecoder.decode("", ""), selectedType);
            VentureMarriedActivity.this.setHighlightedId(item.getInt(StringDecoder.decode("", "")));
            EventBus.getInstance().postEvent(StringDecoder.decode("", "") + sourceTag, item);

        }

    }

    public int getLayoutView() {
        return R.layout.slidesignificance;
    }

    public void initImmersionBar() {
        StatusBarHelper.with(this).transparentBar().statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * Calls setupWindow instead of the superclass handler.
     */
    @Override
    public void onBackPressed() {
        setupWindow();
    }

    /**
     * Requests quotes for the ids cached under the current type as a string key; this includes 14
     * and 16, which reloadTypes loads from other sources.
     */
    public void onSendQuote() {
        RequestManager2.getInstance().requestQuote(OrderCache.getInstance().collectIdsFor("" + selectedType));
    }
}
