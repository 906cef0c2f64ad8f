/*
 * RecyclerView adapter that shows LapWorried records in rows inflated from one layout. addRecords
 * appends and replaceRecords swaps the contents in place; both create the list if it is null and
 * refresh every row. Binding uses the bounds-checked getRecord. Each row gets a label chosen by a
 * numeric type code, several string fields, a change value coloured by whether it contains a
 * marker, and a converted date. A GTConfig value swaps the pair of colours.
 */
package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import app.date.DateConverter;

import text.StringDecoder;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context     context;
    public EstablishmentOccupy records;

    /**
     * records may be null; getItemCount then reports zero, and the add methods create a list.
     */
    public RecordAdapter(Context context, EstablishmentOccupy records) {
        this.context = context;
        this.records = records;
    }

    public void addRecords(EstablishmentOccupy records){
        if(this.records == null){
            this.records = new EstablishmentOccupy();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Keeps the same list object and replaces its contents, so any other holder of that list sees
     * the change.
     */
    public void replaceRecords(EstablishmentOccupy records){
        if(this.records == null){
            this.records = new EstablishmentOccupy();
        }
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }
    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    public LapWorried getRecord(int position){
        if( records!=null && position>=0 && records.size()>position){
            return records.get(position);
        }
        return null;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecordHolder viewHolder = new RecordHolder(LayoutInflater.from(context).inflate(R.layout.hunterquality, parent, false));
        return viewHolder;
    }
    public String prefix = StringDecoder.decode("", "");
    public int count = 0;
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Any exception while binding is caught. The row keeps whatever was set before the
        // failure, and other rows still bind.
        try {
            final RecordHolder holder = (RecordHolder) viewHolder;
            LapWorried obj = getRecord(position);
            if(obj==null){
                return;
            }
            int type = obj.getInt(StringDecoder.decode("", ""));
            // Codes 1, 2, 101, 102 and 301 each have their own label; every other code shows the
            // default label.
            switch (type){
                case 1:
                    holder.typeView.setText(ImageName.getAppString(R.string.seemelectronic));
                    break;
                case 2:
                    holder.typeView.setText(ImageName.getAppString(R.string.sayteaching));
                    break;
                case 101:
                    holder.typeView.setText(ImageName.getAppString(R.string.themboyfriend));
                    break;
                case 102:
                    holder.typeView.setText(ImageName.getAppString(R.string.peaceleg));
                    break;
                case 301:
                    holder.typeView.setText(ImageName.getAppString(R.string.stakeclinical));
                    break;
                default:
                    holder.typeView.setText(ImageName.getAppString(R.string.butterbrush));
                    break;
            }
            holder.productIdView.setText(StringDecoder.decode("", "")+obj.getString(StringDecoder.decode("", "")));
            holder.tradePricePreView.setText(obj.getString(StringDecoder.decode("", "")));
            String change = obj.getString(StringDecoder.decode("", ""));
            // The same contains test picks opposite colours in the two branches, so the GTConfig
            // value decides which colour goes to changes with the marker and which to those
            // without.
            if( GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))){
                if (change.contains(StringDecoder.decode("", ""))) {
                    holder.balanceView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                } else {
                    holder.balanceView.setTextColor(context.getResources().getColor(R.color.liftventure));
                }} else{
                if (change.contains(StringDecoder.decode("", ""))) {
                    holder.balanceView.setTextColor(context.getResources().getColor(R.color.liftventure));
                } else {
                    holder.balanceView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                }
            }
            holder.balanceView.setText(change);
            holder.tradePricePostView.setText(obj.getString(StringDecoder.decode("", "")));
            // The raw date is converted by DateConverter, and then a regex replaceAll is applied
            // to the result before display.
            String date = DateConverter.convertDate(obj.getString(StringDecoder.decode("", "")));
            holder.tradeTimeView.setText(date.replaceAll(StringDecoder.decode("", ""),StringDecoder.decode("", "")));
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return records==null? 0 : records.size();
    }
    /**
     * Looks up all row views once per inflated layout and sets the fixed label texts. When a
     * regular font is loaded, it also sets that typeface on the four value fields, so binding only
     * sets per-record text and colours.
     */
    public class RecordHolder extends RecyclerView.ViewHolder{
        public TextView     typeView;
        public TextView     preView, chargeView, afterView;
        public TextView     productIdView;
        public TextView     tradeTimeView;
        public TextView     tradePricePreView;
        public TextView     balanceView;
        public TextView     tradePricePostView;

        public RecordHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tvItemType);
            productIdView = itemView.findViewById(R.id.tvItemProductId);
            tradeTimeView = itemView.findViewById(R.id.tvItemTradeTime);
            tradePricePreView = itemView.findViewById(R.id.tvItemTradePricePre);
            balanceView = itemView.findViewById(R.id.tvItemShouzhi);
            tradePricePostView = itemView.findViewById(R.id.tvItemTradePriceed);

            preView = itemView.findViewById(R.id.tvItemPre);
            chargeView = itemView.findViewById(R.id.tvItemCharge);
            afterView = itemView.findViewById(R.id.tvItemAfter);

            preView.setText(ImageName.getAppString(R.string.viewercabin));
            chargeView.setText(ImageName.getAppString(R.string.swimopen));
            afterView.setText(ImageName.getAppString(R.string.terriblesatisfaction));
            if (GTConfig.instance().fontRegular != null) {
                tradePricePreView.setTypeface(GTConfig.instance().fontRegular);
                balanceView.setTypeface(GTConfig.instance().fontRegular);
                tradePricePostView.setTypeface(GTConfig.instance().fontRegular);
                productIdView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }
}
