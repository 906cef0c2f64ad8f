/*
 * Shows a list of LapWorried records in a RecyclerView, one card per record, each inflated from
 * the problempitch layout and held by an ItemHolder. setData refills the adapter's own dataSet and
 * redraws, getItemCount and getItem read that same set, and onBindViewHolder passes each position
 * to bindItem. bindItem reads int values from the record through decoded keys: one is printed as
 * the point text, one picks the label string, one picks between two colour schemes, and one can
 * swap in a fixed label.
 */
package app.calrazo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class CalraZoAdapter extends RecyclerView.Adapter {

    /**
     * Created once in the constructor and owned by the adapter; setData refills it in place, so
     * this reference stays the one the adapter reads from.
     */
    public EstablishmentOccupy dataSet;
    public Context context;
    public LayoutInflater inflater = null;

    /**
     * Takes an Activity because the inflater comes from Activity.getLayoutInflater(); the same
     * activity is kept as the Context used for colour lookups in bindItem.
     */
    public CalraZoAdapter(Activity context) {
        this.inflater = context.getLayoutInflater();
        this.dataSet = new EstablishmentOccupy();
        this.context = context;
    }

    /**
     * The position itself is the id, so an id follows the slot in the list, not the record in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null when dataSet is null or the position is negative or past the end, so callers
     * must check; with 3 records, position 3 gives null.
     */
    public LapWorried getItem(int position) {
        if (dataSet == null || position < 0 || position >= dataSet.size()) {
            return null;
        }
        return dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero when dataSet is null, matching the guard in getItem.
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the card itself, while the parent still
        // supplies the layout params.
        View view = this.inflater.inflate(R.layout.problempitch, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    // 获取每个holder显示的内容
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
        ItemHolder pointHolder = (ItemHolder) holder;
        LapWorried pointInfo = getItem(position);
        // For a null record nothing is set, so a recycled card keeps whatever it showed last.
        if (pointInfo != null) {
            pointHolder.itemView.setTag(position);
            // Prefixing an empty string turns the int into its decimal text.
            pointHolder.pointValue.setText("" + pointInfo.getInt(StringDecoder.decode("", "")));

            // Default label for any code not listed below, including 1 and negative values; code 3
            // gives editordevelop, while code 7 keeps guiltywealth.
            int target = R.string.guiltywealth;
            int actionType = pointInfo.getInt(StringDecoder.decode("", ""));
            switch (actionType) {
                case 0:
                    target = R.string.sighdoubt;
                    break;
                case 2:
                    target = R.string.everybodylook;
                    break;
                case 3:
                    target = R.string.editordevelop;
                    break;
                case 4:
                    target = R.string.funexchange;
                    break;
                case 5:
                    target = R.string.telescoperegion;
                    break;
                case 6:
                    target = R.string.filmagree;
                    break;
            }
            // A value of 0 picks the first background, badge image and text colours, and any other
            // value picks the second set. Both branches set all four properties, so no styling
            // from a card's previous record survives recycling.
            if (pointInfo.getInt(StringDecoder.decode("", "")) == 0) {
                pointHolder.itemLayout.setBackgroundResource(R.drawable.horsewatch);
                pointHolder.pointValue.setBackgroundResource(R.mipmap.metalfish);
                pointHolder.pointValue.setTextColor(context.getResources().getColor(R.color.choiceit));
                pointHolder.weekValue.setTextColor(context.getResources().getColor(R.color.terrorismcool));
            } else {
                pointHolder.itemLayout.setBackgroundResource(R.drawable.implymonth);
                pointHolder.pointValue.setBackgroundResource(R.mipmap.influenceestimate);
                pointHolder.pointValue.setTextColor(context.getResources().getColor(R.color.governmentresist));
                pointHolder.weekValue.setTextColor(context.getResources().getColor(R.color.registerdecade));
            }

            // A value of 1 replaces the mapped label with tricktraffic and recolours it. This runs
            // after the scheme above, so this colour wins over the scheme's label colour.
            if (pointInfo.getInt(StringDecoder.decode("", "")) == 1) {
                pointHolder.weekValue.setText(ImageName.getAppString(R.string.tricktraffic));
                pointHolder.weekValue.setTextColor(context.getResources().getColor(R.color.governmentresist));
            } else {
                pointHolder.weekValue.setText(ImageName.getAppString(target));
            }
        }
    }

    /**
     * Looks up the card's three views once, when the card is created, so every later bind reuses
     * them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public TextView pointValue;
        public TextView weekValue;

        public ItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            pointValue = (TextView) itemView.findViewById(R.id.point_value);
            weekValue = (TextView) itemView.findViewById(R.id.week_value);
            // The bold font is applied only when GTConfig has one; otherwise the layout's own
            // typeface stays.
            if (GTConfig.instance().fontBold != null) {
                pointValue.setTypeface(GTConfig.instance().fontBold);
            }
        }
    }

    /**
     * Clears and refills the existing set rather than keeping the caller's object, then
     * notifyDataSetChanged rebinds every visible card.
     */
    public void setData(EstablishmentOccupy data) {
        this.dataSet.clear();
        this.dataSet.addAll(data);
        notifyDataSetChanged();
    }
}
