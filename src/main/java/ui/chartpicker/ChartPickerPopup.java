/*
 * Shows a dialog with a three-column grid of chart types and reports the chosen index to an
 * ItemActionListener. The selected index is read from AppSettings when the dialog is built and
 * again in refreshAdapter, and ChartAdapter reads it to mark one cell and pick its highlighted
 * icon. A tap on a cell reads the index stored in that cell's tag, dismisses the dialog and passes
 * the index to the listener. The confirm button passes whatever index is currently held, which is
 * the saved chart type unless a cell tap changed it.
 */
package ui.chartpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;
import dialog.BaseDialog;
import app.image.loader.ImageLoader;
import app.common2.ScreenUtil;
import app.settings.AppSettings;
import app.ui.util.ActionHelper;
import hyh.ph.bn.R;

import round.extension.extension.depth.AssociationValue;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

public class ChartPickerPopup extends BaseDialog {

    public String[] titles;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    //当前选中图标类型
    public int selectedIndex=0;
    /**
     * Called with (selectedIndex, null) from both the confirm button and a cell tap; the dialog is
     * dismissed before the call in both paths.
     */
    public ItemActionListener listener;

    public ChartPickerPopup(Context context, ItemActionListener listener)
    {
        super(context);
        this.listener=listener;
        // Seeds the highlight from the saved chart type, so that value must be a position in
        // titles for any cell to appear selected.
        selectedIndex= AppSettings.getInstance().loadMode().getChartType();
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.historicfear; // 佈局資源 ID
    }


    @Override
    public void bindViews(View popupView)
    {
        //标题
        titles= ImageName.getAppArrayString(R.array.pretendtop);
        recyclerView=popupView.findViewById(R.id.pop_list);
        adapter=new ChartAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Three columns, so the cell at position 4 sits in row 1, column 1 (both counted from 0).
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(activity,3);
        recyclerView.setLayoutManager(layoutManager);

        //取消
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        //确定
        popupView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A throttled tap returns before dismiss, so the dialog stays open and nothing is
                // reported.
                if(ActionHelper.checkThrottle())
                    return;
                dismiss();
                if(listener!=null)
                {
                    listener.onItemAction(selectedIndex,null);
                }
            }
        });
    }

    public void refreshAdapter()
    {
        // Re-reads the saved chart type and rebinds every cell, which drops any index set by an
        // earlier cell tap that was never saved.
        selectedIndex=AppSettings.getInstance().loadMode().getChartType();
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }





    /**
     * Non-static inner class, so binding and clicks read and write the dialog's titles,
     * selectedIndex and listener directly.
     */
    public class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public LayoutInflater inflater;

        public ChartAdapter(Activity activity)
        {
            inflater = LayoutInflater.from(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.powderdeliver, parent, false);
            return new ChartAdapter.ChartHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            String title=getTitle(position);
            ChartAdapter.ChartHolder viewHolder = (ChartAdapter.ChartHolder) holder;

            // The whole bind is skipped when the layout has no item_title view, leaving the cell
            // blank.
            if(viewHolder.titleView!=null)
            {
                if (selectedIndex == position) {
                    viewHolder.titleView.setSelected(true);
                    viewHolder.titleLayout.setSelected(true);
                    viewHolder.iconView.setSelected(true);

                } else {

                    viewHolder.titleView.setSelected(false);
                    viewHolder.titleLayout.setSelected(false);
                    viewHolder.iconView.setSelected(false);
                }

                viewHolder.titleView.setText(title);
                // The icon depends on both the title and the selection, so a selection change
                // needs a rebind for the highlighted icon to change.
                viewHolder.iconView.setImageBitmap(loadIcon(title,position));
                // The position kept in the tag is what ChartHolder.onItemClick reads back as the
                // chosen index.
                viewHolder.titleView.setTag(position);

            }
        }

        public final Bitmap loadIcon(String title, int position)
        {
            // Icons are decoded at 44 dp in pixels; a screen density of 3.0 gives 132 px.
            int dimen = (int) (ScreenUtil.getInstance().getDensity(ImageName.getApp()) * 44);
            // Picks the icon by matching the title text against three string resources; a selected
            // cell gets the _p variant of its image.
            if(title.equals(ImageName.getAppString(R.string.theirmotion)))
            {
                return selectedIndex==position?
                        ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_chart_type_k_p,dimen)
                        :ImageLoader.loadBitmap(ImageName.getApp(),PmDeputy.theme_chart_type_k,dimen);
            }
            else if(title.equals(ImageName.getAppString(R.string.indeedassume)))
            {
                return selectedIndex==position?
                        ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_chart_type_line2_p,dimen)
                        :ImageLoader.loadBitmap(ImageName.getApp(),PmDeputy.theme_chart_type_line2,dimen);
            }
            else if(title.equals(ImageName.getAppString(R.string.mindeastern)))
            {
                return selectedIndex==position?
                        ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.theme_chart_type_line_p,dimen)
                        :ImageLoader.loadBitmap(ImageName.getApp(),PmDeputy.theme_chart_type_line,dimen);
            }

            // Any title that matches none of the three strings gets the k_p image whether or not
            // it is selected.
            return ImageLoader.loadBitmap(ImageName.getApp(),PmDeputy.theme_chart_type_k_p,dimen);
        }

        public String getTitle(int idx)
        {
            // Returns null outside 0..titles.length-1 instead of throwing.
            if(idx >= 0 && idx < titles.length)
            {
                return titles[idx];
            }
            return null;
        }


        @Override
        public int getItemCount() {
            // No cells are shown until bindViews has loaded titles.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ChartHolder extends RecyclerView.ViewHolder
        {
            public ChartHolder(View view)
            {
                super(view);

                titleLayout = view.findViewById(R.id.item_title_layout);
                iconView=view.findViewById(R.id.item_image);
                titleView=view.findViewById(R.id.item_title);
                // The click is bound to the item_layout child, not to the holder's root view.
                view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        onItemClick(v);
                    }
                });
            }

            public View titleLayout;
            public OwnDistinguish iconView;
            public AssociationValue titleView;


            public void onItemClick(View v)
            {
                // 检查节流，阻止连续点击
                if(ActionHelper.checkThrottle())
                    return;


                if(listener!=null)
                {
                    // The index comes from the tag set during binding, so it follows the cell's
                    // current position after it is reused.
                    int idx= (int) titleView.getTag();
                    selectedIndex=idx;
                    ChartPickerPopup.this.dismiss();
                    listener.onItemAction(selectedIndex,null);
                }
            }
        }
    }




}
