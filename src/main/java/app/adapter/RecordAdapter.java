/*
 * Shows a list of records in a RecyclerView, where each row can also show a nested list of
 * sub-records parsed from a JSON array inside its own record. Data comes in through addData or
 * replaceData, which change the shared records list and redraw every row. onBindViewHolder passes
 * each row to bindRecord, which tags the row view with its position so that click handlers can
 * find the record again through getRecord. In one category the buttons are active: the first opens
 * a confirmation dialog whose confirm button runs submitRecord, which sends an id through
 * ApiClient and reports back to the ItemActionListener. The second button opens the default
 * support screen; in other categories the button area is hidden.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback3.ItemActionListener;
import app.date.DateConverter;
import app.json.JsonHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import adapter.BaseRecyclerAdapter;
import app.ui2.ButtonClickListener;
import app.util.number.NumberUtils;

import com.base.common.CommonDialog2;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class RecordAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list for every row. getItemCount and getRecord treat null as empty, but addData and
     * replaceData call it directly, so it must stay non-null while those are used.
     */
    public EstablishmentOccupy records;
    /**
     * Compared with a decoded constant in the view holder constructor, bindRecord and
     * bindSubItems. The result picks the titles and values shown and whether the action buttons
     * are wired and visible.
     */
    public String category;
    public View emptyView;
    /**
     * Used only by submitRecord to send the selected id.
     */
    public ApiClient loader;
    /**
     * May be null. It gets action code 0 after a submit succeeds, or after a failure with one
     * particular error code.
     */
    public ItemActionListener selectListener;
    /**
     * The list starts empty, so the RecyclerView shows no rows until addData or replaceData is
     * called.
     */
    public RecordAdapter(Activity context, String category, RecyclerView recyclerView, View emptyView, ItemActionListener selectListener) {
        super(context, recyclerView);
        this.category = category;
        this.emptyView = emptyView;
        records = new EstablishmentOccupy();
        loader = new ApiClient(context);
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return records != null ? records.size() : 0;
    }

    /**
     * Out-of-range positions return null instead of throwing. For example, position 5 in a
     * five-record list gives null, so every caller checks the result.
     */
    public LapWorried getRecord(int position) {
        if (records != null && position >= 0 && position < records.size()) {
            return records.get(position);
        }
        return null;
    }

    /**
     * Appends to the current rows. notifyDataSetChanged redraws every row, not just the inserted
     * range.
     */
    public void addData(EstablishmentOccupy cryActivity){
        records.addAll(cryActivity);
        notifyDataSetChanged();
    }

    /**
     * Clearing before adding makes the result hold exactly the new records, in their order.
     */
    public void replaceData(EstablishmentOccupy cryActivity){
        records.clear();
        records.addAll(cryActivity);
        notifyDataSetChanged();
    }
    @Override
    public int getLayoutId() {
        return R.layout.increasedchart;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new RecordViewHolder(v);
    }

    @Override
    public void setup() {

    }

    /**
     * The id is just the position, so a record's id changes whenever rows above it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All row binding goes through bindRecord; no other bind path sets row content.
        bindRecord(holder, position);
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    /**
     * Looks up the row's views once per holder and, in the button category, attaches click
     * listeners that read the bound position from the row tag.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView idView;
        public TextView timeView;
        public TextView valueView1;
        public TextView valueView2;
        public TextView valueView3;
        public TextView titleView1;
        public TextView titleView2;
        public TextView titleView3;
        public TextView buttonView;
        public TextView button2View;
        public TextView tipsView;
        public TextView typeView;
        public View titleLayout;

        public LinearLayout subTitleLayout;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // 在此初始化 ViewHolder 的控件
            this.idView = itemView.findViewById(R.id.tvItemId);
            this.timeView = itemView.findViewById(R.id.tvItemTime);
            this.valueView1 = itemView.findViewById(R.id.tvItemView1);
            this.valueView2 = itemView.findViewById(R.id.tvItemView2);
            this.valueView3 = itemView.findViewById(R.id.tvItemView3);
            this.titleView1 = itemView.findViewById(R.id.tvItemTitle1);
            this.titleView2 = itemView.findViewById(R.id.tvItemTitle2);
            this.titleView3 = itemView.findViewById(R.id.tvItemTitle3);
            this.buttonView = itemView.findViewById(R.id.tvItemBtn);
            this.button2View = itemView.findViewById(R.id.tvItemBtn2);
            this.tipsView = itemView.findViewById(R.id.tvItemTips);
            this.typeView = itemView.findViewById(R.id.tvItemType);

            this.titleLayout = itemView.findViewById(R.id.title_layout2);
            this.subTitleLayout = itemView.findViewById(R.id.sub_title_layout);

            // The shared regular font is applied only when it has been loaded; otherwise the
            // layout's default typeface stays.
            if( GTConfig.instance().fontRegular!=null ){
                valueView1.setTypeface(GTConfig.instance().fontRegular);
                valueView2.setTypeface(GTConfig.instance().fontRegular);
                valueView3.setTypeface(GTConfig.instance().fontRegular);
                idView.setTypeface(GTConfig.instance().fontRegular);
            }

            // Listeners are attached once, when the holder is created, not on every bind. This
            // works because category is fixed for the adapter, so every recycled holder needs the
            // same wiring. Both buttons share onButtonClick, which tells them apart by view id.
            if(category.equals( StringDecoder.decode("", ""))){
                this.titleLayout.setVisibility(View.VISIBLE);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(v);
                    }
                });
                button2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(v);
                    }
                });
            }else{
                this.titleLayout.setVisibility(View.GONE);
            }
        }

        /**
         * ClickGuard drops rapid repeat taps. The position comes from the tag that bindRecord set,
         * so a click is resolved against the record bound most recently.
         */
        public void onButtonClick(View v){
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The cast expects the Integer that bindRecord stored with setTag.
            int position = (int) itemView.getTag();
            LapWorried record = getRecord(position);
            if (record != null) {
                if(v.getId() == R.id.tvItemBtn) {
                    // false makes submitRecord read the id from the row-level key, not the
                    // sub-item key.
                    showConfirmDialog(record,false);
                }else if(v.getId() == R.id.tvItemBtn2){
                    new ConfigMenuRouter().openSupportDefault(activity);
                }
            }
        }
    }

    /**
     * Fills one row: an id label, a reformatted time, three title/value pairs chosen by category,
     * and optionally the nested sub-record list with a summary line.
     */
    public final void bindRecord(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        LapWorried item = getRecord(position);
        if (item != null) {
            // The position tag is what onButtonClick reads back later, so it must be set before
            // any click can happen.
            viewHolder.itemView.setTag( position);
            viewHolder.idView.setText( StringDecoder.decode("", "") + item.getString( StringDecoder.decode("", "")));
            // The raw time goes through DateConverter first. replaceAll then treats the first
            // decoded string as a regular expression and swaps every match for the second.
            String timeStr = DateConverter.convertDate(item.getString( StringDecoder.decode("", "")));
            timeStr = timeStr.replaceAll( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            viewHolder.timeView.setText(timeStr);

            // In the button category the third column shows a fixed label. Otherwise all three
            // columns show numeric fields, each formatted to 2 decimal places.
            if(category.equals(StringDecoder.decode("", ""))){
                viewHolder.titleView1.setText(ImageName.getAppString(R.string.englisham));
                viewHolder.titleView2.setText(ImageName.getAppString(R.string.leanvessel));
                viewHolder.titleView3.setText(ImageName.getAppString(R.string.arabimpression));
                viewHolder.valueView1.setText(NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
                viewHolder.valueView2.setText(NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
                viewHolder.valueView3.setText(ImageName.getAppString(R.string.subjectspecialist));
            }else {
                viewHolder.titleView1.setText(ImageName.getAppString(R.string.englisham));
                viewHolder.titleView2.setText(ImageName.getAppString(R.string.livingindependence));
                viewHolder.titleView3.setText(ImageName.getAppString(R.string.leanvessel));
                viewHolder.valueView1.setText(NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
                viewHolder.valueView2.setText(NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
                viewHolder.valueView3.setText(NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
            }

            // The nested list is built only when the record's flag is true and its JSON array has
            // at least one element. An empty array, or a JSONException that is only printed,
            // changes no visibility, so the sub-list, tips and type views keep whatever state the
            // holder was left in.
            if (item.getBoolean( StringDecoder.decode("", ""))) {
                String jsonStr = item.getString( StringDecoder.decode("", ""));
                try {
                    JSONArray historyArray = new JSONArray(jsonStr);
                    if (historyArray.length() > 0) {
                        EstablishmentOccupy subItems = new EstablishmentOccupy();
                        // JsonHelper turns the array elements into records inside subItems, which
                        // bindSubItems then draws.
                        JsonHelper.addStringRecords(subItems,historyArray);
                        bindSubItems(viewHolder.subTitleLayout,subItems.getItems() );
                        viewHolder.subTitleLayout.setVisibility(View.VISIBLE);
                        // The summary receives the number of array entries as text and one field
                        // formatted to 2 decimals. For example, an array of 3 entries passes "3"
                        // as the first argument.
                        String desc = ImageName.getAppString(R.string.representativeplate,historyArray.length()+"",NumberUtils.formatString(item.getString( StringDecoder.decode("", "")),2));
                        viewHolder.tipsView.setText( desc);
                        viewHolder.tipsView.setVisibility(View.VISIBLE);
                        viewHolder.typeView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Hiding all three keeps a recycled holder from showing sub-records left over from
                // an earlier row.
                viewHolder.subTitleLayout.setVisibility(View.GONE);
                viewHolder.tipsView.setVisibility(View.GONE);
                viewHolder.typeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a confirmation dialog with a title, body and confirm label. Only the first button's
     * id triggers a submit; any other id reported to the listener is ignored here. isSell is
     * passed through unchanged to submitRecord.
     */
    public final void showConfirmDialog(LapWorried worried, boolean isSell) {
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setTitle(ImageName.getAppString(R.string.seizemany));      // 标题
        builder.setContent(ImageName.getAppString(R.string.directorhelicopter));      // 内容
        builder.setConfirmText(ImageName.getAppString(R.string.smileavoid));      // 确认按钮文字
        CommonDialog2 dialog  = builder.build( activity);
        // 设置按钮回调
        dialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if( btnId == R.id.tv_dialog_btn1 ){
                    // The submit starts before the dialog closes, and the loading indicator it
                    // shows belongs to the activity, not to this dialog.
                    submitRecord(worried,isSell);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows loading, chooses which field holds the id (true from a sub-item button, false from a
     * row button) and sends it. Both callbacks hide the loading indicator, so it is cleared
     * whether the request succeeds or fails.
     */
    public final void submitRecord(LapWorried worried, boolean isSell) {
        activity.showLoading();
        String id = "";
        if( isSell ){
             id = worried.getString( StringDecoder.decode("", ""));
        }else{
             id = worried.getString( StringDecoder.decode("", ""));
        }

        // The result comes back asynchronously through ResultCallback; nothing after this call
        // waits for it.
        loader.queryOrder(activity,id, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                activity.showToastPopWindow(ImageName.getAppString(R.string.membershipsituation));
                activity.hideLoading();
                if(selectListener!=null){
                    // Action code 0 with the submitted record lets the owner react, for example by
                    // reloading the list.
                    selectListener.onItemAction(0,worried);
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.showToastPopWindow(errorMsg);
                // A failure whose code matches this decoded constant still notifies the listener,
                // after the error message has been shown.
                if(errorCode.equals( StringDecoder.decode("", ""))){
                    if(selectListener!=null){
                        selectListener.onItemAction(0,worried);
                    }
                }
                activity.hideLoading();
            }
        });
    }

    /**
     * Rebuilds the nested list from scratch on every bind, inflating one child view per sub-record
     * in list order. The children use the same view ids as a main row.
     */
    public final void bindSubItems(LinearLayout subTitleLayout, List<LapWorried> subItems) {
        subTitleLayout.removeAllViews(); // 清空旧数据，避免重复添加
        for (int i=0; i< subItems.size(); i++) {
            LapWorried subItem = subItems.get(i);
            // 加载子项的布局（确保子项布局文件已存在，且不包含 <merge> 标签）
            View subView = LayoutInflater.from(subTitleLayout.getContext())
                    .inflate(R.layout.hungrytouch, subTitleLayout, false);

            // 绑定子项数据到控件
            TextView tvId = subView.findViewById(R.id.tvItemId);
            TextView tvTime = subView.findViewById(R.id.tvItemTime);
            TextView tvValue = subView.findViewById(R.id.tvItemView1);
            TextView tvValue2 = subView.findViewById(R.id.tvItemView2);
            TextView tvY = subView.findViewById(R.id.tvItemView3);
            TextView tvTitle1 = subView.findViewById(R.id.tvItemTitle1);
            TextView tvTitle2 = subView.findViewById(R.id.tvItemTitle2);
            TextView tvTitle3 = subView.findViewById(R.id.tvItemTitle3);
            TextView tvBtn = subView.findViewById(R.id.tvItemBtn);
            TextView tvBtn2 = subView.findViewById(R.id.tvItemBtn2);
            TextView tvType = subView.findViewById(R.id.tvItemType);

            View titleLayout = subView.findViewById(R.id.title_layout2);

            // A null entry keeps the inflated defaults but is still tagged and added, so the child
            // count always equals the list size.
            if (subItem != null) {
                tvId.setText( StringDecoder.decode("", "")+ subItem.getString( StringDecoder.decode("", "")));
                String timeStr = DateConverter.convertDate(subItem.getString( StringDecoder.decode("", "")));
                timeStr = timeStr.replaceAll( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                tvTime.setText(timeStr);

                if(category.equals(StringDecoder.decode("", ""))){
                    tvTitle1.setText(ImageName.getAppString(R.string.englisham));
                    tvTitle2.setText(ImageName.getAppString(R.string.leanvessel));
                    tvTitle3.setText(ImageName.getAppString(R.string.arabimpression));
                    tvValue.setText(NumberUtils.formatString(subItem.getString( StringDecoder.decode("", "")),2));
                    tvValue2.setText(NumberUtils.formatString(subItem.getString( StringDecoder.decode("", "")),2));

                    // The status integer picks the third column's label. Only status 1 shows the
                    // action button, which is enabled or disabled by a boolean flag. For example,
                    // status 1 with the flag true shows a disabled button; status 0, status 2 and
                    // any other value hide the button, each with its own label.
                    if(subItem.getInt( StringDecoder.decode("", ""))==1){
                        tvY.setText(ImageName.getAppString(R.string.subjectspecialist));
                        tvBtn.setVisibility(View.VISIBLE);
                        if(subItem.getBoolean( StringDecoder.decode("", ""))){
                            tvBtn.setText(ImageName.getAppString(R.string.obviouslybean));
                            tvBtn.setBackgroundResource(R.drawable.dustvillage);
                            tvBtn.setEnabled(false);
                        }else {
                            tvBtn.setText(ImageName.getAppString(R.string.devotebreak));
                            tvBtn.setBackgroundResource(R.drawable.technicalperception);
                            tvBtn.setEnabled(true);
                        }
                    }else if(subItem.getInt( StringDecoder.decode("", ""))==0){
                        tvY.setText(ImageName.getAppString(R.string.percentagepray));
                        tvBtn.setVisibility(View.GONE);
                    }else if(subItem.getInt( StringDecoder.decode("", ""))==2){
                        tvY.setText(ImageName.getAppString(R.string.nuclearcomplex));
                        tvBtn.setVisibility(View.GONE);
                    }else {
                        tvY.setText(ImageName.getAppString(R.string.sharpattend) );
                        tvBtn.setVisibility(View.GONE);
                    }


                    // In the button category the second column is shown. In the other category it
                    // is set INVISIBLE rather than GONE, so the column keeps its space and the
                    // three columns stay aligned.
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvValue2.setVisibility(View.VISIBLE);
                }else{
                    tvTitle1.setText(ImageName.getAppString(R.string.englisham));
                    tvTitle2.setText(ImageName.getAppString(R.string.livingindependence));
                    tvTitle3.setText(ImageName.getAppString(R.string.leanvessel));
                    tvValue.setText(NumberUtils.formatString(subItem.getString( StringDecoder.decode("", "")),2));
                    tvValue2.setText(NumberUtils.formatString(subItem.getString( StringDecoder.decode("", "")),2));
                    tvY.setText(NumberUtils.formatString(subItem.getString( StringDecoder.decode("", "")),2));

                    tvTitle2.setVisibility(View.INVISIBLE);
                    tvValue2.setVisibility(View.INVISIBLE);
                }
            }

            // The sub-record rides on the button's tag, so the click handler does not depend on
            // the loop variable.
            tvBtn.setTag(subItem);

            // Unlike row buttons, sub-item listeners are attached on every bind because each child
            // view is freshly inflated. The first button opens the dialog with isSell true; the
            // second opens the support screen.
            if(category.equals(StringDecoder.decode("", ""))){
                titleLayout.setVisibility(View.VISIBLE);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        LapWorried item = (LapWorried)v.getTag();
                        showConfirmDialog(item,true);
                    }
                });

                tvBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        new ConfigMenuRouter().openSupportDefault(activity);
                    }
                });
            }else{
                titleLayout.setVisibility(View.GONE);
            }

            // 将子项视图添加到子项容器中
            subTitleLayout.addView(subView);

        }
    }
}
