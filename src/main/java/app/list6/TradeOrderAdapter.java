package app.list6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderCache;

import app.time.DateFormatter;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapter.BaseRecyclerAdapter;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TradeOrderAdapter extends BaseRecyclerAdapter {

    public Context context;
    public int type;
    public int state;
    public boolean showStatus;
    public String queryKey=StringDecoder.decode("","");
    public EstablishmentOccupy data;

    public TradeOrderAdapter(Context context, RecyclerView recyclerView, int type, int state, boolean showStatus) {
        super(context, recyclerView);
        this.type = type;
        this.state = state;
        this.showStatus = showStatus;
        this.data = new EstablishmentOccupy();
        this.context = context;
        data.load(OrderCache.getInstance().buildOrderPayload(type, state));
        notifyDataSetChanged();
    }


    @Override
    public void reload() {
        data.clear();
        data.load(OrderCache.getInstance().buildOrderPayload(type, state));
        notifyDataSetChanged();
    }

    @Override
    public void updateItem(int position) {
        super.updateItem(position);
        if (paused)
            return;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (data.get(i).getInt(StringDecoder.decode("","")) == position) {
                notifyItemChanged(i, data.get(i));
                return;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.honestprocedure;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View inflate, int viewType) {
        return new TradeOrderViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public LapWorried getItem(int layoutPosition) {
        if (layoutPosition < 0 || layoutPosition >= data.size()) {
            return null;
        }
        return data != null && data.get(layoutPosition) != null ? data.get(layoutPosition) : null;
    }

    public String getFirstOrderNo() {
        String firstOrderNo = "";
        if (data != null && data.header != null) {
            firstOrderNo = data.header.getString(StringDecoder.decode("",""));
        }
        return firstOrderNo;
    }

    public LapWorried findByOrderId(int orderId) {
        LapWorried awardVoucher = null;
        Iterator<LapWorried> iterator = data.getItems().iterator();
        while (iterator.hasNext()) {
            LapWorried next = iterator.next();
            if (orderId == next.getInt(StringDecoder.decode("",""))) {
                awardVoucher = next;
                break;
            }
        }
        return awardVoucher;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        LapWorried item = getItem(position);
        TradeOrderViewHolder holder = (TradeOrderViewHolder) h;
        holder.itemView.setTag(position);
        if (item != null) {
            holder.orderIdView.setText(StringDecoder.decode("","") + item.getInt(StringDecoder.decode("","")));
            bindItem(holder, item);
        }
        if (!showStatus && position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder h, List payloads) {
        LapWorried item = (LapWorried) payloads.get(0);
        TradeOrderViewHolder holder = (TradeOrderViewHolder) h;
        if (item != null)
            bindItem(holder, item);

    }    @Override

    public void updateItems(ArrayList<Integer> orderIds) {
        super.updateItems(orderIds);
        if (paused || orderIds == null || orderIds.size() <= 0)
            return;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < orderIds.size(); j++) {
                if (data.get(i).getInt(StringDecoder.decode("","")) == orderIds.get(j)) {
                    notifyItemChanged(i, data.get(i));
                }
            }
        }
    }

    public final synchronized void bindItem(TradeOrderViewHolder holder, LapWorried item) {
        tracker.track();
        holder.numView.setText(item.getString(StringDecoder.decode("","")));
        holder.openPriceView.setText(item.getString(StringDecoder.decode("","")));
        holder.orderNameView.setText(item.getString(StringDecoder.decode("","")));
        holder.orderTimeView.setText(DateFormatter.getInstance().formatDayTime(item.getInt(StringDecoder.decode("",""))));
        if (!showStatus) {
            holder.statusView.setText(StringDecoder.decode("",""));
            holder.statusView.setVisibility(View.GONE);
            return;
        }
        if (item.getInt(StringDecoder.decode("","")) == 0) {
            holder.statusView.setText(ImageName.getAppString(R.string.reasonableoverlook));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.mallconvert));
        } else if (item.getInt(StringDecoder.decode("","")) == 1) {
            holder.statusView.setText(ImageName.getAppString(R.string.secureliterally));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.amongbone));
        } else if (item.getInt(StringDecoder.decode("","")) == 2) {
            holder.statusView.setText(ImageName.getAppString(R.string.ultimatelyengine, "" + item.getString(StringDecoder.decode("",""))));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.videoguarantee));
        }
    }

    public void updateState(int state) {
        Iterator<LapWorried> items = data.getItems().iterator();
        while (items.hasNext()) {
            LapWorried item=items.next();
            item.putInt(StringDecoder.decode("",""), 2);
            item.putString(StringDecoder.decode("",""), state + "");
        }
        notifyDataSetChanged();
    }

    public class TradeOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdView;
        public TextView statusView;
        public TextView orderTimeView;
        public TextView orderNameView;
        public TextView openPriceView;
        public TextView numView;
        public View contentLayout;
        public View divider;

        public TradeOrderViewHolder(View itemView) {
            super(itemView);
            openPriceView = itemView.findViewById(R.id.trade_open_price);
            orderIdView = itemView.findViewById(R.id.trade_order_id);
            contentLayout = itemView.findViewById(R.id.rl_content);
            statusView = (TextView) itemView.findViewById(R.id.trade_status);
            numView = (TextView) itemView.findViewById(R.id.tv_trade_num);
            divider = itemView.findViewById(R.id.divide);
            orderNameView = (TextView) itemView.findViewById(R.id.trade_order_name);
            orderTimeView = (TextView) itemView.findViewById(R.id.trade_order_time);

            if (GTConfig.instance().fontRegular != null) {
                openPriceView.setTypeface(GTConfig.instance().fontRegular);
                orderNameView.setTypeface(GTConfig.instance().fontRegular);
                numView.setTypeface(GTConfig.instance().fontRegular);
                orderIdView.setTypeface(GTConfig.instance().fontRegular);
            }
        }

    }

}
