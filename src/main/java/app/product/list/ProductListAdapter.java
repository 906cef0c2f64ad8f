/*
 * Adapts a list of product records into RecyclerView rows, with optional grouping headers,
 * expandable groups and a follow button per row. Rows are bound either in full through
 * onBindViewHolder or in place through fillHolder, which the refresh helpers reach by matching a
 * row's item tag against an item. selections holds the expanded state per group key and is read
 * during binding and written by header clicks. Loading runs off the UI thread through
 * loadProducts, and the result later replaces items; bindingInProgress lets that result skip
 * notifying while a payload bind is running.
 */
package app.product.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.history.BaseActivity;
import app.network.NetworkUtils;
import app.task5.TaskHelper;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;
import event.bus.EventBus;
import executor.TaskExecutor;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.unit.coalition.DryShock;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import round.business.deliver.senate.SurprisingGlad;
import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

public class ProductListAdapter extends RecyclerView.Adapter {
    public final String defaultKey = StringDecoder.decode("","");

    public String listType;
    /**
     * Current rows in display order; read by position in getItem and replaced as a whole when a
     * load result arrives.
     */
    public EstablishmentOccupy items;
    /**
     * Raw result of the last load before sorting or partitioning, written from the loader's worker
     * thread.
     */
    public EstablishmentOccupy fetchedItem;
    /**
     * Maps a group key, built from an item's int type plus a decoded suffix, to a state string
     * whose contents decide whether that group's product rows are shown.
     */
    public ConcurrentHashMap<String,String> selections;
    public BaseActivity activity;
    public RecyclerView recyclerView;
    public LayoutInflater inflater;
    public ApiClient productActions;

    // 绑定中时不刷新列表
    public boolean bindingInProgress = false;

    /**
     * The context is cast to BaseActivity, so any other Context type makes construction throw
     * ClassCastException.
     */
    public ProductListAdapter(RecyclerView recyclerView, String listType, Context contenx) {
        this.recyclerView = recyclerView;
        this.listType = listType;
        activity = (BaseActivity)contenx;
        inflater = LayoutInflater.from(contenx);
        items = new EstablishmentOccupy();
        selections = new ConcurrentHashMap<>();
        productActions = new ApiClient(activity);
    }

    /**
     * Returns null for any position outside 0 to size minus one, so callers such as the header
     * check in fillHolder may receive null.
     */
    public LapWorried getItem(int position){
        if (position < 0 || position >= items.size()){
            return null;
        }
        if (items == null || items.get(position) == null)
            return null;
        return items.get(position);
    }

    /**
     * With fewer than two attached rows it falls back to a full notifyDataSetChanged and returns
     * true; otherwise it returns false after a per-item pass.
     */
    public final boolean refreshVisibleItems(){
        if (recyclerView.getChildCount() < 2){
            notifyDataSetChanged();
            return true;
        }
        // isItemDisplayed rebinds a visible matching row directly, so only items with no attached
        // row get notifyItemChanged with the item as payload; with ten items and four on screen,
        // four are rebound in place and six are notified.
        for (int i = 0; i < items.size(); i++){
            LapWorried item = items.get(i);
            if (isItemDisplayed(item)){
                continue;
            }
            notifyItemChanged(i, item);
        }
        return false;
    }

    /**
     * Rebinds only the first attached child whose tag matches the item and then stops scanning.
     */
    public void refreshItem(LapWorried item){
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (updateMatchingView(recyclerView.getChildAt(i), item)){
                return;
            }
        }
    }

    /**
     * Not a pure check: each match also rebinds that row through updateMatchingView.
     */
    public final boolean isItemDisplayed(LapWorried item){
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            boolean appHasPackage = updateMatchingView(recyclerView.getChildAt(i), item);
            if (appHasPackage){
                return appHasPackage;
            }
        }
        return false;
    }

    /**
     * Two items match when the string field under the decoded key is equal in the row's tagged
     * item and the given item; rows with no tag or a non-LapWorried tag never match.
     */
    public boolean updateMatchingView(View view, LapWorried item){
        if (view == null || view.getTag() == null){
            return false;
        }
        if (!(view.getTag() instanceof LapWorried)){
            return false;
        }
        if (!((LapWorried) view.getTag()).getString(StringDecoder.decode("","")).equals(item.getString(StringDecoder.decode("","")))){
            return false;
        }
        // A match returns true even if binding throws, so callers stop searching either way.
        try {
            bindItemFromView(view, item);
        }catch (Exception e){
            return true;
        }
        return true;
    }

    /**
     * Clears the texts, hides state, type and follow views, and sets tertiary colour on percent
     * and price so a row without data shows nothing stale.
     */
    public final void resetHolder(ProductViewHolder holder){
        holder.nameView.setText(StringDecoder.decode("",""));
        holder.subNameView.setText(StringDecoder.decode("",""));
        holder.statesView.setVisibility(View.INVISIBLE);
        holder.typeView.setVisibility(View.INVISIBLE);
        holder.addButton.setVisibility(View.GONE);
        holder.percentView.setText(StringDecoder.decode("",""));
        holder.percentView.setTextColor(ThemeManager.getInstance().tertiaryColor);
        holder.priceView.setText(StringDecoder.decode("",""));
        holder.priceView.setTextColor(ThemeManager.getInstance().tertiaryColor);
    }

    /**
     * The message text comes from the local config under the given key and the dialog has an empty
     * title.
     */
    public final void showConfigMessage(String key){
        String message = ConfigUtil.instance().getLocalConfig().optString(key);
        MessageDialog.createWithMessage(activity, "", message).show();
    }

    /**
     * Binding the item from view's tag
     */
    public final void bindItemFromView(View view, LapWorried item){
        // The holder comes from the keyed tag stored in onBindViewHolder, so a row never fully
        // bound has no holder here; any exception from filling is dropped.
        ProductViewHolder holder = (ProductViewHolder) view.getTag(R.id.ll_product_item);
        try {
            fillHolder(holder, item);
        }catch (Exception e){

        }
    }

    /**
     * Writes every visible field of one row from the item; callers wrap it in try/catch, so an
     * exception leaves the row partly filled.
     */
    public void fillHolder(ProductViewHolder holder, LapWorried item){
        holder.nameView.setText(OrderCache.getInstance().getDisplayName(item));

        holder.subNameView.setText(ImageName.getAppString(R.string.grasstrace,item.getString(StringDecoder.decode("","")),item.getString(StringDecoder.decode("",""))));
        if (GTConfig.instance().getState() == 0){
            holder.subNameView.setText(item.getString(StringDecoder.decode("","")));
        }else {
            holder.subNameView.setText(ImageName.getAppString(R.string.grasstrace,item.getString(StringDecoder.decode("","")),item.getString(StringDecoder.decode("",""))));
        }

        if (listType.equals(StringDecoder.decode("",""))){
            if (item.getInt(StringDecoder.decode("","")) == 3 || item.getInt(StringDecoder.decode("","")) == 3){
                holder.typeView.setSelected(true);
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(ImageName.getAppString(R.string.stormstep));
            }else {
                holder.typeView.setVisibility(View.INVISIBLE);
            }
        }
        holder.typeView.setVisibility(View.INVISIBLE);


        // The trend state is -1 or 1 depending on which decoded prefix the string field starts
        // with, and 0 for neither; ThemeManager turns it into the percent colour.
        int state = 0;
        if (item.getString(StringDecoder.decode("","")).startsWith(StringDecoder.decode("",""))){
            state = -1;
        }else if (item.getString(StringDecoder.decode("","")).startsWith(StringDecoder.decode("",""))){
            state = 1;
        }

        holder.percentView.setText(item.getString(StringDecoder.decode("",""))
                        + StringDecoder.decode("",""));
        holder.percentView.setTextColor(ThemeManager.getInstance().getTrendColor(state));

        holder.priceView.setText(item.getString(StringDecoder.decode("","")));
        // The price colour uses an int field of the item directly as the trend state.
        holder.priceView.setTextColor(ThemeManager.getInstance().getTrendColor(item.getInt(StringDecoder.decode("",""))));

        // The follow icon depends on whether an int field equals 1, the value toggleFavorite sets
        // when following.
        if (item.getInt(StringDecoder.decode("","")) == 1){

            holder.addButton.setImageResource(R.mipmap.insistdecade);
        }else {
                holder.addButton.setImageResource(R.mipmap.musiclesson);
        }


        // Header and expand logic applies only to one list type; every other type hides the header
        // and divider.
        if (listType.equals(StringDecoder.decode("",""))){
            int type = item.getInt(StringDecoder.decode("",""));
            String flag = StringDecoder.decode("","");
            // With no stored entry for the group the flag keeps its decoded default.
            if (selections.containsKey(type + StringDecoder.decode("",""))){
                flag = selections.get(type + StringDecoder.decode("",""));
            }
            // The first row always shows its header without a divider; later rows compare their
            // type with the previous row. For types 1, 1, 2 the rows show header, nothing, then
            // header with divider.
            if (holder.getAdapterPosition() == 0){
                holder.itemTypeLayout.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.GONE);
                if (type == 1){
                    holder.itemTypeView.setText(ImageName.getAppString(R.string.usualreflect));
                } else {
                    holder.itemTypeView.setText(ImageName.getAppString(R.string.finaltruth));
                }
            }else {
                // getItem returns null for an out-of-range position, so this relies on the
                // previous position being a loaded item.
                if (getItem(holder.getAdapterPosition()-1).getInt(StringDecoder.decode("","")) == type){
                    holder.itemTypeLayout.setVisibility(View.GONE);
                    holder.topDivider.setVisibility(View.GONE);
                }else {
                    holder.itemTypeLayout.setVisibility(View.VISIBLE);
                    holder.topDivider.setVisibility(View.VISIBLE);
                    if (type == 1){
                        holder.itemTypeView.setText(ImageName.getAppString(R.string.usualreflect));
                    } else {
                        holder.itemTypeView.setText(ImageName.getAppString(R.string.finaltruth));
                    }
                }
            }
            // A flag holding the decoded marker shows the product part of the row with one arrow
            // icon; otherwise that part is hidden and the other icon shown.
            if (flag.contains(StringDecoder.decode("",""))){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.arrowView.setImageResource(R.mipmap.decideplay);
            } else {
                holder.productLayout.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.mipmap.occasionallytrue);
            }
        } else {
            holder.itemTypeLayout.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.GONE);
        }
    }
    /**
     * Stores the item and the holder as tags so later lookups by tag (updateMatchingView,
     * bindItemFromView, click handlers) can find both from the row view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder holder1 = (ProductViewHolder) holder;
        LapWorried item = getItem(position);
        if (item != null){
            holder1.itemView.setTag(item);
            holder1.itemView.setTag(R.id.ll_product_item, holder1);


            // When either decoded field holds the decoded value, the row is cleared and shows only
            // the name and display name instead of full data.
            if (item.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))
                    || item.getString(StringDecoder.decode("",""))
                    .equals(StringDecoder.decode("",""))){
                resetHolder(holder1);
                holder1.nameView.setText(item.getString(StringDecoder.decode("","")));
                holder1.subNameView.setText(OrderCache.getInstance().getDisplayName(item));
            }else {
                try {
                    fillHolder(holder1, item);
                }catch (Exception e){
                }
            }
        } else{
            // A null item, as from an out-of-range position, leaves the row blank with no tags
            // updated.
            resetHolder(holder1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is not read.
        View view = inflater.inflate(R.layout.differnormally, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Payload binds come from refreshVisibleItems, which passes the item itself as the payload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flag is raised for the whole bind so a load result arriving then does not trigger
        // another notify.
        ProductListAdapter.this.bindingInProgress = true;
        if (payloads.isEmpty()){
            this.onBindViewHolder(holder, position);
        }else {
            // Only the first payload is used; the keyed holder tag is not reset here and stays
            // from the last full bind.
            LapWorried item = (LapWorried) payloads.get(0);
            ProductViewHolder holder1 = (ProductViewHolder) holder;
            if (item != null){
                holder1.itemView.setTag(item);
                try{
                    fillHolder(holder1, item);
                }catch (Exception e){
                }
            }
        }
        ProductListAdapter.this.bindingInProgress = false;
    }

    /**
     * Static forwarders used by ResultPoster and the holder's click handlers.
     */
    public static boolean refreshFromAdapter(ProductListAdapter adapter) {
        return adapter.refreshVisibleItems();
    }

    public static void showConfigMessageFor(ProductListAdapter adapter,
                                            String key) {
        adapter.showConfigMessage(key);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The id is the position, so it changes whenever items are reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Loading and sorting run on the shared executor; the result comes back on the handler's
     * thread, where it replaces items.
     */
    public void loadProducts(final int postion, final boolean refresh, final Handler handler, final View hintView, final View listView){
        TaskExecutor.getInstance().execute(new ProductLoadTask(this, postion, handler, refresh, hintView, listView));
    }


    /**
     * Reads its item from the row's tag at click time, so clicks act on the item last bound to
     * that row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SurprisingGlad productLayout;       //产品情况布局
        public TextView percentView;  //涨幅视图
        public OwnDistinguish addButton;  //关注按钮
        public TextView nameView;  //名称视图
        public TextView subNameView;
        public TextView statesView;
        public TextView typeView;  //类型视图
        public TextView priceView;  //价格视图

        public TextView itemTypeView; //分类视图
        public RelativeLayout itemTypeLayout;
        public ImageView arrowView;  //分类箭头视图
        public View topDivider;

        /**
         * Header, product area and follow button all share this holder as click listener; the bold
         * font is applied only when one is configured.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            productLayout = (SurprisingGlad)itemView.findViewById(R.id.ll_product_item);

            percentView = (TextView) itemView.findViewById(R.id.percent_view);

            addButton = (OwnDistinguish) itemView.findViewById(R.id.add_view);

            nameView = (TextView) itemView.findViewById(R.id.product_name);
            subNameView = (TextView)itemView.findViewById(R.id.product_sub_name);
            statesView = (TextView)itemView.findViewById(R.id.product_states);
            typeView = (TextView)itemView.findViewById(R.id.product_type);

            priceView = (TextView) itemView.findViewById(R.id.new_price);

            itemTypeView = (TextView)itemView.findViewById(R.id.tv_product_name_item_type);
            itemTypeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item_type);
            arrowView = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            topDivider = (View)itemView.findViewById(R.id.top_divide);
            itemTypeLayout.setOnClickListener(this);

            productLayout.setOnClickListener(this);
            addButton.setOnClickListener(this);

            if (GTConfig.instance().fontBold != null){
                priceView.setTypeface(GTConfig.instance().fontBold);
                percentView.setTypeface(GTConfig.instance().fontBold);
            }
        }
        /**
         * Ignored while the throttle check reports a recent action; a row without a tagged item
         * shows a config message instead.
         */
        public void toggleExpanded() {
            //点击后展开产品项
            if (ActionHelper.checkThrottle()){
                return;
            }
            LapWorried item = (LapWorried)itemView.getTag();
            if (item == null){
                showConfigMessageFor(ProductListAdapter.this, StringDecoder.decode("",""));
                return;
            }
            // Outside the grouped list type the key stays empty, so all such rows share one entry.
            String key = "";
            if (listType.equals(StringDecoder.decode("",""))){
                key = item.getInt(StringDecoder.decode("","")) + StringDecoder.decode("","");
            }

            // Replaces the stored value, choosing it by whether the current one contains the
            // decoded marker; a missing key gets a first value.
            if (selections.containsKey(key)){
                if (selections.get(key).contains(StringDecoder.decode("",""))){
                    selections.put(key, StringDecoder.decode("",""));
                }else {
                    selections.put(key, StringDecoder.decode("",""));
                }
            } else{
                selections.put(key, StringDecoder.decode("",""));
            }

            // A full refresh lets fillHolder reapply each group's visibility from selections.
            notifyDataSetChanged();
        }
        /**
         * Does nothing without a network; both branches flip the int flag on the item itself, so
         * every row showing that item reflects it after the refresh.
         */
        public void toggleFavorite(){
            if (!NetworkUtils.checkActivityNetwork()) {
                return;
            }
            LapWorried item = (LapWorried)itemView.getTag();
            if(item != null){
                //关注时，设置产品的关注状态，添加到已关注数据集中
                if(item.getInt(StringDecoder.decode("",""))==0){
                    activity.showToastPopWindow(ImageName.getAppString(R.string.fearpreference));
                    //设置关注状态
                    OrderCache.getInstance().addToHistoryFront(item);
                    item.putInt(StringDecoder.decode("",""), 1);
                    // The config claim uses code 17 and the event log uses the item's int id.
                    TaskHelper.claimWithConfig(activity, StringDecoder.decode("",""),
                            17);
                    productActions.logEvent(item.getInt(StringDecoder.decode("","")));
                }
                //取消关注，取消产品关注状态，移除已关注数据集
                else{
                    activity.showToastPopWindow(ImageName.getAppString(R.string.athleteequally));
                    //取消关注状态
                    OrderCache.getInstance().removeFromHistory(item);
                    item.putInt(StringDecoder.decode("",""), 0);

                    // Unfollow reports the single id wrapped in a list.
                    List<Integer> ids = new ArrayList<>();
                    ids.add(item.getInt(StringDecoder.decode("","")));
                    productActions.reportIds(ids);
                }
                // Other listeners receive the changed item through the event bus before this list
                // rebinds every row.
                EventBus.getInstance().postEvent(StringDecoder.decode("",""), item);
                notifyDataSetChanged();
            }
        }

        /**
         * Shares the throttle with toggleExpanded; the detail screen receives two int fields of
         * the item and the whole current list.
         */
        public void openProductDetail(){
            if (ActionHelper.checkThrottle()){
                return;
            }
            LapWorried item = (LapWorried)itemView.getTag();
            if (item == null){
                showConfigMessageFor(ProductListAdapter.this,StringDecoder.decode("",""));
            } else {
                ActivityManager.startBeyondLocationWithFlag(activity, item.getInt(StringDecoder.decode("","")), item.getInt(StringDecoder.decode("","")),0, items);
            }
        }


        /**
         * Dispatches on the clicked view's id; any other id is ignored.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_product_item_type){
                toggleExpanded();
            } else if (v.getId() == R.id.ll_product_item){

                    openProductDetail();
            } else if (v.getId() == R.id.add_view){
                toggleFavorite();
            }
        }
    }
}
