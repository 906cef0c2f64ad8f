/*
 * Lists trade records from OrderCache in a RecyclerView and opens a detail screen when a row is
 * tapped. reload replaces the rows with OrderCache items matching the cache's current id and 2,
 * then refreshes the list. Binding stores the row's record in currentRecord, and bindViews fills
 * the row from that field, so bindViews must run right after the field is set. Record fields are
 * read by keys from StringDecoder.decode, and the branches compare record integers with 1, 2, 4,
 * 64 and 160.
 */
package trade.list;

import adapter.BaseRecyclerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.theme.ThemeManager;
import app.time.DateFormatter;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import morning.strike.defense.DifficultyExperience;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TradeRecordAdapter extends BaseRecyclerAdapter {
    public Context context;
    /**
     * Rows shown by the adapter; reload refills this same object in place instead of replacing it.
     */
    public EstablishmentOccupy dataSource;
    /**
     * Record of the row being bound, read by bindViews instead of being passed as a parameter.
     */
    public LapWorried currentRecord;

    public TradeRecordAdapter(Context ctx, RecyclerView rv) {
        super(ctx, rv);
        this.context = ctx;
        dataSource = new EstablishmentOccupy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.openingtrace;
    }

    @Override
    public void reload() {
        dataSource.clear();
        // The whole list is replaced, and notifyDataSetChanged redraws every row without per-item
        // change events.
        dataSource.addAll(OrderCache.getInstance().getItemsMatching(OrderCache.getInstance().currentId, 2));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new TradeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getRecordAt returns null for an out-of-range position or a null entry. Such a row is not
        // rebound and keeps whatever text and click listener a recycled view already had.
        currentRecord = getRecordAt(position);
        TradeViewHolder vh = (TradeViewHolder) holder;
        if (currentRecord != null) {
            bindViews(vh);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The record is looked up again at click time, using the position captured
                        // at bind time. A null result throws inside the try, and the catch turns
                        // any exception into a silent no-op.
                        final LapWorried record = getRecordAt(position);
                        // With int 64, a row where either checked string is empty or a single
                        // space opens nothing. bindViews hides the forced text and arrow with a
                        // test of the same shape.
                        if (record.getInt(StringDecoder.decode("", "")) == 64
                                && (TextUtils.isEmpty(record.getString(StringDecoder.decode("", "")))
                                || TextUtils.isEmpty(record.getString(StringDecoder.decode("", "")))
                                || record.getString(StringDecoder.decode("", "")).equals(" ")
                                || record.getString(StringDecoder.decode("", "")).equals(" "))) {
                            return;
                        }

                        // Only records whose checked int is 64 or 160 open the detail screen;
                        // other values do nothing.
                        if (record.getInt(StringDecoder.decode("", ""))
                                == 64 || record.getInt(StringDecoder.decode("", ""))
                                == 160) {
                            DifficultyExperience.DataBeanX.DataBean data = new DifficultyExperience.DataBeanX.DataBean();
                            // Multiplying by 1000L makes the product a long, so 90 becomes 90000
                            // and large values do not overflow int.
                            data.setExectime(record.getInt(StringDecoder.decode("", "")) * 1000L);

                            data.setDealId(record.getString(StringDecoder.decode("", "")));
                            data.setDisplayName(OrderCache.getInstance().getDisplayName(record));
                            // The direction text depends only on whether this int equals 1.
                            if (record.getInt(StringDecoder.decode("", ""))
                                    == 1) {
                                data.setDirection(StringDecoder.decode("", ""));
                            } else {
                                data.setDirection(StringDecoder.decode("", ""));
                            }

                            data.setExecprice(record.getString(
                                    StringDecoder.decode("", "")));
                            data.setExecvolume(record.getString(StringDecoder.decode("", "")));
                            // The report type takes one decoded text for ints other than 1, 2 and
                            // 4, and another for those three.
                            if (record.getInt(StringDecoder.decode("", ""))
                                    != 1
                                    && record.getInt(StringDecoder.decode("", ""))
                                    != 2 && record.getInt(StringDecoder.decode("", ""))
                                    != 4) {
                                data.setReportType(StringDecoder.decode("", ""));
                            } else {
                                data.setReportType(StringDecoder.decode("", ""));
                            }

                            data.setDealType(record.getInt(StringDecoder.decode("", "")));
                            data.setNetworthForStrongFlat(record.getString(StringDecoder.decode("", "")));
                            data.setOccupyMarginForStrongFlat(record.getString(StringDecoder.decode("", "")));
                            ActivityManager.startPassengerMeterActivity(context, data);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List list) {
    }

    @Override
    public int getItemCount() {
        // Returns 0 while dataSource is null.
        return (null != dataSource) ? dataSource.size() : 0;
    }

    public LapWorried getRecordAt(int position) {
        // Returns null for a negative position, a position at or past the size, or a null entry,
        // so callers must check the result before use.
        if (position < 0 || position >= dataSource.size() || dataSource == null || dataSource.get
                (position) == null) {
            return null;
        }
        return dataSource.get(position);
    }

    /**
     * Reads currentRecord, which onBindViewHolder sets just before calling this.
     */
    public final void bindViews(TradeViewHolder vh) {
        vh.productName.setText(OrderCache.getInstance().getDisplayName(currentRecord));
        vh.timeText.setText(DateFormatter.getInstance().formatDayTime(currentRecord.getInt(StringDecoder.decode("", ""))));
        vh.orderIdText.setText(StringDecoder.decode("", "") + currentRecord.getString(StringDecoder.decode("", "")));

        TextBuilder.reset();
        // Rows whose first checked int is 1, 2 or 4 use the wheneverproducer prefix, and the
        // others use riverpage. Within each group, an int equal to 1 gets poetryglobal with trend
        // colour 1, and any other value gets gentlyus with trend colour -1.
        if (currentRecord.getInt(StringDecoder.decode("", ""))
                == 1 || currentRecord.getInt(StringDecoder.decode("", ""))
                == 2 || currentRecord.getInt(StringDecoder.decode("", ""))
                == 4) {
            if (currentRecord.getInt(StringDecoder.decode("", ""))
                    == 1) {
                vh.directionText.setText(ImageName.getAppString(R.string.wheneverproducer) + ImageName.getAppString(R.string.poetryglobal));
                vh.directionText.setTextColor(context.getResources().getColor(R.color.amongbone));
                ThemeManager.getInstance().setTrendTextColor(vh.directionText, 1);
            } else {
                vh.directionText.setText(ImageName.getAppString(R.string.wheneverproducer) + ImageName.getAppString(R.string.gentlyus));
                ThemeManager.getInstance().setTrendTextColor(vh.directionText, -1);
            }
        } else if (currentRecord.getInt(StringDecoder.decode("", ""))
                == 1) {
            vh.directionText.setText(ImageName.getAppString(R.string.riverpage) + ImageName.getAppString(R.string.poetryglobal));
            ThemeManager.getInstance().setTrendTextColor(vh.directionText, 1);
        } else {
            vh.directionText.setText(ImageName.getAppString(R.string.riverpage) + ImageName.getAppString(R.string.gentlyus));
            ThemeManager.getInstance().setTrendTextColor(vh.directionText, -1);

        }

        TextBuilder.reset();
        TextBuilder.append(currentRecord.getString(StringDecoder.decode("", "")));
        vh.lotText.setText(TextBuilder.build());
        vh.dealPriceText.setText(currentRecord.getString(
                StringDecoder.decode("", "")) + "");
        // 8 and 0 are View.GONE and View.VISIBLE. The forced text and arrow show for 160, and for
        // 64 only when neither checked string is empty or a single space. Every other value hides
        // them, which also clears state left from a recycled row.
        if (currentRecord.getInt(StringDecoder.decode("", ""))
                == 64) {
            if (TextUtils.isEmpty(currentRecord.getString(StringDecoder.decode("", "")))
                    || TextUtils.isEmpty(currentRecord.getString(StringDecoder.decode("", "")))
                    || currentRecord.getString(StringDecoder.decode("", ""))
                    .equals(" ") || currentRecord.getString(StringDecoder.decode("", ""))
                    .equals(" ")) {
                vh.forcedText.setVisibility(8);
                vh.arrowImage.setVisibility(8);
            } else {
                vh.forcedText.setVisibility(0);
                vh.arrowImage.setVisibility(0);
            }
        } else if (currentRecord.getInt(StringDecoder.decode("", ""))
                == 160) {
            vh.forcedText.setVisibility(0);
            vh.arrowImage.setVisibility(0);
        } else {
            vh.forcedText.setVisibility(8);
            vh.arrowImage.setVisibility(8);
        }

    }

    /**
     * Looks up each child view once, when the holder is created, so rebinding a recycled row does
     * no view search.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView directionText;
        public TextView orderIdText;
        public TextView lotText;
        public TextView timeText;
        public TextView dealPriceText;
        public TextView forcedText;
        public ImageView arrowImage;
        
        public TradeViewHolder(View v) {
            super(v);
            productName = (TextView) v.findViewById(R.id.trade_prd_name);
            directionText = (TextView) v.findViewById(R.id.trade_dir);
            orderIdText = (TextView) v.findViewById(R.id.trade_order_id);
            lotText = (TextView) v.findViewById(R.id.trade_lot);
            timeText = (TextView) v.findViewById(R.id.trade_time);
            dealPriceText = (TextView) v.findViewById(R.id.DealPrice);
            forcedText = (TextView) v.findViewById(R.id.trade_forced);
            arrowImage = (ImageView) v.findViewById(R.id.item_value_arrow);
        }
    }
}
