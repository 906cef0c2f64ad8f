/*
 * Shows a list of records in a RecyclerView; each row shows a current and a previous value for a
 * trigger percentage, a transfer percentage and a daily transfer upper limit, plus an update time.
 * Rows are held in items, which appendItems and replaceItems change before calling
 * notifyDataSetChanged, and getItemCount and getItem treat a null list as empty. onBindViewHolder
 * tags each row with its position and passes it to bindItem, which fills all six values and then
 * lets a status change override one column. ItemViewHolder looks up its views once and applies the
 * shared bold font when one is configured.
 */
package app.recordlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.date.DateConverter;
import app.ui.util.ActionHelper;
import com.base.common.GTConfig;

import establishment.teenager.pop.TowerObligation;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;
import text.StringDecoder;
import adapter.BaseRecyclerAdapter;

public class ObligationAdapter extends BaseRecyclerAdapter {

    public Context context;
    /**
     * Holds the rows and may be null until appendItems or replaceItems creates it; the constructor
     * keeps a reference to the caller's list, so the adapter and the caller share the same list
     * object.
     */
    public List<TowerObligation.DataBeanX.DataBean> items;

    public ObligationAdapter(Activity activity, RecyclerView listView, List<TowerObligation.DataBeanX.DataBean> data) {
        super(activity, listView);
        this.items = data;
        this.context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gapmiracle;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    /**
     * Every value view follows one rule: a value that is non-empty and differs from the decoded
     * comparison string is shown at 16sp, otherwise the nearbyexception string is shown at 14sp.
     * The titleAfter views take the current values and the numbered views take the previous ones,
     * so each column pairs titleAfterN with its matching previous value.
     */
    public final void bindItem(RecyclerView.ViewHolder holder2, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder2;
        TowerObligation.DataBeanX.DataBean data = getItem(position);
        if (data != null) {

            // TextUtils.isEmpty is also true for null, so equals is never called on a null value.
            if (!TextUtils.isEmpty(data.getTriggerPercentage()) && !data.getTriggerPercentage().equals(StringDecoder.decode("",""))) {
                holder.titleAfter1.setText(data.getTriggerPercentage()+"" );
                holder.titleAfter1.setTextSize(16);
            } else {
                holder.titleAfter1.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleAfter1.setTextSize(14);
            }
            if (!TextUtils.isEmpty(data.getPreviousTriggerPercentage()) && !data.getPreviousTriggerPercentage().equals(StringDecoder.decode("",""))) {
                holder.titleOne.setText(data.getPreviousTriggerPercentage() + "");
                holder.titleOne.setTextSize(16);
            } else {
                holder.titleOne.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleOne.setTextSize(14);
            }

            if (!TextUtils.isEmpty(data.getTransferPercentage()) && !data.getTransferPercentage().equals(StringDecoder.decode("",""))) {
                holder.titleAfter2.setText(data.getTransferPercentage()+"");
                holder.titleAfter2.setTextSize(16);
            } else {
                holder.titleAfter2.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleAfter2.setTextSize(14);
            }

            if (!TextUtils.isEmpty(data.getPreviousTransferPercentage()) && !data.getPreviousTransferPercentage().equals(StringDecoder.decode("",""))) {
                holder.titleTwo.setText(data.getPreviousTransferPercentage() + "");
                holder.titleTwo.setTextSize(16);
            } else {
                holder.titleTwo.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleTwo.setTextSize(14);
            }

            if (!TextUtils.isEmpty(data.getDailyTransferUpperLimit()) && !data.getDailyTransferUpperLimit().equals(StringDecoder.decode("",""))) {
                holder.titleAfter3.setText(data.getDailyTransferUpperLimit()+"" );
                holder.titleAfter3.setTextSize(16);
            } else {
                holder.titleAfter3.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleAfter3.setTextSize(14);
            }

            if (!TextUtils.isEmpty(data.getPreviousDailyTransferUpperLimit()) && !data.getPreviousDailyTransferUpperLimit().equals(StringDecoder.decode("",""))) {
                holder.titleThree.setText(data.getPreviousDailyTransferUpperLimit() + "");
                holder.titleThree.setTextSize(16);
            } else {
                holder.titleThree.setText(ImageName.getAppString(R.string.nearbyexception));
                holder.titleThree.setTextSize(14);
            }

            // Status changes override the affected column with a placeholder text
            if(data.getPreviousStatus()==1&&data.getStatus()==2){
                // A change from status 1 to 2 overwrites all three previous-value views with the
                // alcoholbit string at 14sp. This block has to stay after the six value checks,
                // because moving it earlier would let those checks write over it.
                holder.titleOne.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleOne.setTextSize(14);

                holder.titleTwo.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleTwo.setTextSize(14);

                holder.titleThree.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleThree.setTextSize(14);
            }else if (data.getPreviousStatus() == 2&&data.getStatus() == 1){
                holder.titleAfter1.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleAfter1.setTextSize(14);
                holder.titleAfter2.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleAfter2.setTextSize(14);
                holder.titleAfter3.setText(ImageName.getAppString(R.string.alcoholbit));
                holder.titleAfter3.setTextSize(14);
            }

            // The converted update date first has one decoded string replaced by another, then
            // every space turned into a newline, so a result such as date, space, time is shown
            // with the time on a second line.
            String time=DateConverter.convertDate(data.getUpdateDate()).replace(StringDecoder.decode("",""),StringDecoder.decode("","")).replace(" ","\n");
            holder.timeView.setText(time);

        }

    }

    /**
     * Adds to the end of the list and creates it if it is null; its must not be null, because
     * ArrayList.addAll throws on a null collection. The whole-list notify rebinds every visible
     * row.
     */
    public void appendItems(List<TowerObligation.DataBeanX.DataBean> its) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(its);
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        refreshData();
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        TowerObligation.DataBeanX.DataBean item = (TowerObligation.DataBeanX.DataBean) payloads.get(0);

    }

    /**
     * Clears and refills the same list object instead of assigning a new one, so a list that was
     * passed to the constructor is emptied and refilled as well.
     */
    public void replaceItems(List<TowerObligation.DataBeanX.DataBean> its) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(its);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public TowerObligation.DataBeanX.DataBean getItem(int position) {
        // A negative or out-of-range position returns null instead of throwing; for example,
        // position 3 with three items gives null.
        if (items == null || position < 0 || items.size() <= position) return null;

        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder111, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder111;
        final TowerObligation.DataBeanX.DataBean item = getItem(position);
        if (item != null) {
            // Stores the position as of this bind; onContentClick reads it back to find the
            // clicked row.
            holder.itemView.setTag(position);
            bindItem(holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id is only as stable as its place in the list.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleOne, titleTwo, titleThree;
        public TextView titleAfter1, titleAfter2, titleAfter3;
        public View divider;
        public View titleLayout;
        public TextView timeView;
        public View contentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleAfter1 = itemView.findViewById(R.id.tv_title_after1);
            titleOne = itemView.findViewById(R.id.tv_title_1);
            titleAfter2 = itemView.findViewById(R.id.tv_title_after2);
            titleTwo = itemView.findViewById(R.id.tv_title_2);
            titleAfter3 = itemView.findViewById(R.id.tv_title_after3);
            titleThree = itemView.findViewById(R.id.tv_title_3);

            titleLayout = itemView.findViewById(R.id.title_layout2);
            divider = itemView.findViewById(R.id.divide2);
            timeView = itemView.findViewById(R.id.time_view);
            contentLayout = itemView.findViewById(R.id.content_layout);
            // The click listener is set without a null check, so the row layout must contain
            // content_layout.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick(v);
                }
            });

            // Applies the bold font only when GTConfig provides one; otherwise each view keeps the
            // typeface set by the layout.
            if (GTConfig.instance().fontBold != null) {
                titleAfter1.setTypeface(GTConfig.instance().fontBold);
                titleOne.setTypeface(GTConfig.instance().fontBold);
                titleAfter2.setTypeface(GTConfig.instance().fontBold);
                titleTwo.setTypeface(GTConfig.instance().fontBold);
                timeView.setTypeface(GTConfig.instance().fontBold);
                titleAfter3.setTypeface(GTConfig.instance().fontBold);
                titleThree.setTypeface(GTConfig.instance().fontBold);
            }
        }

        public void onContentClick(View view) {
            // Ignore repeated clicks in quick succession
            if (ActionHelper.checkThrottle()) return;
            // The cast relies on the Integer tag set in onBindViewHolder, so the position it reads
            // is the one from the row's most recent bind.
            int position = (int) itemView.getTag();
            getItem(position);
        }
    }
}
