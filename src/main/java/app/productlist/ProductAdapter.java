/*
 * Binds product records held in an EstablishmentOccupy to RecyclerView rows and handles taps on
 * those rows. loadAsync reads the items for this adapter's listType from OrderCache on a
 * TaskExecutor thread and sorts or partitions a copy. It then posts back through the given Handler
 * to swap the occupy field and refresh either the whole list or only the matching visible rows.
 * Each bound row view carries its LapWorried record as its plain tag and its ProductViewHolder
 * under the ll_product_item tag key, which is how refreshItems, bindIfMatch and the click handlers
 * find them. In the grouped list type, selectionMap keeps a state string per group number that
 * decides whether that group's product rows are shown.
 */
package app.productlist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import cotton.budget.unit.coalition.DryShock;

import app.dialog3.MessageDialog;

import event.bus.EventBus;

import app.history2.HistoryManager;

import hyh.ph.bn.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.network.NetworkUtils;

import round.business.deliver.senate.SurprisingGlad;
import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

import executor.TaskExecutor;

import text.StringDecoder;

import app.theme.ThemeManager;

import app.ui.util.ActionHelper;

public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Inflates the single row layout in onCreateViewHolder.
     */
    public LayoutInflater inflater;

    /**
     * Live list behind every position; loadAsync replaces it whole on the Handler's thread, and
     * getItemCount reports 0 while it is null.
     */
    public EstablishmentOccupy occupy;
    /**
     * Raw result of the last OrderCache load, written on the worker thread before it is copied and
     * ordered.
     */
    public EstablishmentOccupy occupyCache;

    public BaseActivity hostActivity;

    /**
     * Chooses which items OrderCache loads, and whether group headers, type badges and
     * partitioning are used, by comparison with decoded keys.
     */
    public String listType;

    public final String typeKey = StringDecoder.decode("", "");

    // Set while a payload bind is running so async reloads do not trigger a refresh meanwhile
    public boolean payloadBinding = false;
    /**
     * Used to walk the row views currently attached, which is how in-place refreshes reach rows
     * without going through adapter positions.
     */
    public RecyclerView recyclerView;

    /**
     * Key is a group number with a decoded suffix, value a state string tested with contains; a
     * missing key falls back to a decoded default in bindItem.
     */
    public ConcurrentHashMap<String, String> selectionMap;

    /**
     * Returns null for any position outside 0..count-1, and onBindViewHolder answers a null record
     * by resetting the row.
     */
    public LapWorried getItem(int position) {
        if (position < 0 || position >= occupy.count()) {
            return null;
        }
        return this.occupy != null && this.occupy.itemAt(position) != null ? this.occupy.itemAt(position) : null;
    }

    /**
     * With fewer than two attached rows it does a full notifyDataSetChanged and returns true.
     * Otherwise each item is first rebound in place if a visible row shows it, and only items with
     * no visible row get notifyItemChanged with the record as payload, which reaches the payload
     * onBindViewHolder; this path returns false. Example: 50 items with 8 rows on screen means 8
     * direct rebinds and 42 payload notifications.
     */
    public final boolean refreshItems() {
        if (recyclerView.getChildCount() < 2) {
            this.notifyDataSetChanged();
            return true;
        }
        for (int i = 0; i < occupy.count(); i++) {
            final LapWorried info = occupy.itemAt(i);
            final boolean successful = this.updateVisibleItem(info);
            if (!successful) {
                notifyItemChanged(i, info);
            }
        }
        return false;
    }

    /**
     * Rebinds only the first attached row that shows this record; if the record is not on screen
     * nothing happens.
     */
    public void refreshVisibleItem(final LapWorried info) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View itemView = recyclerView.getChildAt(i);
            final boolean successful = bindIfMatch(itemView, info);
            if (successful) {
                return;
            }
        }
    }

    /**
     * Same walk as refreshVisibleItem, but reports whether a row was found so refreshItems can
     * fall back to a notification.
     */
    public final boolean updateVisibleItem(final LapWorried info) {
        boolean successful = false;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View itemView = recyclerView.getChildAt(i);
            successful = bindIfMatch(itemView, info);
            if (successful) {
                break;
            }
        }
        return successful;
    }

    /**
     * Only rows whose plain tag is a LapWorried, as set in onBindViewHolder, are candidates. A
     * match means a string field of the row's record equals a string field of the given record, so
     * the row's value must be non-null.
     */
    public boolean bindIfMatch(final View itemView, final LapWorried SimpleData) {
        if (itemView != null && itemView.getTag() != null && itemView.getTag() instanceof LapWorried) {
            final LapWorried itemHolderTag = (LapWorried) itemView.getTag();
            final String productId = itemHolderTag.readString(StringDecoder.decode("", ""));
            final String nowId = SimpleData.readString(StringDecoder.decode("", ""));
            if (productId.equals(nowId)) {
                bindHolder(itemView, SimpleData);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears texts, hides the state, type and add views and sets neutral colors, so a recycled row
     * shows nothing left over from its previous product.
     */
    public final void resetHolder(ProductViewHolder holder) {
        holder.nameView.setText(StringDecoder.decode("", ""));
        holder.subNameView.setText(StringDecoder.decode("", ""));
        holder.stateView.setVisibility(View.INVISIBLE);
        holder.typeView.setVisibility(View.INVISIBLE);
        holder.addView.setVisibility(View.GONE);
        holder.percentView.setText(StringDecoder.decode("", ""));
        holder.percentView.setTextColor(ThemeManager.getInstance().tertiaryColor);
        holder.priceView.setText(StringDecoder.decode("", ""));
        holder.priceView.setTextColor(ThemeManager.getInstance().tertiaryColor);
    }

    /**
     * The message text is looked up by key in the local config with optString, and the dialog
     * title is empty.
     */
    public final void showTip(final String key) {
        MessageDialog.createWithMessage(hostActivity, "", ConfigUtil.instance().getLocalConfig().optString(key)).show();
    }

    /**
     * The holder comes from the secondary tag set in onBindViewHolder. Any exception from bindItem
     * is dropped, so a faulty record leaves the row partly bound instead of ending the app.
     */
    public final void bindHolder(View view, final LapWorried info) {
        final ProductViewHolder holder = (ProductViewHolder) view.getTag(R.id.ll_product_item);
        try {
            bindItem(holder, info);
        } catch (Exception e) {
        }
    }

    /**
     * Fills name, subtitle, type badge, trend-colored percent and price, and add icon, then in the
     * grouped list type sets the group header, divider and product-row visibility.
     */
    public void bindItem(ProductViewHolder holder, final LapWorried info) {
        final String nameStr = OrderCache.getInstance().getDisplayName(info);
        holder.nameView.setText(nameStr);
        int patternResId = R.string.grasstrace;
        final String id = info.readString(StringDecoder.decode("", ""));
        final String name = info.readString(StringDecoder.decode("", ""));
        holder.subNameView.setText(ImageName.getAppString(patternResId, id, name));
        // When GTConfig's state is 0 the subtitle is replaced by a single field; otherwise it is
        // the grasstrace pattern filled with two fields.
        if (GTConfig.instance().getState() == 0) {
            final String username = info.readString(StringDecoder.decode("", ""));
            holder.subNameView.setText(username);
        } else {
            holder.subNameView.setText(ImageName.getAppString(patternResId, info.readString(StringDecoder.decode("", "")), info.readString(StringDecoder.decode("", ""))));
        }
        // The type badge shows only in one list type and only when either of two int fields equals
        // 3; every other case hides it.
        if (listType.equals(StringDecoder.decode("", ""))) {
            final int simulation = info.readInt(StringDecoder.decode("", ""));
            if (simulation == 3 || info.readInt(StringDecoder.decode("", "")) == 3) {
                holder.typeView.setSelected(true);
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(ImageName.getAppString(R.string.stormstep));
            } else {
                holder.typeView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }
        final String decrement = info.readString(StringDecoder.decode("", ""));
        // Trend is -1 when the first field starts with one decoded prefix, else 1 when another
        // field starts with another prefix, else 0; getTrendColor maps it to the percent color.
        final int type = decrement.startsWith(StringDecoder.decode("", "")) ? -1 : info.readString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", "")) ? 1 : 0;
        holder.percentView.setText(info.readString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        holder.percentView.setTextColor(ThemeManager.getInstance().getTrendColor(type));
        holder.priceView.setText(info.readString(StringDecoder.decode("", "")));
        holder.priceView.setTextColor(ThemeManager.getInstance().getTrendColor(info.readInt(StringDecoder.decode("", ""))));
        // Flag value 1 picks one add icon, and every other value picks the other.
        final int drawableInte = info.readInt(StringDecoder.decode("", ""));
        if (drawableInte == 1) {
            holder.addView.setImageResource(R.mipmap.insistdecade);
        } else {
            holder.addView.setImageResource(R.mipmap.musiclesson);
        }
        if (listType.equals(StringDecoder.decode("", ""))) {
            final int addinte = info.readInt(StringDecoder.decode("", ""));
            String state = StringDecoder.decode("", "");
            // A group with no entry yet keeps the decoded default state.
            if (selectionMap.containsKey(addinte + StringDecoder.decode("", ""))) {
                state = selectionMap.get(addinte + StringDecoder.decode("", ""));
            }
            // Position 0 always shows the header without a divider. Later rows show header and
            // divider only when the previous item's group number differs. Example: groups [1, 1,
            // 0] give a usualreflect header at 0, none at 1, and a finaltruth header with divider
            // at 2. Items of one group therefore fall under one header only if they are adjacent.
            if (holder.getAdapterPosition() == 0) {
                holder.itemTypeLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
                if (addinte == 1) {
                    holder.itemTypeView.setText(ImageName.getAppString(R.string.usualreflect));
                } else {
                    holder.itemTypeView.setText(ImageName.getAppString(R.string.finaltruth));
                }
            } else {
                // The previous row's record is read from the adapter list, not from a view, so it
                // works even when that row is off screen.
                final int lastPos = holder.getAdapterPosition() - 1;
                final LapWorried lastType = getItem(lastPos);
                final int lastDrawable = lastType.readInt(StringDecoder.decode("", ""));
                if (lastDrawable == addinte) {
                    holder.itemTypeLayout.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.itemTypeLayout.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                    if (addinte == 1) {
                        holder.itemTypeView.setText(ImageName.getAppString(R.string.usualreflect));
                    } else {
                        holder.itemTypeView.setText(ImageName.getAppString(R.string.finaltruth));
                    }
                }
            }
            // The product row is shown, with one arrow image, only when the group's state contains
            // a decoded marker; otherwise it is collapsed with the other arrow.
            if (state.contains(StringDecoder.decode("", ""))) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.arrowView.setImageResource(R.mipmap.decideplay);
            } else {
                holder.productLayout.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.mipmap.occasionallytrue);
            }
        } else {
            holder.itemTypeLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both tags are set before binding so bindIfMatch and the click handlers can reach the record
     * and holder later. Records whose field equals either of two decoded values get a reset row
     * showing only name and display name.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LapWorried info = getItem(position);
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;
        if (info != null) {
            viewHolder.itemView.setTag(info);
            viewHolder.itemView.setTag(R.id.ll_product_item, holder);
            if (info.readString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || info.readString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                resetHolder((ProductViewHolder) holder);
                viewHolder.nameView.setText(info.readString(StringDecoder.decode("", "")));
                final String nameStr = OrderCache.getInstance().getDisplayName(info);
                viewHolder.subNameView.setText(nameStr);
            } else {
                try {
                    bindItem((ProductViewHolder) holder, info);
                } catch (Exception e) {
                }
            }
        } else {
            resetHolder((ProductViewHolder) holder);
        }
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.differnormally, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.occupy == null ? 0 : this.occupy.count();
    }

    /**
     * Ids follow the position, not the record, so an item that moves gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * payloadBinding stays true for the whole call so a reload posted meanwhile skips its refresh.
     * Empty payloads fall through to the full bind. Otherwise the first payload is the record sent
     * by refreshItems, and only the plain tag is updated; the holder tag from the earlier full
     * bind stays.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final List payloads) {
        payloadBinding = true;
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            final LapWorried info = (LapWorried) payloads.get(0);
            final ProductViewHolder viewHolder = (ProductViewHolder) holder;
            if (info != null) {
                viewHolder.itemView.setTag(info);
                try {
                    bindItem((ProductViewHolder) holder, info);
                } catch (Exception e) {
                }
            }
        }
        payloadBinding = false;
    }

    /**
     * The load and ordering run on a TaskExecutor thread. The ordering works on a new
     * EstablishmentOccupy filled by appendAll rather than on occupyCache itself.
     */
    public void loadAsync(final int type, final boolean complete, final Handler handler, final DryShock loadFailView, final View loadFinishView) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                occupyCache = OrderCache.getInstance().loadItemsByKey(listType);
                EstablishmentOccupy tempOccupy = new EstablishmentOccupy();
                tempOccupy.appendAll(occupyCache);
                // The grouped list type takes the list returned by partitionByFlag; other types
                // are sorted in place by the given type.
                if (listType.equals(StringDecoder.decode("", ""))) {
                    tempOccupy = OrderCache.getInstance().partitionByFlag(tempOccupy);
                } else {
                    OrderCache.getInstance().sortOccupy(tempOccupy, type);
                }
                final EstablishmentOccupy subOccupy = tempOccupy;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The swap happens on the Handler's thread. A complete load forces a full
                        // refresh, while otherwise refreshItems tries to touch only changed rows.
                        occupy = subOccupy;
                        if (!payloadBinding) {
                            if (complete) {
                                ProductAdapter.this.notifyDataSetChanged();
                            } else {
                                ProductAdapter.this.refreshItems();
                            }
                        }
                        // With no items, a visible loadFailView is hidden and loadFinishView
                        // shown. With items, a gone loadFailView is shown and loadFinishView
                        // hidden. loadFinishView must be non-null whenever loadFailView is given.
                        if (loadFailView != null) {
                            if (getItemCount() < 1) {
                                if (loadFailView.getVisibility() == View.VISIBLE) {
                                    loadFailView.setVisibility(View.GONE);
                                    loadFinishView.setVisibility(View.VISIBLE);
                                }
                            } else if (loadFailView.getVisibility() == View.GONE) {
                                loadFailView.setVisibility(View.VISIBLE);
                                loadFinishView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Caches one row's views and routes its three clickable areas to the matching actions.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SurprisingGlad productLayout;
        public TextView percentView, nameView;
        public OwnDistinguish addView;
        public TextView subNameView, stateView, typeView, priceView;
        public RelativeLayout itemTypeLayout;
        public TextView itemTypeView;
        public ImageView arrowView;
        public View dividerView;

        /**
         * Bold font is applied to price and percent only when GTConfig has one loaded.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            productLayout = itemView.findViewById(R.id.ll_product_item);
            percentView = itemView.findViewById(R.id.percent_view);
            addView = itemView.findViewById(R.id.add_view);
            nameView = itemView.findViewById(R.id.product_name);
            subNameView = itemView.findViewById(R.id.product_sub_name);
            stateView = itemView.findViewById(R.id.product_states);
            typeView = itemView.findViewById(R.id.product_type);
            priceView = itemView.findViewById(R.id.new_price);
            itemTypeView = itemView.findViewById(R.id.tv_product_name_item_type);
            itemTypeLayout = itemView.findViewById(R.id.ll_product_item_type);
            arrowView = itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.top_divide);
            itemTypeLayout.setOnClickListener(this);
            productLayout.setOnClickListener(this);
            addView.setOnClickListener(this);
            if (GTConfig.instance().fontBold != null) {
                priceView.setTypeface(GTConfig.instance().fontBold);
                percentView.setTypeface(GTConfig.instance().fontBold);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_product_item_type) {
                toggleSelection();
            } else if (view.getId() == R.id.ll_product_item) {
                openDetail();
            } else if (view.getId() == R.id.add_view) {
                onAddClick();
            }
        }

        /**
         * Throttled by ActionHelper, and a row with no record shows a tip instead. The group's
         * state is flipped between two decoded values, or set to an initial value if absent. Then
         * the whole list refreshes, because every row of the group changes visibility.
         */
        public void toggleSelection() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            final String typeKey = StringDecoder.decode("", "");
            final LapWorried SimpleData = (LapWorried) itemView.getTag();
            if (SimpleData == null) {
                showTip(StringDecoder.decode("", ""));
                return;
            }
            String key = "";
            if (listType.equals(typeKey)) {
                key = SimpleData.readInt(StringDecoder.decode("", "")) + StringDecoder.decode("", "");
            }
            if (selectionMap.containsKey(key)) {
                final String list = selectionMap.get(key);
                if (list.contains(StringDecoder.decode("", ""))) {
                    selectionMap.put(key, StringDecoder.decode("", ""));
                } else {
                    selectionMap.put(key, StringDecoder.decode("", ""));
                }
            } else {
                selectionMap.put(key, StringDecoder.decode("", ""));
            }
            notifyDataSetChanged();
        }

        /**
         * The network check comes first. A record with flag 0 is added to history, set to 1,
         * announced on the EventBus and the list refreshed. A flagged record is removed and set to
         * 0 only while history holds more than one entry; with exactly 1 entry removal is refused
         * with a toast.
         */
        public void onAddClick() {
            if (!NetworkUtils.checkActivityNetwork()) {
                hostActivity.showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
                return;
            }
            final LapWorried SimpleData = (LapWorried) itemView.getTag();
            if (SimpleData == null) {
                return;
            }

            if (SimpleData.readInt(StringDecoder.decode("", "")) == 0) {
                hostActivity.showToastPopWindow(ImageName.getAppString(R.string.rootsatisfy));
                HistoryManager.getInstance().addToHistory(SimpleData);
                SimpleData.putInt(StringDecoder.decode("", ""), 1);
                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), "");
                ProductAdapter.this.notifyDataSetChanged();
            } else {
                if (HistoryManager.getInstance().getCount() > 1) {
                    hostActivity.showToastPopWindow(ImageName.getAppString(R.string.borrowmodify));
                    HistoryManager.getInstance().removeFromHistory(SimpleData);
                    SimpleData.putInt(StringDecoder.decode("", ""), 0);
                    EventBus.getInstance().postEvent(StringDecoder.decode("", ""), "");
                    ProductAdapter.this.notifyDataSetChanged();
                } else {
                    hostActivity.showToastPopWindow(ImageName.getAppString(R.string.establishdistribution));
                }
            }
        }

        /**
         * Throttled. It passes two int fields of the row's record, a 0 and the whole current list
         * to ActivityManager to open the detail screen.
         */
        public void openDetail() {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            final LapWorried SimpleData = (LapWorried) itemView.getTag();
            if (SimpleData == null) {
                ProductAdapter.this.showTip(StringDecoder.decode("", ""));
                return;
            }
            ActivityManager.startBeyondLocationWithFlag(ProductAdapter.this.hostActivity, SimpleData.readInt(StringDecoder.decode("", "")), SimpleData.readInt(StringDecoder.decode("", "")), 0, ProductAdapter.this.occupy);
        }
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException. The list starts
     * empty, so getItemCount is 0 until loadAsync delivers items.
     */
    public ProductAdapter(final RecyclerView recyclerView, String listType, Context context) {

        this.recyclerView = recyclerView;
        this.listType = listType;
        hostActivity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        occupy = new EstablishmentOccupy();

        selectionMap = new ConcurrentHashMap<>();

    }
}
