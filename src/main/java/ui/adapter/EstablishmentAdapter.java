/*
 * Shows LapWorried records in a RecyclerView, supplying the layout id and view holder through the
 * BaseRecyclerAdapter hooks. Records live in the occupancy collection. setData replaces it and
 * addOccupy extends it, and each change is followed by a full notifyDataSetChanged. Binding copies
 * three decoded string fields of each record into the row's time, money and margin text views.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

public class EstablishmentAdapter extends BaseRecyclerAdapter {


    @Override
    public int getLayoutId() {
        return R.layout.giftedmortgage;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    public EstablishmentAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried occupy = this.getItem(position);
        EstablishmentAdapter.ItemViewHolder itemholder = (EstablishmentAdapter.ItemViewHolder) holder;
        if (occupy != null) {
            // The row's position is stored as the item view tag. Null records are left unbound, so
            // the recycled row keeps whatever it last showed.
            itemholder.itemView.setTag(position);
            this.bindDetails(itemholder, occupy);
        }

    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
    }

    @Override
    public int getItemCount() {
        // A null collection reports zero rows.
        return occupancy != null ? occupancy.size() : 0;
    }

    public LapWorried getItem(int index) {
        // Out-of-range indexes and null entries both yield null, which onBindViewHolder skips.
        return index >= 0 && index < occupancy.size() && this.occupancy != null && this.occupancy.get(index) != null ? this.occupancy.get(index) : null;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    public void setData(EstablishmentOccupy occupancy) {
        this.occupancy = occupancy;
        this.notifyDataSetChanged();
    }

    public final void bindDetails(ItemViewHolder holder, LapWorried occupy) {
        holder.timeView.setText(occupy.getString(text.StringDecoder.decode("", "")));
        holder.moneyView.setText(occupy.getString(text.StringDecoder.decode("", "")));
        holder.marginView.setText(occupy.getString(text.StringDecoder.decode("", "")));
    }

    public void addOccupy(EstablishmentOccupy occupy) {
        // Appends to the current collection rather than replacing it, then redraws every row.
        this.occupancy.addAll(occupy);
        this.notifyDataSetChanged();
    }

    public EstablishmentOccupy occupancy;
    public Context context;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;

        public TextView moneyView;

        public TextView marginView;

        /**
         * Looks up the three text views once per holder, so binding needs no further view
         * searches.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.timeView = (TextView) itemView.findViewById(R.id.item_time);
            this.moneyView = (TextView) itemView.findViewById(R.id.item_money);
            this.marginView = (TextView) itemView.findViewById(R.id.item_margin);
        }
    }
}
