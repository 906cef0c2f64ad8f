/*
 * Shows a dialog listing actions for one product and reports the tapped action to an
 * ItemActionListener. initViews, reached through bindViews, wires the RecyclerView with a divider,
 * a vertical LinearLayoutManager and the inner ItemAdapter, and finds the title view. onShow then
 * writes the product's display name from OrderCache and rebuilds the action list with
 * refreshItems. ItemAdapter reads the dialog's items field directly, so it draws whatever list
 * refreshItems last built.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.divider.ListDividerDecoration;
import app.ui.util.ActionHelper;

import com.base.common.GTConfig;

import cookie.prayer.bunch.eventually.VisitRetain;
import cookie.self.association.remaining.LapWorried;

import dialog.BaseDialog;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import yesterday.fate.ideal.lab.PmDeputy;

public class ProductPopup extends BaseDialog {


    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Shared with ItemAdapter and rebuilt in place by refreshItems.
     */
    public EstablishmentOccupy items;
    public LapWorried product;
    public TextView titleView;

    /**
     * May be null, and then row clicks do nothing.
     */
    public ItemActionListener listener;

    public ProductPopup(Activity activity, LapWorried product, ItemActionListener listener) {
        super(activity);
        this.product = product;
        this.listener = listener;
       
    }

    @Override
    public void onShow() {
        // With a null product the title and list stay as they were.
        if (product != null) {
            titleView.setText(OrderCache.getInstance().getDisplayName(product));
            refreshItems(product);
        }
    }

    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.pop_list);
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, RecyclerView.VERTICAL, true));

        adapter = new ItemAdapter(activity);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);

        titleView = view.findViewById(R.id.pro_name_view);

    }


    /**
     * Rebuilds the list for order, which also replaces the product field. Example: if either int
     * read below is 3, only the final entry is added, one row; otherwise two entries come first,
     * plus a third when GTConfig state is nonzero, giving three or four rows.
     */
    public void refreshItems(LapWorried order) {
        this.product = order;
        // Reuses one list instance, so the adapter keeps reading the same object.
        if (items == null) {
            items = new EstablishmentOccupy();
        } else {
            items.clear();
        }
        if(product.getInt(StringDecoder.decode("", "")) != 3 && product.getInt(StringDecoder.decode("", "")) != 3) {
            LapWorried dataItem0 = new LapWorried();
            dataItem0.putInt(StringDecoder.decode("", ""), R.string.expertvisit);
            dataItem0.putInt(StringDecoder.decode("", ""), R.mipmap.neighborreaction);
            dataItem0.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
            items.add(dataItem0);

            LapWorried dataItem1 = new LapWorried();
            dataItem1.putInt(StringDecoder.decode("", ""), R.string.lessonfocus);
            dataItem1.putInt(StringDecoder.decode("", ""), R.mipmap.sakespecialist);
            dataItem1.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
            items.add(dataItem1);
            if (GTConfig.instance().getState() != 0) {
                LapWorried dataItem2 = new LapWorried();
                dataItem2.putInt(StringDecoder.decode("", ""), R.string.explanationenter);
                dataItem2.putInt(StringDecoder.decode("", ""), R.mipmap.possibleremote);
                dataItem2.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
                items.add(dataItem2);
            }
        }

        // Added in every case; the product's boolean picks which text and icon pair it gets.
        LapWorried dataItem3 = new LapWorried();

        if (product.getBoolean(StringDecoder.decode("", ""))) {
            dataItem3.putInt(StringDecoder.decode("", ""), R.string.negotiateplate);
            dataItem3.putInt(StringDecoder.decode("", ""), R.mipmap.drawinguniverse);
        } else {
            dataItem3.putInt(StringDecoder.decode("", ""), R.string.enabletwelve);
            dataItem3.putInt(StringDecoder.decode("", ""), R.mipmap.inspirepublicly);
        }
        dataItem3.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(dataItem3);
        // The adapter exists only after initViews, so a call before the views are bound just fills
        // the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindViews(View v) {
        initViews(v);

    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.assistancearab;
    }

    public class ItemAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public ItemAdapter(Activity context) {
            inflater = LayoutInflater.from(context);

        }

        /**
         * Returns null outside the list bounds; expects items to have been created by
         * refreshItems.
         */
        public LapWorried getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            if (vh.titleView != null) {
                LapWorried order = getItem(position);
                // Each entry stores a string resource id for the text and a mipmap id for the
                // image.
                vh.titleView.setText(ImageName.getAppString(order.getInt(StringDecoder.decode("", ""))));

                vh.titleView.setImageResource(order.getInt(StringDecoder.decode("", "")));
                if (order.getBoolean(StringDecoder.decode("", ""))) {
                    // Color and enabled state both follow the entry's boolean; every entry
                    // refreshItems builds sets TRUE.
                    vh.titleView.setColorValue(ThemeManager.getInstance().secondaryColor, 0);
                } else {
                    vh.titleView.setColorValue(ThemeManager.getInstance().hintColor, 0);
                }
                vh.titleView.setEnabled(order.getBoolean(StringDecoder.decode("", "")));
                // The tag carries the position to onItemClick.
                vh.titleView.setTag(Integer.valueOf(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.hundredcomprehensive, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public VisitRetain titleView;

            public ItemViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.item_title);

                View layout = view.findViewById(R.id.item_layout);
                // Clicks are taken on the item_layout container rather than on the title view.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });

            }

            public void onItemClick(View v) {
                // A true result from ActionHelper.checkThrottle drops the click.
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                if (listener != null) {
                    int position = (Integer) titleView.getTag();
                    // The dialog is dismissed and the analytics page field overwritten before the
                    // listener receives the action.
                    dismiss();
                    PmDeputy.ANALYTICS_LOGIN_PAGE = StringDecoder.decode("", "");
                    // The position read from the title view's tag indexes the shared items list.
                    listener.onItemAction(position, items.get(position));
                }
            }
        }
    }

}
