/*
 * Builds a fixed list of eight entries for a RecyclerView, each a LapWorried bundle holding two
 * icon names, two string resource IDs and a boolean flag, with the icon names chosen by an integer
 * level. The constructor and setLevel both go through populateItems, which clears and refills the
 * shared items list, and setLevel then calls notifyDataSetChanged so the rows rebind.
 * onBindViewHolder stores each row's position as its view tag and lets bindItem fill the title,
 * icon and text color. A click on a row reads that tag back, fetches the entry and opens an
 * ActionDialog for it through showItem and showDialog.
 */
package app.listing2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dialog.ActionDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.image.loader.ImageLoader;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.theme.ThemeManager;

import yesterday.fate.ideal.lab.PmDeputy;

import adapter.BaseRecyclerAdapter;

public class GradeListAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the most recent dialog made by showDialog; each click on a row replaces it with a new
     * instance.
     */
    public ActionDialog dialog;
    public Context context;

    /**
     * Selects which of the three branches in populateItems runs: any negative value, exactly zero,
     * or any positive value.
     */
    public int level;
    /**
     * Created lazily by populateItems and then reused, so this object stays the same across
     * setLevel calls and only its contents change.
     */
    public EstablishmentOccupy items;

    public GradeListAdapter(Context context, RecyclerView recyclerView, int level) {
        super(context, recyclerView);
        this.context = context;
        this.level = level;
        // Runs after level is assigned because populateItems branches on level; calling it before
        // the assignment would always build the level-zero list, since an int field starts at 0.
        populateItems();
    }

    @Override
    public int getItemCount() {
        // After construction populateItems has run, so this normally reports 8; the null check
        // only covers a list that was never created.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.weaknow;
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        // getItem returns null for a position outside the list, and in that case the row is left
        // unbound and gets no tag.
        LapWorried item = getItem(pos);
        ItemHolder holder = (ItemHolder) vh;
        if (item != null) {
            // The click listener in ItemHolder reads this tag to find its entry, so the tag must
            // be set on every bind because holders are recycled between positions.
            holder.itemView.setTag(pos);
            bindItem(holder, item);
        }
    }

    public LapWorried getItem(int pos) {
        // Valid positions run from 0 to size minus 1; with eight entries, positions 0 through 7
        // return an entry and position 8 or -1 returns null.
        if (pos >= 0 && pos < items.size()) {
            if (items != null && items.get(pos) != null) {
                return items.get(pos);
            }
        }
        return null;
    }

    // Rebuilds the eight grade entries; which icons are used depends on the current level.
    public final void populateItems() {
        // The list is cleared after it is created or reused; without the clear, a second call such
        // as one from setLevel would append eight more entries and give sixteen.
        if (items == null) {
            items = new EstablishmentOccupy();
        }
        items.clear();
        LapWorried item;

        // For a negative level each of the eight entries pairs a gray icon name in the first
        // string slot with the matching normal icon name in the second.
        if (level < 0) {
            //  1
            item = new LapWorried();
            // Every entry is filled in the same order, two strings, two ints and a boolean, under
            // the same keys in every branch, so bindItem and showDialog can read any entry the
            // same way whatever the level.
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            // The int slots hold string resource IDs rather than text; bindItem and showDialog
            // turn them into strings through ImageName.getAppString.
            item.putInt(StringDecoder.decode("", ""), R.string.immigrantcommitment);
            item.putInt(StringDecoder.decode("", ""), R.string.interpretguideline);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  2
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            item.putInt(StringDecoder.decode("", ""), R.string.carbonpublic);
            item.putInt(StringDecoder.decode("", ""), R.string.destructionmethod);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  3
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            item.putInt(StringDecoder.decode("", ""), R.string.muslimpollution);
            item.putInt(StringDecoder.decode("", ""), R.string.savingcriticism);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  4
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            item.putInt(StringDecoder.decode("", ""), R.string.cloudpeople);
            item.putInt(StringDecoder.decode("", ""), R.string.tinymaster);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  5
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.speciesproperty);
            item.putInt(StringDecoder.decode("", ""), R.string.brieflyoriginal);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  6
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            item.putInt(StringDecoder.decode("", ""), R.string.protestcell);
            item.putInt(StringDecoder.decode("", ""), R.string.billbathroom);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  7
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            item.putInt(StringDecoder.decode("", ""), R.string.europeaneasily);
            item.putInt(StringDecoder.decode("", ""), R.string.giftgeneral);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  8
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.veterandog);
            item.putInt(StringDecoder.decode("", ""), R.string.strengtheninvite);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
        } else if (level == 0) {
            //  1
            item = new LapWorried();
            // At level zero only entries 1 and 7 keep the gray and normal pair; the other six
            // repeat the normal name in both string slots. For example, entry 1 gets
            // lk_grade_order_open_gray then lk_grade_order_open, while entry 2 gets lk_grade_week
            // twice.
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            item.putInt(StringDecoder.decode("", ""), R.string.yesarrangement);
            item.putInt(StringDecoder.decode("", ""), R.string.vsarrange);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  2
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            item.putInt(StringDecoder.decode("", ""), R.string.definewood);
            item.putInt(StringDecoder.decode("", ""), R.string.suicidestation);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  3
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            item.putInt(StringDecoder.decode("", ""), R.string.uglyagain);
            item.putInt(StringDecoder.decode("", ""), R.string.ahadjust);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  4
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            item.putInt(StringDecoder.decode("", ""), R.string.typicallyjoint);
            item.putInt(StringDecoder.decode("", ""), R.string.hundredenergy);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  5
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.zoneguarantee);
            item.putInt(StringDecoder.decode("", ""), R.string.employprotein);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  6
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            item.putInt(StringDecoder.decode("", ""), R.string.givenstruggle);
            item.putInt(StringDecoder.decode("", ""), R.string.regularcolleague);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  7
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest_gray);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            item.putInt(StringDecoder.decode("", ""), R.string.recoveryneither);
            item.putInt(StringDecoder.decode("", ""), R.string.chairmancash);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  8
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.celebratepalestinian);
            item.putInt(StringDecoder.decode("", ""), R.string.mallseek);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
        } else {
            //  1
            item = new LapWorried();
            // For a positive level all eight entries repeat the normal icon name in both string
            // slots, and each branch uses its own set of title and description resources.
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            item.putInt(StringDecoder.decode("", ""), R.string.largelyoil);
            item.putInt(StringDecoder.decode("", ""), R.string.adultmembership);
            // populateItems sets this flag to true on every entry in all three branches, so
            // bindItem gives every title the theme's secondary color.
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  2
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            item.putInt(StringDecoder.decode("", ""), R.string.buyplace);
            item.putInt(StringDecoder.decode("", ""), R.string.buryscream);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  3
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            item.putInt(StringDecoder.decode("", ""), R.string.overcomedominate);
            item.putInt(StringDecoder.decode("", ""), R.string.unclemiddle);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  4
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            item.putInt(StringDecoder.decode("", ""), R.string.fourthshut);
            item.putInt(StringDecoder.decode("", ""), R.string.civilbrush);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  5
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.playdeal);
            item.putInt(StringDecoder.decode("", ""), R.string.poletherapy);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  6
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            item.putInt(StringDecoder.decode("", ""), R.string.innocentopponent);
            item.putInt(StringDecoder.decode("", ""), R.string.perfectcatch);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  7
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            item.putInt(StringDecoder.decode("", ""), R.string.nodfundamental);
            item.putInt(StringDecoder.decode("", ""), R.string.justthen);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
            //  8
            item = new LapWorried();
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            item.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            item.putInt(StringDecoder.decode("", ""), R.string.beneathtypically);
            item.putInt(StringDecoder.decode("", ""), R.string.yieldcomplex);
            item.putBoolean(StringDecoder.decode("", ""), true);
            items.add(item);
        }


    }

    /**
     * Rebuilds the list for the new level and then notifies the adapter; because the items object
     * is reused rather than replaced, notifyDataSetChanged is what makes the visible rows rebind.
     * For example, going from 0 to 3 switches entry 1 from a gray and normal pair to
     * lk_grade_order_open twice.
     */
    public void setLevel(int level) {
        this.level = level;
        populateItems();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when context is null, so a click then opens no dialog.
     */
    public final void showDialog(LapWorried item) {
        if (context != null) {
            // The dialog gets one string slot from the entry plus two texts resolved from the
            // entry's resource IDs, shown with the catholicresist layout.
            dialog = new ActionDialog(context,
                    item.getString(StringDecoder.decode("", "")),
                    ImageName.getAppString(item.getInt(StringDecoder.decode("", ""))),
                    ImageName.getAppString(item.getInt(StringDecoder.decode("", ""))),
                    R.layout.catholicresist);
            dialog.show();
        }
    }

    /**
     * Reads one resource ID for the title text and one string slot as the icon asset name, then
     * loads that asset as a bitmap for the icon.
     */
    public final void bindItem(ItemHolder holder, LapWorried item) {
        holder.title.setText(ImageName.getAppString(item.getInt(StringDecoder.decode("", ""))));
        String asset = item.getString(StringDecoder.decode("", ""));
        // The bitmap is loaded on every bind, so scrolling a row back into view loads its asset
        // again.
        holder.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), asset));

        // The flag picks the title color from ThemeManager: true gives secondaryColor and false
        // gives hintColor.
        if (item.getBoolean(StringDecoder.decode("", ""))) {
            holder.title.setTextColor(ThemeManager.getInstance().secondaryColor);
        } else {
            holder.title.setTextColor(ThemeManager.getInstance().hintColor);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Inner, not static, so its click listener can call getItem on the adapter that created it.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder here and reused on every later bind of the
            // same holder.
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            title = (TextView) itemView.findViewById(R.id.item_title);
            // The listener is attached once per holder and finds its entry at click time from the
            // view tag rather than from a captured position, so a recycled holder always reports
            // the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was stored as an int and comes back boxed, so this cast unboxes it;
                    // it depends on onBindViewHolder having set the tag for this row.
                    int pos = (int) v.getTag();
                    LapWorried item = getItem(pos);
                    if (item != null) {
                        GradeListAdapter.showItem(GradeListAdapter.this, item);
                    }
                }
            });
        }
    }

    /**
     * Static entry point that simply forwards to the given adapter's showDialog, so the context
     * check and the dialog creation there apply to every click.
     */
    public static void showItem(GradeListAdapter adapter, LapWorried item) {
        adapter.showDialog(item);
    }
}
