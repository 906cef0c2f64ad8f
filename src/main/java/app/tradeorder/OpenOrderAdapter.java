/*
 * Shows a list of orders in a RecyclerView, filled from the records OrderCache builds for the
 * adapter's type and period and held in an EstablishmentOccupy container. A full bind writes the
 * order-id line and then calls bindRow. Updates by order code find the matching row and pass its
 * record as the payload to notifyItemChanged, so onBindItemPayloads hands it back to bindRow and
 * only the order fields are redrawn. Both update paths do nothing while updatesPaused is set. The
 * showLastDivider flag controls the last row's divider and also whether bindRow shows the status
 * and close price.
 */
package app.tradeorder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.core.OrderCache;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import adapter.BaseRecyclerAdapter;

public class OpenOrderAdapter extends BaseRecyclerAdapter {

    public String tag = StringDecoder.decode("", "");

    /**
     * type and period are kept so that reload can rebuild exactly the same order set that the
     * constructor loaded.
     */
    public int type;
    public int period;
    public boolean showLastDivider;
    public EstablishmentOccupy data;
    public Context context;


    public OpenOrderAdapter(Context context, RecyclerView mRecyclerView,int type, int period, boolean showLastDivider) {
        super(context, mRecyclerView);
        this.type = type;
        this.period = period;
        this.showLastDivider = showLastDivider;
        data = new EstablishmentOccupy();
        this.context = context;
        // The data is loaded in the constructor, so getItemCount is already correct before the
        // adapter is attached.
        data.load(OrderCache.getInstance().buildOrderPayload(type,period));
        notifyDataSetChanged();
    }

    @Override
    public void reload() {
        // The container is emptied before it is reloaded with the same type and period used at
        // construction.
        data.clear();
        data.load(OrderCache.getInstance().buildOrderPayload(type,period));
        notifyDataSetChanged();
    }

    /**
     * 更新单个item
     */
    @Override
    public void updateItem(int orderCode) {
        // The superclass runs first even when updates are paused, so its own bookkeeping still
        // happens.
        super.updateItem(orderCode);
        if (updatesPaused) {
            return;
        }
        int size = data.size();
        // This is a linear scan that stops at the first row whose code matches, so only that row
        // is refreshed.
        for (int i = 0; i < size; i++) {
            int key = data.get(i).getInt(StringDecoder.decode("", ""));

            if (key == orderCode) {
                notifyItemChanged(i, data.get(i));
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gatherthe;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View root, int viewType) {
        return new OrderViewHolder(root);
    }

    @Override
    public void updateItems(ArrayList<Integer> orderCodeList) {
        super.updateItems(orderCodeList);
        if (updatesPaused) {
            return;
        }
        // A null or empty list does nothing. Otherwise every row is checked against every code,
        // which costs rows × codes comparisons (for example, 50 rows and 3 codes give 150), and
        // every matching row is refreshed.
        if (orderCodeList != null && orderCodeList.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < orderCodeList.size(); j++) {
                    int key = data.get(i).getInt(StringDecoder.decode("", ""));
                    if (key == orderCodeList.get(j)) {
                        notifyItemChanged(i, data.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LapWorried item = getItem(position);

        OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // The bound position is stored as the row view's tag so that code reading the tag can
        // recover it.
        orderHolder.itemView.setTag(position);

        // If the position has no record, the text views keep whatever a recycled holder showed
        // before, but the divider below is still set.
        if (item != null) {
            orderHolder.orderId.setText(ImageName.getAppString(R.string.neckcontract)+StringDecoder.decode("", "") + item.getInt(StringDecoder.decode("", "")));
            bindRow(orderHolder, item);
        }

        // Both branches set the visibility explicitly because holders are recycled. For example,
        // with 5 rows and showLastDivider false, only position 4 hides its divider.
        if (!showLastDivider) {
            if (position == getItemCount() - 1) {
                orderHolder.divider.setVisibility(View.GONE);
            } else {
                orderHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            orderHolder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is used, and it must be the record that updateItem or updateItems
        // passed in.
        LapWorried newItem = (LapWorried) payloads.get(0);

        OrderViewHolder orderHolder = (OrderViewHolder) holder;
        if (newItem != null) {
            bindRow(orderHolder, newItem);
        }
    }

    public LapWorried getItem(int position) {
        // Positions outside 0..size-1, or empty slots, give null instead of throwing.
        if (position >= 0 && position < data.size() && data != null && data.get(position) != null) {
            return data.get(position);
        } else {
            return null;
        }
    }

    public String getFirstItemCode() {
        String code = "";
        // The method returns an empty string when nothing has been loaded or there is no first
        // record.
        if (data != null && data.first != null) {
            code = data.first.getString(StringDecoder.decode("", ""));
        }
        return code;
    }

    public LapWorried findByCode(int sn) {
        List<LapWorried> items = data.getItems();
        // This is a linear search that returns the first record with a matching code, or null if
        // none matches.
        for (LapWorried item : items) {
            int s = item.getInt(StringDecoder.decode("", ""));
            if (sn == s) {
                return item;
            }
        }
        return null;
    }

    public void setAllStatus(int status) {
        List<LapWorried> items = data.getItems();
        for (LapWorried item : items) {
            // Every record gets the same fixed int 2 and the given status as a string, and then
            // the whole list is redrawn.
            item.putInt(StringDecoder.decode("", ""), 2);
            item.putString(StringDecoder.decode("", ""), "" + status);
        }
        notifyDataSetChanged();
    }

    public final synchronized void bindRow(OrderViewHolder orderHolder, LapWorried item) {
        // The method is synchronized on the adapter, so a full bind and a payload bind of rows
        // never run bindRow at the same time. It also records every call through tracker.
        tracker.track();
        orderHolder.tradeNum.setText(item.getString(StringDecoder.decode("", "")));
        orderHolder.openPrice.setText(item.getString(StringDecoder.decode("", "")));

        // The int code picks the label, colour and close price: 0 and 2 blank the close price, and
        // 1 shows it. Any other code leaves status and close price exactly as the recycled holder
        // had them.
        if (showLastDivider) {
            if (item.getInt(StringDecoder.decode("", "")) == 0) {
                orderHolder.status.setText(ImageName.getAppString(R.string.beanshake));
                orderHolder.status.setTextColor(context.getResources().getColor(R.color.mallconvert));
                orderHolder.closePrice.setText(StringDecoder.decode("", ""));
            } else if (item.getInt(StringDecoder.decode("", "")) == 1) {
                orderHolder.status.setText(ImageName.getAppString(R.string.servestir));
                orderHolder.status.setTextColor(context.getResources().getColor(R.color.amongbone));
                orderHolder.closePrice.setText(item.getString(StringDecoder.decode("", "")));
            } else if (item.getInt(StringDecoder.decode("", "")) == 2) {
                orderHolder.closePrice.setText(StringDecoder.decode("", ""));
                // The status text is the unusualno resource formatted with the record's string
                // value.
                orderHolder.status.setText(ImageName.getAppString(R.string.unusualno,""+ item.getString(StringDecoder.decode("", ""))));
                orderHolder.status.setTextColor(context.getResources().getColor(R.color.videoguarantee));
            }
        } else {
            orderHolder.closePrice.setText(StringDecoder.decode("", ""));
            orderHolder.status.setText(StringDecoder.decode("", ""));
            orderHolder.status.setVisibility(View.GONE);
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderId, openPrice, closePrice, status, tradeNum;
        public View content, divider;

        /**
         * The views are looked up once per holder, so binding only sets text on them. The custom
         * font is applied only when GTConfig has one loaded.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            openPrice = (TextView) itemView.findViewById(R.id.trade_open_price);
            orderId = (TextView) itemView.findViewById(R.id.trade_order_id);
            content = itemView.findViewById(R.id.rl_content);
            status = (TextView) itemView.findViewById(R.id.trade_status);
            tradeNum = (TextView) itemView.findViewById(R.id.tv_trade_num);
            divider = itemView.findViewById(R.id.divide);
            closePrice = (TextView) itemView.findViewById(R.id.trade_close_price);

            // Apply custom font
            if (GTConfig.instance().fontRegular != null) {
                openPrice.setTypeface(GTConfig.instance().fontRegular);
                closePrice.setTypeface(GTConfig.instance().fontRegular);
                tradeNum.setTypeface(GTConfig.instance().fontRegular);
                orderId.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }
}
