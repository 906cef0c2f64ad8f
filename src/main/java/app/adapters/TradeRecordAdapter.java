/*
 * Lists trade records in a RecyclerView, with one TradeRecordHolder per row. setData replaces the
 * contents of dataList and appendData extends it; both then rebind every row. getItem guards each
 * index, so onBindViewHolder skips positions it cannot resolve. Each row is coloured and labelled
 * from the record's direction, report type, order type and deal type. The product name comes from
 * OrderCache when a cached entry exists. A row click opens a detail activity for two deal types.
 * Any exception during binding or clicking is swallowed, which can leave a row partly filled.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.webview.DateUtils;

import morning.strike.defense.DifficultyExperience;

import supposed.character.couch.behind.ImageName;

import app.core.OrderCache;

import text.StringDecoder;

public class TradeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, resolve colours and start the detail activity.
     */
    public Context context;
    /**
     * The constructor stores the caller's list itself, so appendData and setData change that same
     * list. When it is null, getItemCount reports 0.
     */
    public List<DifficultyExperience.DataBeanX.DataBean> dataList;

    public String emptyText = StringDecoder.decode("", "");
    public int selectedIndex = 0;

    public TradeRecordAdapter(Context context, List<DifficultyExperience.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Creates the list if it is null, adds the new items at the end, and then rebinds every row. A
     * null prodInfoList makes addAll throw.
     */
    public void appendData(List<DifficultyExperience.DataBeanX.DataBean> prodInfoList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(prodInfoList);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative or out-of-range position, or when no list is set, instead of
     * throwing.
     */
    public DifficultyExperience.DataBeanX.DataBean getItem(int pos) {
        if (dataList != null && pos >= 0 && dataList.size() > pos) {
            return dataList.get(pos);
        }
        return null;
    }

    /**
     * Clears and refills in place, so the list object stays the one given to the constructor.
     */
    public void setData(List<DifficultyExperience.DataBeanX.DataBean> prodInfoList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(prodInfoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The try block means a null field or a failed holder cast stops this row silently instead
        // of crashing the list.
        try {
            TradeRecordHolder viewHolder = (TradeRecordHolder) holder;
            final DifficultyExperience.DataBeanX.DataBean bean = getItem(position);
            if (bean == null) {
                return;
            }

            // The direction check chooses the label. The avatar URL setting then decides which
            // colour pair is used: when it matches its decoded value, the colours swap, so one
            // direction shows liftventure under one setting and objectivecustomer under the other.
            if (bean.getDirection().equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                } else {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                }
                viewHolder.directionView.setText(ImageName.getAppString(R.string.locatejury));
            } else {
                if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                } else {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                }
                viewHolder.directionView.setText(ImageName.getAppString(R.string.dailyintention));
            }
            // A product cached under the record's tick number supplies the name. Without one, the
            // record's display name is shown.
            LapWorried data = OrderCache.getInstance().getProduct(bean.getTickNo());
            if (data != null) {
                viewHolder.productView.setText(data.getString(StringDecoder.decode("", "")));
            } else {
                viewHolder.productView.setText(bean.getDisplayName());
            }

            // The report type picks the suffix label and the order type picks an optional prefix.
            // For example, a matching report type with order type 2 gives the visionliterally text
            // followed by the wheneverproducer text. An order type other than 1, 2 or 4 shows only
            // the suffix, and the other branch only adds a prefix for 16 and 32.
            if (bean.getReportType().equals(StringDecoder.decode("", ""))) {
                String type = ImageName.getAppString(R.string.wheneverproducer);
                if (bean.getOrderType() == 1) {
                    type = ImageName.getAppString(R.string.eliteaccomplish) + type;
                } else if (bean.getOrderType() == 2) {
                    type = ImageName.getAppString(R.string.visionliterally) + type;
                } else if (bean.getOrderType() == 4) {
                    type = ImageName.getAppString(R.string.oldlaugh) + type;
                }
                viewHolder.tradeTypeView.setText(type);
            } else {
                String type = ImageName.getAppString(R.string.riverpage);
                if (bean.getOrderType() == 16) {
                    type = ImageName.getAppString(R.string.expensetoward) + type;
                } else if (bean.getOrderType() == 32) {
                    type = ImageName.getAppString(R.string.onlineinvest) + type;
                }
                viewHolder.tradeTypeView.setText(type);
            }
            viewHolder.tradeTimeView.setText(DateUtils.formatTimestamp("" + bean.getExectime(), null));
            // Concatenating with "" turns each numeric field into text using default Java
            // formatting.
            viewHolder.tradePriceView.setText("" + bean.getExecprice());
            viewHolder.tradeLotView.setText("" + bean.getExecvolume());
            viewHolder.handlingFeeView.setText("" + bean.getCommission());
            // Both ids are shown after a decoded text prefix.
            viewHolder.openPositionIdView.setText(StringDecoder.decode("", "") + bean.getPositionId());
            viewHolder.tradeIdView.setText(StringDecoder.decode("", "") + bean.getDealId());
            viewHolder.openMarginView.setText(bean.getMargin());
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // record's click.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Deal type 64 opens details only when both StrongFlat fields are
                        // non-empty. Type 160 always opens them. Other types do nothing on click.
                        if (bean.getDealType() == 64 && (TextUtils.isEmpty(bean.getNetworthForStrongFlat()) || TextUtils.isEmpty(bean.getOccupyMarginForStrongFlat()))) {
                            return;
                        }
                        if (bean.getDealType() == 64 || bean.getDealType() == 160) {
                            ActivityManager.startPassengerMeterActivity(context, bean);
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // The forced label follows the same rule as the click handler, so it is visible
            // exactly on the rows that open details.
            if (bean.getDealType() == 64) {
                if (!TextUtils.isEmpty(bean.getOccupyMarginForStrongFlat()) && !TextUtils.isEmpty(bean.getNetworthForStrongFlat())) {
                    viewHolder.forcedView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.forcedView.setVisibility(View.GONE);
                }
            } else if (bean.getDealType() == 160) {
                viewHolder.forcedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.forcedView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's. With attachToRoot false,
        // RecyclerView does the attaching.
        return new TradeRecordHolder(LayoutInflater.from(context).inflate(R.layout.toequipment, parent, false));
    }

    public class TradeRecordHolder extends RecyclerView.ViewHolder {

        public TextView directionView;
        public TextView productView;
        public TextView tradeTypeView;
        public TextView tradeTimeView;
        public TextView tradePriceView;
        public TextView tradeLotView;
        public TextView handlingFeeView;
        public TextView openPositionIdView;
        public TextView tradeIdView;
        public TextView forcedView;
        public TextView openMarginView;

        public TradeRecordHolder(View itemView) {
            super(itemView);
            directionView = itemView.findViewById(R.id.tvItemDirection);
            productView = itemView.findViewById(R.id.tvItemProduct);
            tradeTypeView = itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeView = itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceView = itemView.findViewById(R.id.tvItemTradePrice);
            tradeLotView = itemView.findViewById(R.id.tvItemTradeLot);
            handlingFeeView = itemView.findViewById(R.id.tvItemHandlingFee);
            openPositionIdView = itemView.findViewById(R.id.tvItemOpenPositionId);
            tradeIdView = itemView.findViewById(R.id.tvItemTradeId);
            forcedView = itemView.findViewById(R.id.trade_forced);
            openMarginView = itemView.findViewById(R.id.tvItemOpenMargin);

            // The shared regular font is applied to the six numeric and id fields only when
            // GTConfig holds one. Otherwise the layout's typeface stays.
            if (GTConfig.instance().fontRegular != null) {
                tradePriceView.setTypeface(GTConfig.instance().fontRegular);
                tradeLotView.setTypeface(GTConfig.instance().fontRegular);
                tradeIdView.setTypeface(GTConfig.instance().fontRegular);
                handlingFeeView.setTypeface(GTConfig.instance().fontRegular);
                openPositionIdView.setTypeface(GTConfig.instance().fontRegular);
                openMarginView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }
}
