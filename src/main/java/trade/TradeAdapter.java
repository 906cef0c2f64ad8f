package trade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;
import app.ui.util.ActionHelper;
import app.webview.DateUtils;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.OfficeVirus;

import text.StringDecoder;

public class TradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String placeholder = StringDecoder.decode("", "");
    public Context context;
    public int selectedPosition = 0;

    public void appendItems(List<OfficeVirus.DataBeanX.DataBean> appendItems)
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }
        items.addAll(appendItems);
        notifyDataSetChanged();
    }

    public OfficeVirus.DataBeanX.DataBean getItem(int pos) {
        if (items != null && pos >= 0 && items.size() > pos) {
            return items.get(pos);
        }
        return null;
    }

    public void replaceItems(List<OfficeVirus.DataBeanX.DataBean> replaceItems)
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(replaceItems);
        notifyDataSetChanged();
    }

    public List<OfficeVirus.DataBeanX.DataBean> items;

    public TradeAdapter(Context context, List<OfficeVirus.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeViewHolder(LayoutInflater.from(context).inflate(R.layout.minorrise, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            TradeViewHolder tradeViewHolder = (TradeViewHolder) holder;
            tradeViewHolder.itemView.setTag(position);
            OfficeVirus.DataBeanX.DataBean item = getItem(position);

            if (item == null) {
                return;
            }

            int selectedColor = R.color.liftventure;
            int unSelectedColor = R.color.objectivecustomer;
            int buyType = R.string.locatejury;
            int sellType = R.string.dailyintention;


            if (item.getDirection().equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))) {
                    tradeViewHolder.tradeTypeText.setTextColor(context.getResources().getColor(selectedColor));
                    tradeViewHolder.directionText.setTextColor(context.getResources().getColor(selectedColor));
                }
                else {
                    tradeViewHolder.tradeTypeText.setTextColor(context.getResources().getColor(unSelectedColor));
                    tradeViewHolder.directionText.setTextColor(context.getResources().getColor(unSelectedColor));
                }
                tradeViewHolder.directionText.setText(
                        ImageName.getAppString(buyType));

            } else {

                if (GTConfig.instance().getColorStyle().equals(StringDecoder.decode("", ""))) {
                    tradeViewHolder.tradeTypeText.setTextColor(context.getResources().getColor(unSelectedColor));
                    tradeViewHolder.directionText.setTextColor(context.getResources().getColor(unSelectedColor));
                }
                else {
                    tradeViewHolder.tradeTypeText.setTextColor(context.getResources().getColor(selectedColor));
                    tradeViewHolder.directionText.setTextColor(context.getResources().getColor(selectedColor));
                }

                tradeViewHolder.directionText.setText(
                        ImageName.getAppString(sellType));
            }

            LapWorried factory = OrderCache.getInstance().getProduct(item.getTickNo());
            if (factory != null) {
                tradeViewHolder.productText.setText(factory.getString(StringDecoder.decode("", "")));
            } else {
                tradeViewHolder.productText.setText(item.getDisplayName());
            }

            tradeViewHolder.tradeTimeText.setText(
                    DateUtils.formatTimestamp(item.getSetupTime() + "", null));
            tradeViewHolder.tradePriceText.setText(item.getOpenPrice());

            tradeViewHolder.tradeLotText.setText(item.getVolume());

            // 开仓订单号
            tradeViewHolder.openPositionIdText.setText(StringDecoder.decode("", "") + item.getPositionId());
            if (!TextUtils.isEmpty(item.getLossToValue()) && !item.getLossToValue().equals(StringDecoder.decode("", "")) ) {
                // 亏损
                tradeViewHolder.lossText.setText(item.getLossToValue());
            } else {
                tradeViewHolder.lossText
                        .setText(ImageName.getAppString(R.string.nearbyexception));
            }
            if (!TextUtils.isEmpty(item.getProfitToValue()) && !item.getProfitToValue().equals(StringDecoder.decode("", ""))) {
                // 盈利
                tradeViewHolder.winText.setText(item.getProfitToValue());
            } else {
                tradeViewHolder.winText
                        .setText(ImageName.getAppString(R.string.nearbyexception));
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Position订单Holder
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder {

        public View rootLayout;
        public TextView directionText;
        public TextView productText;
        public TextView tradeTypeText;
        public TextView tradeTimeText;
        public TextView tradePriceText;
        public TextView winText;
        public TextView lossText;
        public TextView openPositionIdText;
        public TextView tradeLotText;

        public TradeViewHolder(View itemView) {
            super(itemView);
            directionText = itemView.findViewById(R.id.tvItemDirection);
            productText = itemView.findViewById(R.id.tvItemProduct);
            tradeTypeText = itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeText = itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceText = itemView.findViewById(R.id.tvItemTradePrice);
            tradeLotText = itemView.findViewById(R.id.tvItemTradeLot);
            winText = itemView.findViewById(R.id.tvWinView);
            openPositionIdText = itemView.findViewById(R.id.tvItemOpenPositionId);
            lossText = itemView.findViewById(R.id.tvLossView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionHelper.checkThrottle()) {
                        return;
                    }

                    int position = (Integer) itemView.getTag();
                    OfficeVirus.DataBeanX.DataBean item = getItem(position);
                    if (null != item) {
                        ActivityManager.startDieCookingActivity((Activity) TradeAdapter.this.context, item.getPositionId(), item.getDirection(), item.getDisplayName(), item.getTickNo());
                    }
                }
            });

            // 设置字体
            if (GTConfig.instance().fontRegular != null) {
                tradePriceText.setTypeface(GTConfig.instance().fontRegular);
                tradeLotText.setTypeface(GTConfig.instance().fontRegular);
                lossText.setTypeface(GTConfig.instance().fontRegular);
                winText.setTypeface(GTConfig.instance().fontRegular);
                openPositionIdText.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }

}
