/*
 * Shows a list of trade record beans as rows, one TradeViewHolder per row. onBindViewHolder turns
 * each bean's numeric trade type and direction into a label and picks colours for the direction
 * and the profit from a setting read from GTConfig. It also fills the product, time, price,
 * volume, id and swap fields. Product names come from OrderCache when it holds the bean's tick
 * number, and from the bean otherwise. The list is held by reference and changed through addItems
 * and replaceItems, and each of these ends in a full notifyDataSetChanged.
 */
package app.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.webview.DateUtils;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.association.virus.TradeRecordResponse;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * Extends RecyclerView.Adapter directly, so inflation happens here in onCreateViewHolder with the
 * context passed to the constructor.
 */
public class TradeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String label = StringDecoder.decode("","");
    public List<TradeRecordResponse.DataBeanX.DataBean> items;
    public Context context;
    public int position = 0;

    /**
     * Keeps the caller's list itself, so later addItems and replaceItems calls change that same
     * list. A null list is allowed and shows no rows.
     */
    public TradeRecordAdapter(Context context, List<TradeRecordResponse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates the list lazily, so addItems works even when the constructor got null. The new beans
     * go after the existing ones.
     */
    public void addItems(List<TradeRecordResponse.DataBeanX.DataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public TradeRecordResponse.DataBeanX.DataBean getItem(int position) {
        // The null check comes first and the bounds check second, so a null list or a position
        // outside 0 to size-1 returns null.
        if ( this.items != null && position >= 0 && this.items.size() > position) {
            return this.items.get(position);
        } else
            return null;
    }

    /**
     * Clears the existing list and then copies into it instead of swapping the reference. Passing
     * the adapter's own list therefore leaves it empty, because it is cleared before addAll reads
     * it.
     */
    public void replaceItems(List<TradeRecordResponse.DataBeanX.DataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // All binding sits in one try block. An exception part way through stops the rest of that
        // row from being filled and is otherwise ignored.
        try {
            TradeViewHolder mHolder = (TradeViewHolder) holder;
            final TradeRecordResponse.DataBeanX.DataBean item = getItem(position);
            // With no bean, the holder keeps whatever it showed for its previous position.
            if (item == null) {
                return;
            }
            // Trade types 32, 16, 4, 2 and 1 each select their own label resource and share the
            // same direction and colour rules. Any other value leaves the direction view as last
            // set on this recycled holder. Example: type 16 with the matching direction and the
            // matching GTConfig value gives colour liftventure and the text expensetoward, a
            // space, then assistanceformula.
            switch (item.getTradeType()) {
                case 32:
                {
                    // The direction constant decides the second word: assistanceformula when it
                    // matches, and interestedmention otherwise.
                    if (item.getDirection().equals(StringDecoder.decode("",""))) {
                        // GTConfig.instance().getAvatarUrl() matching this constant gives
                        // liftventure for the matching direction and objectivecustomer for the
                        // other. Without that match, the two colours swap.
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        // The label and the second word are joined with a single space.
                        mHolder.direction.setText(ImageName.getAppString(R.string.onlineinvest )+" "+ImageName.getAppString(R.string.assistanceformula));
                    } else {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        mHolder.direction.setText(ImageName.getAppString(R.string.onlineinvest )+" "+ImageName.getAppString(R.string.interestedmention));
                    }
                    break;
                }
                // Follows the same rules as case 32, with expensetoward as the label.
                case 16:
                {
                    if (item.getDirection().equals(StringDecoder.decode("",""))) {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        mHolder.direction.setText(ImageName.getAppString(R.string.expensetoward )+" "+ImageName.getAppString(R.string.assistanceformula));
                    } else {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        mHolder.direction.setText(ImageName.getAppString(R.string.expensetoward )+" "+ImageName.getAppString(R.string.interestedmention));
                    }
                    break;
                }
                // Follows the same rules as case 32, with oldlaugh as the label.
                case 4:
                {
                    if (item.getDirection().equals(StringDecoder.decode("",""))) {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        mHolder.direction.setText(ImageName.getAppString(R.string.oldlaugh )+" "+ImageName.getAppString(R.string.assistanceformula));
                    } else {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        mHolder.direction.setText(ImageName.getAppString(R.string.oldlaugh )+" "+ImageName.getAppString(R.string.interestedmention));
                    }
                    break;
                }
                // Follows the same rules as case 32, with visionliterally as the label.
                case 2:
                {
                    if (item.getDirection().equals(StringDecoder.decode("",""))) {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        mHolder.direction.setText(ImageName.getAppString(R.string.visionliterally )+" "+ImageName.getAppString(R.string.assistanceformula));
                    } else {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        mHolder.direction.setText(ImageName.getAppString(R.string.visionliterally )+" "+ImageName.getAppString(R.string.interestedmention));
                    }
                    break;
                }
                // Follows the same rules as case 32, with eliteaccomplish as the label.
                case 1:
                {
                    if (item.getDirection().equals(StringDecoder.decode("",""))) {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        mHolder.direction.setText(ImageName.getAppString(R.string.eliteaccomplish )+" "+ImageName.getAppString(R.string.assistanceformula));
                    } else {
                        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("","")))
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                        else
                            mHolder.direction.setTextColor(context.getResources().getColor(R.color.liftventure));
                        mHolder.direction.setText(ImageName.getAppString(R.string.eliteaccomplish)+" "+ImageName.getAppString(R.string.interestedmention));
                    }
                    break;
                }
            }

            // Cached product data takes priority over the bean's own display name, and the lookup
            // key is the tick number.
            LapWorried product = OrderCache.getInstance().getProduct(item.getTickNo());

            if (product != null) {
                // The product's name is read under a decoded key.
                String displayName = product.getString(StringDecoder.decode("",""));
                mHolder.product.setText(displayName);
            } else
                mHolder.product.setText(item.getDisplayName());

            // Timestamps are turned into strings by concatenation before formatting, and the
            // second argument is passed as null.
            mHolder.tradeTime.setText(DateUtils.formatTimestamp(item.getTradeTime()+"", null));
            mHolder.openTime.setText(DateUtils.formatTimestamp(item.getOpenTime()+"",null));
            mHolder.openPrice.setText(item.getOpenPrice()+"");
            // The position id is shown with a decoded prefix before the open number, and
            // openPendingId below does the same with the deal id.
            mHolder.positionId.setText(StringDecoder.decode("","")+item.getOpenNo());
            mHolder.closePrice.setText(item.getTradePrice()+"");
            mHolder.tradeLot.setText(item.getTradeVolume()+"");
            // Profit is a string, and its colour depends on whether it contains a decoded marker.
            // The same GTConfig value flips the colour pair: on a match, containing the marker
            // gives objectivecustomer and not containing it gives liftventure, and the other way
            // round otherwise. A null profit makes contains throw, and the catch below ends
            // binding for the row.
            String winLoss = item.getProfit();
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("",""))) {
                if (winLoss.contains(StringDecoder.decode("",""))) {
                    mHolder.winLoss.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                } else {
                    mHolder.winLoss.setTextColor(context.getResources().getColor(R.color.liftventure));
                }
            } else {
                if (winLoss.contains(StringDecoder.decode("",""))) {
                    mHolder.winLoss.setTextColor(context.getResources().getColor(R.color.liftventure));
                } else {
                    mHolder.winLoss.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                }
            }
            mHolder.winLoss.setText(item.getProfit()+"");
            mHolder.openPendingId.setText(StringDecoder.decode("","")+item.getDealId());
            mHolder.lixi.setText(item.getSwap() + "");
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself, while
        // the parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.gladreference,parent,false );
        RecyclerView.ViewHolder holder = new TradeViewHolder(view);
        return holder;
    }

    /**
     * Looks up all eleven text views once per inflated row, so binding only sets text and colour.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder {
        /**
         * lixi shows the bean's swap value.
         */
        public TextView lixi,direction,product,tradeTime,openTime,openPrice,positionId,closePrice,tradeLot,winLoss,openPendingId;
        public TradeViewHolder(@NonNull View itemView) {
            super(itemView);
            direction = itemView.findViewById(R.id.tvItemDirection);
            product = itemView.findViewById(R.id.tvItemProduct);
            tradeTime = itemView.findViewById(R.id.tvItemTradeTime);
            closePrice = itemView.findViewById(R.id.tvItemClosePrice);
            openPrice = itemView.findViewById(R.id.tvItemOpenPrice);
            positionId = itemView.findViewById(R.id.tvItempositionId);
            tradeLot = itemView.findViewById(R.id.tvItemTradeLot);
            winLoss = itemView.findViewById(R.id.tvItemWinLoss);
            openTime = itemView.findViewById(R.id.tvItemOpenTime);
            openPendingId = itemView.findViewById(R.id.tvItemOpenPendingId);
            lixi = itemView.findViewById(R.id.tvItemlixi);
            // The regular font is applied once, when the holder is created, and only to the
            // numeric fields. Direction, product and tradeTime keep the layout's typeface, and a
            // font set in GTConfig later reaches only holders created afterwards.
            if (GTConfig.instance().fontRegular != null) {
                closePrice.setTypeface(GTConfig.instance().fontRegular);
                openPrice.setTypeface(GTConfig.instance().fontRegular);
                positionId.setTypeface(GTConfig.instance().fontRegular);
                tradeLot.setTypeface(GTConfig.instance().fontRegular);
                winLoss.setTypeface(GTConfig.instance().fontRegular);
                openTime.setTypeface(GTConfig.instance().fontRegular);
                openPendingId.setTypeface(GTConfig.instance().fontRegular);
                lixi.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }
}
