/*
 * Shows a reorderable RecyclerView list of LapWorried items copied from OrderCache's history items
 * into an EstablishmentOccupy container, whose backing list is edited in place. Dragging starts
 * when the edit handle is touched, by handing the row's holder to the DragStartListener; the move
 * and dismiss results come back through onItemMove and onItemDismiss. onItemMove and the to-top
 * button write the new order back through saveOrder. Each item carries a boolean under a decoded
 * key that picks its checkbox image; tapping the checkbox flips it and reports countChecked to the
 * CountListener, so setListener must be called before any checkbox is tapped.
 */
package ordering;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.history.BaseActivity;
import app.network.NetworkUtils;

import cookie.self.association.remaining.LapWorried;

import motion.MotionCompat;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import seek.beer.group.OwnDistinguish;

import text.StringDecoder;

import drag.DragStartListener;

import touch.ItemTouchAdapter;

public class ProductSortAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {


    /**
     * Taken from the activity in the constructor and used only by onCreateViewHolder.
     */
    public LayoutInflater inflater = null;
    /**
     * Holds the rows in display order; getItems exposes the list that moves and removals change
     * directly.
     */
    public EstablishmentOccupy products;
    /**
     * Receives the row's holder when a touch goes down on its edit handle.
     */
    public final DragStartListener dragCallback;
    public BaseActivity host;
    /**
     * Receives the int read under a decoded key from each item that removeCheckedItems drops; this
     * class never clears it.
     */
    public List<Integer> selectedPositions = new ArrayList<>();


    /**
     * Keyed by position and filled with false for every loaded row by initCheckedStates.
     */
    public HashMap<Integer, Boolean> checkedStates;
    public CountListener listener;

    /**
     * Binds the views of one roomintervention row; the item it shows is the one onBindViewHolder
     * stored as the itemView tag.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public OwnDistinguish checkBox;
        public TextView nameView;
        public TextView subNameView;
        public TextView statesView;
        public ImageView editView;
        public ImageView topView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            checkBox = (OwnDistinguish) itemView.findViewById(R.id.checkbox);
            nameView = (TextView) itemView.findViewById(R.id.product_name);

            subNameView = (TextView) itemView.findViewById(R.id.product_sub_name);
            statesView = (TextView) itemView.findViewById(R.id.product_states);

            editView = (ImageView) itemView.findViewById(R.id.editsort);
            topView = (ImageView) itemView.findViewById(R.id.to_top);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked();
                }
            });
        }

        /**
         * Depends on onBindViewHolder having set the tag, which it does only when the item and its
         * display name are non-null. Both branches report the count after the flag is written, so
         * the listener sees the new total.
         */
        public void toggleChecked(){
            LapWorried obj = (LapWorried) itemView.getTag();
            if (obj.getBoolean(StringDecoder.decode("", ""))) {
                obj.putBoolean(StringDecoder.decode("", ""), false);
                listener.onCountChanged(countChecked());
            } else {
                obj
                        .putBoolean(StringDecoder.decode("", ""), true);
                listener.onCountChanged(countChecked());
            }

            // Rebinds every row so the checkbox image follows the new flag.
            notifyDataSetChanged();}
    }


    /**
     * The activity must be a BaseActivity, because the cast fails otherwise.
     */
    public ProductSortAdapter(Activity ctx, DragStartListener listener) {
        this.host = (BaseActivity) ctx;
        this.inflater = ctx.getLayoutInflater();
        this.dragCallback = listener;
        this.checkedStates = new HashMap<>();

        this.products = new EstablishmentOccupy();
        this.products.addAll(
                OrderCache.getInstance().getHistoryItems());

        // Clears the flag on every copied item so the list opens with nothing marked.
        initCheckedStates();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.products.getItems(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.products.getItems(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        saveOrder(false);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        if (position >= 0 && position < products.size()) {
            this.products.removeAt(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, products.size() - position);
        }
    }

    public void removeCheckedItems(){
        if (products != null && products.size() > 0) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked. Null items are skipped.
            for (Iterator<LapWorried> iterator
                    = products.getItems().iterator(); iterator.hasNext(); ) {
                LapWorried item = iterator.next();
                if (item != null && item.getBoolean(StringDecoder.decode("", ""))) {
                    selectedPositions.add(item.getInt(StringDecoder.decode("", "")));
                    iterator.remove();
                }
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 for a null or empty container; otherwise it counts items whose flag is true.
     */
    public int countChecked() {
        if (products != null && products.size() > 0) {
            int checked = 0;
            for (int i = 0, count = products.size(); i < count; i++) {
                LapWorried obj = this.getItem(i);
                if (obj.getBoolean(StringDecoder.decode("", ""))) {
                    checked++;
                }
            }
            return checked;
        }
        return 0;
    }

    /**
     * Resets the flag before appending, so a new row always starts unmarked.
     */
    public void addItem(LapWorried obj) {
        obj.putBoolean(StringDecoder.decode("", ""), false);
        this.products.add(obj);
        this.notifyDataSetChanged();
    }

    /**
     * Returns null for null products or a position outside 0 to size-1.
     */
    public LapWorried getItem(int position) {
        if (this.products != null && position >= 0 && position < products.size()) {
            return this.products.get(position);
        }

        return null;
    }

    /**
     * Declared final because the constructor calls it.
     */
    public final void initCheckedStates(){
        if (products != null && products.size() > 0) {
            for (int i = 0, count = products.size(); i < count; i++) {
                this.products.get(i).putBoolean(StringDecoder.decode("", ""), false);
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public ProductSortAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.roomintervention, parent, false);
        ProductViewHolder pvh = new ProductViewHolder(itemView);
        return pvh;
    }

    /**
     * Replaces the rows with a fresh copy of the history items; unlike the constructor, it does
     * not reset their flags.
     */
    public void reloadData() {
        products.clear();
        products.addAll(
                OrderCache.getInstance().getHistoryItems());
        this.notifyDataSetChanged();
    }

    /**
     * Stops at the first match, because onItemDismiss shrinks the list while count stays cached.
     */
    public void removeById(int productId){
        for (int i = 0, count = getItemCount(); i < count; i++) {
            LapWorried product = getItem(i);
            if(null != product && product.getInt(StringDecoder.decode("", ""))==productId){
                onItemDismiss(i);
                break;
            }
        }
    }

    /**
     * Sets the flag on every item but does not call the CountListener.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0, count = products.size(); i < count; i++) {
            LapWorried obj = products.get(i);
            obj.putBoolean(StringDecoder.decode("", ""), checked);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        LapWorried product = getItem(position);
        if(null != product){
            String name = OrderCache
                    .getInstance()
                    .getDisplayName(product);
            if(null != name){
                holder.itemView.setTag(product);
                holder.nameView.setText(name);
                holder.subNameView.setText(product.getString(StringDecoder.decode("", "")));
            }
        }

        holder.editView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, both when the network check fails
                // and after a drag starts.
                if (!NetworkUtils.checkActivityNetwork()) return false;
                // 0 is MotionEvent.ACTION_DOWN, so the drag begins as soon as the finger touches
                // the handle.
                if (MotionCompat.actionMasked(event) ==0) {
                    dragCallback.onStartDrag(holder);
                    return false;
                }

                return false;
            }
        });

        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.checkActivityNetwork()) return;
                // Takes the row at the position captured at bind time and inserts it at index 0.
                // The full refresh is needed because every row above it shifts down by one.
                LapWorried product = products.getItems().remove(position);
                products.insert(0, product);
                saveOrder(false);
                notifyDataSetChanged();
            }
        });

        // Picks one of two mipmap images from the item's flag; no image is set when the item is
        // null.
        if (product != null) {
            if (product.getBoolean(StringDecoder.decode("", ""))) {
                holder.checkBox.setImageResource(R.mipmap.insistdecade);
            } else {
                holder.checkBox.setImageResource(R.mipmap.shootingpretend);
            }
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Hands the whole container to OrderCache and passes the flag through unchanged.
     */
    public void saveOrder(boolean refreshProductsToo){
        OrderCache
                .getInstance()
                .setOrderIds(products, refreshProductsToo);
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public interface CountListener {
        public void onCountChanged(int count);
    }
}
