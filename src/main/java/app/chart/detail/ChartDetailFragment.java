/*
 * Shows one order's price entries as a scrolling list, newest first, with rows and background
 * coloured for day or night. initView creates the two lists and the adapter, so it must run before
 * initData, switchThemeStyle or addRealtimeItem use them. initData looks the order up in
 * OrderCache by selectedId, builds the price formatter from it and seeds both lists with one
 * copied entry. addRealtimeItem then appends copies of matching incoming messages to recentList,
 * recomputes the trend fields and rebuilds displayList as its reverse. The adapter reads
 * displayList and axisScale straight from the fragment.
 */
package app.chart.detail;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import text.StringDecoder;
import app.text2.AppStringCatalog;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.ui2.NumberFormatter;
import app.util.number.NumberUtils;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.Collections;

public class ChartDetailFragment extends BaseFragment {
    public RecyclerView listView;
    public ChartAdapter adapter;
    /**
     * What the adapter shows: after each rebuild it is recentList reversed, so position 0 holds
     * the newest entry.
     */
    public EstablishmentOccupy displayList;
    /**
     * Entries in arrival order, oldest first, capped at 50 by addRealtimeItem; trends are computed
     * on this list and displayList is copied from it.
     */
    public EstablishmentOccupy recentList;
    public LinearLayout chartRoot;
    /**
     * Id of the order being shown; addRealtimeItem drops messages whose id differs, and initData
     * uses it for the cache lookup.
     */
    public int selectedId;
    public int initialPeriod;
    /**
     * Price formatter built from an int field of the order entry; it supplies the decimal places
     * for rounding and formatting. It stays null until initData finds the order.
     */
    public NumberFormatter axisScale;
    /**
     * Non-static inner class, so it reads the fragment's displayList and axisScale on every count
     * and bind.
     */
    public class ChartAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public boolean nightMode = false;
        public ChartAdapter(Activity cxt) {
            inflater = LayoutInflater.from(cxt);
        }
        /**
         * Out-of-range positions return null instead of throwing; onBindViewHolder then stops
         * after painting the row background.
         */
        public LapWorried getItem(int position) {
            if (position >= 0 && position < displayList
                    .size()) {
                return displayList.get(position);
            }
            return null;
        }
        /**
         * Rows must be rebound because colours are only chosen in onBindViewHolder.
         */
        public void setNightMode(boolean isNight) {
            this.nightMode = isNight;
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return displayList != null ? displayList
                    .size() : 0;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.disappearmembership, parent, false);
            return new ItemViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            // Even positions take the primary or night colour, odd ones the background or second
            // night colour, giving stripes. The colour is set before the null check so rows
            // without data still get their stripe.
            if (position % 2 == 0) {
                if (nightMode) {
                    itemHolder.itemView.setBackgroundColor(getResources().getColor(R.color.salesorientation));
                } else {
                    itemHolder.itemView.setBackgroundColor(ThemeManager.getInstance().primaryColor);
                }
            } else {
                if (nightMode) {
                    itemHolder.itemView.setBackgroundColor(getResources().getColor(R.color.shitwe));
                } else {
                    itemHolder.itemView.setBackgroundColor(ThemeManager.getInstance().backgroundColor);
                }
            }
            LapWorried data = getItem(position);
            if (data == null || axisScale == null) return;
            // Prices are rounded to the formatter's decimal places before display, the same
            // rounding computeTrend uses for its comparisons, so the arrow matches the shown
            // digits.
            float priceVal = NumberUtils.roundFloat(axisScale.decimalPlaces,
                    NumberUtils.parseFloat(data.getString(StringDecoder.decode("", ""))));
            itemHolder.timeText.setText(DateFormatter.getInstance()
                    .formatWeekday(data.getInt(StringDecoder.decode("", ""))));
            itemHolder.priceText.setText(axisScale.format(priceVal));
                    // Two int fields of the entry drive the arrow and colour styling of the price
                    // text.
                    ThemeManager.getInstance().styleTrendWithArrow(
                        itemHolder.priceText,
                        data.getInt(StringDecoder.decode("", "")),
                        data.getInt(StringDecoder.decode("", "")), true, true);
        }
        public class ItemViewHolder extends RecyclerView.ViewHolder
                 {
            public TextView timeText;
            public TextView priceText;
            public ItemViewHolder(View itemView) {
                super(itemView);
                timeText = (TextView) itemView.findViewById(R.id.chart_time);
                priceText = (TextView) itemView.findViewById(R.id.chart_price);
                // The bold typeface is applied only when the config provides one; otherwise the
                // layout's font stays.
                if (GTConfig.instance().fontBold != null)
                    priceText.setTypeface(GTConfig.instance().fontBold);
            }
        }
        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift every time displayList is rebuilt and
            // reversed.
            return position;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.assessprovide;
    }
    @Override
    public void initView() {
        chartRoot = (LinearLayout) rootView.findViewById(R.id.chart_detail_root);
        listView = (RecyclerView) rootView.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        displayList = new EstablishmentOccupy();
        recentList = new EstablishmentOccupy();
        adapter = new ChartAdapter(getActivity());
        listView.setAdapter(adapter);
    }
    @Override
    public void initData() {
        // If the order is not in the cache, the lists are left as they are and axisScale keeps its
        // previous value, which is null on the first load.
        LapWorried currentItem = OrderCache.getInstance().getById(selectedId);
        if (currentItem != null) {
            axisScale = new NumberFormatter(
                    currentItem.getInt(StringDecoder.decode("", "")));
            // A copy is stored rather than the cached entry, so trend fields that computeTrend
            // writes later never touch the cache. The same copy goes into both lists.
            LapWorried firstItem = new LapWorried();
            copyItem(firstItem, currentItem);
            recentList.add(firstItem);
            displayList.add(firstItem);
        }
        adapter.notifyDataSetChanged();
        // Reapplies the day or night theme on every data load.
        switchThemeStyle(AppStringCatalog.loaded);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads data each time the fragment becomes visible again.
        if (!hidden) {
            initData();
        }
    }
    /**
     * Sets the order and count, then reloads at once, unlike setArguments, which only stores them.
     */
    public void setPeriod(int orderId, int itemCount) {
        this.selectedId = orderId;
        this.initialPeriod = itemCount;
        initData();
    }
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Read right after super.setArguments, so getArguments returns this bundle; missing keys
        // give 0 and 14.
        selectedId = getArguments()
                .getInt(StringDecoder.decode("", ""), 0);
        initialPeriod = getArguments().getInt(StringDecoder.decode("", ""), 14);
    }
    /**
     * Empties both lists but does not notify the adapter; the caller must refresh the list.
     */
    public void clearData() {
        if (recentList != null) recentList.clear();
        if (displayList != null) displayList.clear();
    }
    /**
     * Copies a string field and two int fields from src and sets one more int field to 1. Writing
     * into a fresh object keeps later changes off the source.
     */
    public final void copyItem(LapWorried dest, LapWorried src) {
        dest.putString(
                StringDecoder.decode("", ""),
                src.getString(StringDecoder.decode("", "")));
        dest.putInt(StringDecoder.decode("", ""),
                src.getInt(StringDecoder.decode("", "")));
        dest.putInt(StringDecoder.decode("", ""), 1);
        dest.putInt(StringDecoder.decode("", ""),
                src.getInt(StringDecoder.decode("", "")));
    }
    // Marks each item's price direction against the item before it.
    public final void computeTrend(EstablishmentOccupy list) {
        // Needs axisScale to be non-null. The first entry has nothing before it and always gets 1.
        // For example, previous 1.20 and current 1.25 writes 1 and 0, current 1.15 writes -1 and
        // 0, and an equal price takes the earlier direction and writes 1.
        for (int k = 0; k < list.size(); k++) {
            LapWorried current = list.get(k);
            if (k == 0) {
                current.putInt(StringDecoder.decode("", ""), 1);
                continue;
            }
            LapWorried previous = list.get(k - 1);
            // Both prices are rounded first, so the comparison works at the displayed precision.
            float currentVal = NumberUtils.roundFloat(axisScale.decimalPlaces,
                    NumberUtils.parseFloat(
                            current.getString(StringDecoder.decode("", ""))));
            float previousVal = NumberUtils.roundFloat(
                    axisScale.decimalPlaces,
                    NumberUtils.parseFloat(
                            previous.getString(StringDecoder.decode("", ""))));
            if (currentVal > previousVal) {
                current.putInt(StringDecoder.decode("", ""), 1);
                current.putInt(StringDecoder.decode("", ""), 0);
            } else if (currentVal < previousVal) {
                current.putInt(StringDecoder.decode("", ""), -1);
                current.putInt(StringDecoder.decode("", ""), 0);
            } else {
                // Equal prices carry the previous entry's value forward, so a run of equal prices
                // keeps the last direction.
                current.putInt(StringDecoder.decode("", ""),
                        previous.getInt(StringDecoder.decode("", "")));
                current.putInt(StringDecoder.decode("", ""), 1);
            }
        }
    }
    /**
     * chartRoot is dereferenced without a check, so initView must have run.
     */
    public void switchThemeStyle(boolean isNightModeOn) {
        if (isNightModeOn) {
            chartRoot.setBackgroundColor(getResources().getColor(R.color.salesorientation));
        } else {
            chartRoot.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
        }
        if (adapter != null) {
            adapter.setNightMode(isNightModeOn);
        }
    }
    public void addRealtimeItem(LapWorried msg) {
        if (recentList == null) return;
        // A non-empty recentList exists only after initData found the order, which also set
        // axisScale, so computeTrend below can rely on it.
        if (recentList.size() > 0 && msg != null
                && adapter != null
                && msg.getInt(
                        StringDecoder.decode("", "")) == selectedId) {
            LapWorried newItem = new LapWorried();
            copyItem(newItem, msg);
            recentList.add(newItem);
            // The 51st entry pushes out the oldest at index 0, keeping at most 50.
            if (recentList.size() > 50) {
                recentList.remove(0);
            }
            // The whole list is recomputed because removing index 0 changes which entry is first.
            computeTrend(recentList);
            displayList.clear();
            displayList.addAll(recentList);
            // Reversing displayList's items puts the newest entry at position 0.
            Collections.reverse(displayList.getItems());
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Swaps the formatter, then redoes trends and the display, because the rounding used in the
     * comparisons depends on the decimal places.
     */
    public void rebuildWithScale(LapWorried newScaleRef) {
        if (newScaleRef != null) {
            axisScale = new NumberFormatter(
                    newScaleRef.getInt(StringDecoder.decode("", "")));
            computeTrend(recentList);
            displayList.clear();
            displayList.addAll(recentList);
            Collections.reverse(displayList.getItems());
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Only swaps the formatter, with no trend recompute or refresh; rows show the new format the
     * next time they bind.
     */
    public void updateBaseScale(LapWorried refItem) {
        if (refItem != null) {
            axisScale = new NumberFormatter(
                    refItem.getInt(StringDecoder.decode("", "")));
        }
    }
}
