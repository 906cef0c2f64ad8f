/*
 * Shows trade detail records in a RecyclerView, one row of text views per
 * SoundStruggle.DataBeanX.DataBean. The record type and direction pick the direction label, and
 * its colour is swapped depending on whether GTConfig's avatar URL equals a decoded value. The
 * product name comes from OrderCache when the tick number is cached and otherwise from the record.
 * Status, time, price, volume, deal and order ids, validity and execution price follow. Records
 * can be appended or replaced; both create the list on demand and redraw every row.
 */
package app.trade.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.webview.DateUtils;

import app.text4.StringUtils;

import app.core.OrderCache;

import text.StringDecoder;

import supposed.character.couch.behind.ImageName;

import yesterday.historic.branch.consultant.SoundStruggle;

/**
 * 功能：成交明细Adapter
 */
public class TradeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<SoundStruggle.DataBeanX.DataBean> records;
    public String defaultText = StringDecoder.decode("", "");
    public int selectedIndex = 0;

    /**
     * The list is stored by reference, so addRecords and replaceRecords change the caller's list
     * in place.
     */
    public TradeRecordAdapter(Context context, List<SoundStruggle.DataBeanX.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Appends after any existing records; a null argument makes addAll throw.
     */
    public void addRecords(List<SoundStruggle.DataBeanX.DataBean> tempRecords) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.addAll(tempRecords);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a missing list or an out-of-range position, which onBindViewHolder treats
     * as nothing to bind.
     */
    public SoundStruggle.DataBeanX.DataBean getRecord(int position) {
        if (records != null && position >= 0 && records.size() > position) {
            return records.get(position);
        }
        return null;
    }

    /**
     * Clears and then refills, so passing the adapter's own list leaves it empty because clearing
     * also empties the source.
     */
    public void replaceRecords(List<SoundStruggle.DataBeanX.DataBean> tempRecords) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.clear();
        records.addAll(tempRecords);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the row and still
        // apply the parent's layout params.
        return new TradeViewHolder(LayoutInflater.from(context).inflate(R.layout.loosehole, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            TradeViewHolder viewHolder = (TradeViewHolder) holder;
            SoundStruggle.DataBeanX.DataBean record = getRecord(position);
            if (record == null) {
                return;
            }
            // A type that matches neither key leaves directionView's label and colour as they
            // were.
            String type = record.getType();
            if (type.equals(StringDecoder.decode("", ""))) {
                if (record.getDirection().equals(StringDecoder.decode("", ""))) {
                    // The two colours swap when the avatar check flips. For this direction, a
                    // match gives liftventure and no match gives objectivecustomer. The other
                    // direction reverses this.
                    if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", "")))
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    else
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    viewHolder.directionView.setText(ImageName.getAppString(R.string.heyheadline));
                } else {
                    if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", "")))
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    else
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    viewHolder.directionView.setText(ImageName.getAppString(R.string.basiswedding));
                }
            } else if (type.equals(StringDecoder.decode("", ""))) {
                if (record.getDirection().equals(StringDecoder.decode("", ""))) {
                    if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", "")))
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    else
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    viewHolder.directionView.setText(ImageName.getAppString(R.string.marriedhome));
                } else {
                    if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", "")))
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                    else
                        viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.liftventure));
                    viewHolder.directionView.setText(ImageName.getAppString(R.string.enormousminister));
                }
            }

            // The cached product's name takes priority over the name carried in the record.
            LapWorried product = OrderCache.getInstance().getProduct(record.getTickNo());
            if (product != null) {
                viewHolder.productView.setText(product.getString(StringDecoder.decode("", "")));
            } else {
                viewHolder.productView.setText(record.getName());
            }

            // Only four statuses set a label; any other value leaves tradeTypeView unchanged.
            String status = record.getStatus();
            if (status.equals(StringDecoder.decode("", ""))) {
                viewHolder.tradeTypeView.setText(ImageName.getAppString(R.string.dinnerexpense));
            } else if (status.equals(StringDecoder.decode("", ""))) {
                viewHolder.tradeTypeView.setText(ImageName.getAppString(R.string.bearexpose));
            } else if (status.equals(StringDecoder.decode("", ""))) {
                viewHolder.tradeTypeView.setText(ImageName.getAppString(R.string.agencyorganize));
            } else if (status.equals(StringDecoder.decode("", ""))) {
                viewHolder.tradeTypeView.setText(ImageName.getAppString(R.string.highlystand));
            }

            // The timestamp is turned into a string before formatting, with null passed as the
            // second argument.
            viewHolder.tradeTimeView.setText(DateUtils.formatTimestamp(record.getRequesttime() + "", null));
            viewHolder.tradePriceView.setText(record.getRequestprice() + "");

            viewHolder.tradeLotView.setText(record.getRequestvolume() + "");
            // Either a blank deal id or a deal id of 0 gets the placeholder text; otherwise a
            // prefix is joined to the id.
            if (StringUtils.isBlank(record.getDealid()) || record.getDealid() == 0)
                viewHolder.successIdView.setText(StringDecoder.decode("", ""));
            else
                viewHolder.successIdView.setText(StringDecoder.decode("", "") + record.getDealid());

            viewHolder.openPendingIdView.setText(StringDecoder.decode("", "") + record.getOrderid());

            // Only two expiry types set the validity text; others leave it unchanged.
            if (record.getExpiretype().equals(StringDecoder.decode("", "")))
                viewHolder.validityIdView.setText(ImageName.getAppString(R.string.duecommon));
            else if (record.getExpiretype().equals(StringDecoder.decode("", "")))
                viewHolder.validityIdView.setText(ImageName.getAppString(R.string.disagreeintelligence));


            // A blank execution price, or one equal to the decoded value, shows placeholder text
            // instead of the price.
            if (StringUtils.isBlank(record.getExecprice()) || record.getExecprice().equals(StringDecoder.decode("", "")))
                viewHolder.successPriceView.setText(StringDecoder.decode("", ""));
            else
                viewHolder.successPriceView.setText(record.getExecprice() + "");

            // Reset on every bind because the reason branch below may shrink the text, and holders
            // are reused between rows.
            viewHolder.successPriceView.setTextSize(15);

            // In this status the price cell shows the comment reason instead. A reason longer than
            // six characters drops the size to 13, so a 7-character reason shows at 13 and a
            // 6-character one stays at 15.
            if (record.getStatus().equals(StringDecoder.decode("", ""))) {
                viewHolder.successPriceTitleView.setText(ImageName.getAppString(R.string.difficultyheat));
                if (StringUtils.isBlank(record.getCommentReason()))
                    viewHolder.successPriceView.setText(StringDecoder.decode("", ""));
                else {
                    String reason;


                    reason = record.getCommentReason().toString();

                    viewHolder.successPriceView.setText(reason);
                    if (reason.length() > 6)
                        viewHolder.successPriceView.setTextSize(13);

                }
            } else
                viewHolder.successPriceTitleView.setText(ImageName.getAppString(R.string.hellarrest));


        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching getRecord's null handling.
        return records == null ? 0 : records.size();
    }

    public class TradeViewHolder extends RecyclerView.ViewHolder {
        public TextView directionView;
        public TextView productView;
        public TextView tradeTypeView;
        public TextView tradeTimeView;
        public TextView tradePriceView;
        public TextView successPriceView;

        public TextView tradeLotView;
        public TextView successIdView;
        public TextView openPendingIdView;
        public TextView validityIdView;
        public TextView successPriceTitleView;

        /**
         * Views are looked up once here, so binding only sets their content.
         */
        public TradeViewHolder(View itemView) {
            super(itemView);
            directionView = itemView.findViewById(R.id.tvItemDirection);
            productView = itemView.findViewById(R.id.tvItemProduct);
            tradeTypeView = itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeView = itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceView = itemView.findViewById(R.id.tvItemTradePrice);
            successPriceView = itemView.findViewById(R.id.tvItemSuccessPrice);

            tradeLotView = itemView.findViewById(R.id.tvItemTradeLot);
            successIdView = itemView.findViewById(R.id.tvItemSuccessId);
            openPendingIdView = itemView.findViewById(R.id.tvItemOpenPendingId);
            validityIdView = itemView.findViewById(R.id.tvItemyouxiaoqiId);
            successPriceTitleView = itemView.findViewById(R.id.success_price_title);

            // 设置字体
            if (GTConfig.instance().fontRegular != null) {
                tradePriceView.setTypeface(GTConfig.instance().fontRegular);
                successPriceView.setTypeface(GTConfig.instance().fontRegular);
                tradeLotView.setTypeface(GTConfig.instance().fontRegular);
                successIdView.setTypeface(GTConfig.instance().fontRegular);
                openPendingIdView.setTypeface(GTConfig.instance().fontRegular);
                validityIdView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }

}
