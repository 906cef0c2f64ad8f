/*
 * Shows a fixed list of eight entries in a RecyclerView and opens an ActionDialog for whichever
 * entry is tapped. The constructor fills the items field through populateItems, so getItemCount
 * already reports eight before the first bind. onBindViewHolder stores the adapter position as the
 * row view's tag and hands the entry to bindItem, which sets the title text, icon bitmap and title
 * color. A row click reads that tag back, fetches the same entry with getItem and goes through the
 * static onItemClick to showPopup, which builds the dialog from the entry's stored values.
 */
package app.ui.list2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dialog.ActionDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import java.util.List;

import adapter.BaseRecyclerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import yesterday.fate.ideal.lab.PmDeputy;

public class ItemListAdapter extends BaseRecyclerAdapter {

    /**
     * Read by showPopup, which builds no dialog while this is null.
     */
    public Context context;
    /**
     * Stored by the constructor; none of the binding or layout code here reads it.
     */
    public int viewType;
    /**
     * Entries built by populateItems; null only until the constructor's call creates it.
     */
    public EstablishmentOccupy items;
    
    /**
     * Holds the most recently shown dialog; each click replaces it with a new instance.
     */
    public ActionDialog popup;

    /**
     * populateItems runs after context is assigned, so the list is ready as soon as construction
     * returns.
     */
    public ItemListAdapter(Context context, RecyclerView rv, int viewType) {
        super(context, rv);
        this.context = context;
        this.viewType = viewType;
        
        populateItems();
    }
    
    /**
     * ItemHolder expects this row layout to contain item_icon and item_title views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.warninner;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    public void onDataChanged() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem gives null for an out-of-range position, and then the row keeps its previous
        // content and tag.
        LapWorried item = getItem(position);
        ItemHolder ho = (ItemHolder) holder;
        if (item != null) {
            // The click listener in ItemHolder casts this tag back to an Integer to find the
            // entry.
            ho.itemView.setTag(Integer.valueOf(position));
            bindItem(ho, item);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public int getItemCount() {
        // Reports zero instead of failing when the list has not been created yet.
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the entry at position, or null when the position lies outside the list or the stored
     * entry is null.
     */
    public LapWorried getItem(int position) {
        if (position >= 0 && position < items.size() && items != null && items.get(position) != null) {
            return items.get(position);
        }
        return null;
    }


    /**
     * Clears before adding, so calling this again leaves eight entries rather than sixteen.
     */
    public final void populateItems() {
        if (items == null) {
            items = new EstablishmentOccupy();
        }

        items.clear();

        // Each entry pairs a gray and a normal PmDeputy image name with two string resource ids
        // and a TRUE flag; bindItem and showPopup read values back with getString, getInt and
        // getBoolean.
        LapWorried item0 = new LapWorried();
        item0.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open_gray);
        item0.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
        item0.putInt(StringDecoder.decode("", ""), R.string.immigrantcommitment);
        item0.putInt(StringDecoder.decode("", ""), R.string.interpretguideline);
        item0.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item0);

        LapWorried item1 = new LapWorried();
        item1.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week_gray);
        item1.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
        item1.putInt(StringDecoder.decode("", ""), R.string.carbonpublic);
        item1.putInt(StringDecoder.decode("", ""), R.string.destructionmethod);
        item1.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item1);

        LapWorried item2 = new LapWorried();
        item2.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade_gray);
        item2.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
        item2.putInt(StringDecoder.decode("", ""), R.string.muslimpollution);
        item2.putInt(StringDecoder.decode("", ""), R.string.savingcriticism);
        item2.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item2);

        LapWorried item3 = new LapWorried();
        item3.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level_gray);
        item3.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
        item3.putInt(StringDecoder.decode("", ""), R.string.cloudpeople);
        item3.putInt(StringDecoder.decode("", ""), R.string.tinymaster);
        item3.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item3);

        LapWorried item4 = new LapWorried();
        item4.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon_gray);
        item4.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
        item4.putInt(StringDecoder.decode("", ""), R.string.speciesproperty);
        item4.putInt(StringDecoder.decode("", ""), R.string.brieflyoriginal);
        item4.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item4);

        LapWorried item5 = new LapWorried();
        item5.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth_gray);
        item5.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
        item5.putInt(StringDecoder.decode("", ""), R.string.protestcell);
        item5.putInt(StringDecoder.decode("", ""), R.string.billbathroom);
        item5.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item5);

        LapWorried item6 = new LapWorried();
        item6.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest_gray);
        item6.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
        item6.putInt(StringDecoder.decode("", ""), R.string.europeaneasily);
        item6.putInt(StringDecoder.decode("", ""), R.string.giftgeneral);
        item6.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item6);

        LapWorried item7 = new LapWorried();
        item7.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon_gray);
        item7.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
        item7.putInt(StringDecoder.decode("", ""), R.string.veterandog);
        item7.putInt(StringDecoder.decode("", ""), R.string.strengtheninvite);
        item7.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        items.add(item7);

    }

    /**
     * Caches one row's icon and title views and attaches the row's click handler once, when the
     * holder is created.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in onBindViewHolder, so a recycled row
                    // reports the entry it was last bound to.
                    int position = (Integer) itemView.getTag();
                    LapWorried item = getItem(position);
                    if (item != null) {
                        ItemListAdapter.onItemClick(ItemListAdapter.this, item);
                    }
                }
            });

        }
    }

    /**
     * Static entry point for a row click; it only forwards to showPopup on the given adapter.
     */
    public static void onItemClick(ItemListAdapter adapter, LapWorried order) {
        adapter.showPopup(order);
    }

    /**
     * Builds a new ActionDialog from one stored string and two resource-string texts of the entry,
     * using the catholicresist layout, and shows it; without a context nothing happens.
     */
    public final void showPopup(LapWorried order) {
        if (context != null) {
            popup = new ActionDialog(context, order.getString(StringDecoder.decode("", "")), ImageName.getAppString(order.getInt(StringDecoder.decode("", ""))), ImageName.getAppString(order.getInt(StringDecoder.decode("", ""))), R.layout.catholicresist);
            popup.show();

        }
    }

    public final void bindItem(ItemHolder holder, LapWorried item) {
        // The stored int is a string resource id, turned into text by ImageName.getAppString.
        holder.title.setText(ImageName.getAppString(item.getInt(StringDecoder.decode("", ""))));

        // The stored string is handed with the application object from ImageName.getApp to
        // ImageLoader, which returns the bitmap for the icon.
        holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), item.getString(StringDecoder.decode("", ""))));

        // A true flag gives the theme's secondary color and false the hint color; populateItems
        // sets TRUE on all eight entries.
        if (item.getBoolean(StringDecoder.decode("", ""))) {
            holder.title.setTextColor(ThemeManager.getInstance().secondaryColor);
        } else {
            holder.title.setTextColor(ThemeManager.getInstance().hintColor);
        }

    }

}
