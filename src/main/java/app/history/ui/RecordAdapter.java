/*
 * Shows a list of records in RecyclerView rows; BaseRecyclerAdapter takes the layout from
 * getLayoutId and builds each RecordHolder through createViewHolder. The records collection is
 * created with the adapter and changed in place: setRecords replaces its contents and addRecords
 * appends to them, and both redraw the whole list. bindRecord reads each row's text from its
 * record by decoded keys, formats numbers through NumberUtils and the date through DateConverter,
 * and maps the status code to one of five string resources. The mode given at construction picks
 * the title each holder shows and whether the count and address fields are filled.
 */
package app.history.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.date.DateConverter;
import app.util.number.NumberUtils;
import adapter.BaseRecyclerAdapter;
import round.establishment.loose.safe.EstablishmentOccupy;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

public class RecordAdapter extends BaseRecyclerAdapter {

    // 1 and 2 select which of the two record kinds is shown
    public int mode = 0;
    /**
     * Created here and never reassigned in this class, so the null checks below only matter if a
     * caller replaces the public field.
     */
    public EstablishmentOccupy records = new EstablishmentOccupy();


    public RecordAdapter(Activity context, RecyclerView recyclerView, int mode) {
        super(context, recyclerView);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        } else return 0;
    }

    /**
     * 添加数据，显示
     *
     * @param _orders
     */
    public void addRecords(EstablishmentOccupy _orders) {
        // Appends after any rows already held, so calling it twice shows both batches; setRecords
        // starts over instead.
        records.addAll(_orders);
        notifyDataSetChanged();
    }

    public LapWorried getRecord(int position) {
        if (records != null && position >= 0 && position < records.size()) {
            return records.get(position);
        } else return null;
    }

    public void setRecords(EstablishmentOccupy charges) {
        // Clears before adding so the list holds exactly the given charges, not old rows plus new
        // ones.
        records.clear();
        records.addAll(charges);
        notifyDataSetChanged();
    }

    @Override
    public void setup() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.silentwood;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View parent, int viewType) {
        return new RecordHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord(holder, position);
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so an id follows the slot rather than the record it
        // holds.
        return position;
    }


    public final void bindRecord(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        LapWorried record = getRecord(position);
        if (record != null) {
            // The row's position is stored as the view tag, letting code that has only the view
            // find which record it shows.
            recordHolder.itemView.setTag(position);
            recordHolder.typeText.setText(record.getString(StringDecoder.decode("","")));
            String social = DateConverter.convertDate(record.getString(StringDecoder.decode("","")));
            // Every match of a decoded pattern in the converted date is replaced before display,
            // and replaceAll treats that first argument as a regular expression.
            recordHolder.timeText.setText(social.replaceAll(StringDecoder.decode("",""), StringDecoder.decode("","")));
            // The charge goes through NumberUtils.formatString with 2 as its second argument, as
            // does the count below.
            recordHolder.chargeText.setText(NumberUtils.formatString(record.getString(StringDecoder.decode("","")), 2));
            // Count and address are filled only for modes 1 and 2; with any other mode they keep
            // whatever the layout or a recycled row left in them.
            if (this.mode == 1) {
                recordHolder.numText.setText(NumberUtils.formatString(record.getString(StringDecoder.decode("","")), 2));
                recordHolder.addressText.setText(record.getString(StringDecoder.decode("","")));

            } else if (this.mode == 2) {
                recordHolder.numText.setText(NumberUtils.formatString(record.getString(StringDecoder.decode("","")), 2));

                recordHolder.addressText.setText(record.getString(StringDecoder.decode("","")));
            }
            String status = record.getString(StringDecoder.decode("",""));
            // A null or empty status leaves statusText untouched, and so does a status matching
            // none of the five decoded codes; each match sets its own string resource.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals(StringDecoder.decode("",""))) {
                    recordHolder.statusText.setText(ImageName.getAppString(R.string.dimensionanymore));

                } else if (status.equals(StringDecoder.decode("",""))) {
                    recordHolder.statusText.setText(ImageName.getAppString(R.string.develophi));

                } else if (status.equals(StringDecoder.decode("",""))) {
                    recordHolder.statusText.setText(ImageName.getAppString(R.string.creationnut));

                } else if (status.equals(StringDecoder.decode("",""))) {
                    recordHolder.statusText.setText(ImageName.getAppString(R.string.povertyagricultural));
                } else if (status.equals(StringDecoder.decode("",""))) {

                    recordHolder.statusText.setText(ImageName.getAppString(R.string.propertybig));
                }
            }
        }
    }

    /**
     * Reads the outer adapter's mode when the holder is built, so the title is set once per
     * inflated row and a later change to mode does not retitle existing holders.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public TextView timeText;
        public TextView numText;
        public TextView chargeText;
        public TextView statusText;
        public TextView addressText;
        public TextView titleText;

        public RecordHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tvItemType);
            addressText = itemView.findViewById(R.id.tvItemAddress);
            timeText = itemView.findViewById(R.id.tvItemTime);
            numText = itemView.findViewById(R.id.tvItemNum);
            chargeText = itemView.findViewById(R.id.tvItemCharge);
            statusText = itemView.findViewById(R.id.tvItemStatus);
            titleText = itemView.findViewById(R.id.tvItem_title1);
            if (mode == 1) {
                titleText.setText(ImageName.getAppString(R.string.easternmad));

            } else if (mode == 2) {
                titleText.setText(ImageName.getAppString(R.string.ropeconsiderable));

            }
            // The regular font is applied to the number, charge and address fields only when the
            // shared config holds one; otherwise the layout's typeface stays.
            if (GTConfig.instance().fontRegular != null) {
                numText.setTypeface(GTConfig.instance().fontRegular);
                chargeText.setTypeface(GTConfig.instance().fontRegular);
                addressText.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }
}
