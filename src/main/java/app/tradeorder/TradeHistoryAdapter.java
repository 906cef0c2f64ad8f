/*
 * Shows trade-history records in a RecyclerView and keeps them in a list that callers change in
 * three ways. replaceItems swaps in a whole set, addNewItems appends records whose deal id is not
 * already present, and addLatest puts a single newest record on top. Each of these creates the
 * list if it is still null, and getItemCount reports 0 until then. Binding fills eight text views
 * and takes the product name from OrderCache when it knows the tick number, falling back to the
 * record's display name.
 */
package app.tradeorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cookie.self.association.remaining.LapWorried;

import establishment.application.loan.expand.SegmentRaise;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.core.OrderCache;

import app.theme.ThemeManager;

import app.webview.DateUtils;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TradeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String tag = StringDecoder.decode("", "");
    
    public List<SegmentRaise.DataBeanX.DataBean> items;
    public Context context;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param initialItems 初始数据列表
     */
    public TradeHistoryAdapter(Context context, List<SegmentRaise.DataBeanX.DataBean> initialItems) {
        this.context = context;
        // The list is stored by reference, not copied, so the mutators below change the caller's
        // list in place.
        this.items = initialItems;
    }

    /**
     * 添加新数据，去重后添加到列表
     * 
     * @param newItems 新数据列表
     */
    public void addNewItems(List<SegmentRaise.DataBeanX.DataBean> newItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        
        // 获取已有ID列表
        List<Object> existingIds = new ArrayList<>();
        // Deal ids are compared with equals through List.contains, so the cost is existing × new
        // comparisons.
        for (SegmentRaise.DataBeanX.DataBean item : items) {
            existingIds.add(item.getDealId());
        }
        
        // 添加不重复的条目
        List<SegmentRaise.DataBeanX.DataBean> uniqueItems = new ArrayList<>();
        // New records are checked only against the records already held, not against each other.
        // With existing ids [1,2] and new ids [2,3,3], both records with id 3 are appended.
        // newItems must not be null.
        for (SegmentRaise.DataBeanX.DataBean item : newItems) {
            if (!existingIds.contains(item.getDealId())) {
                uniqueItems.add(item);
            }
        }
        
        items.addAll(uniqueItems);
        notifyDataSetChanged();
    }

    /**
     * 根据位置获取数据项
     */
    public SegmentRaise.DataBeanX.DataBean getItem(int position) {
        // A null list or a position out of range gives null, and onBindViewHolder skips the row in
        // that case.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 替换所有数据
     */
    public void replaceItems(List<SegmentRaise.DataBeanX.DataBean> newItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing and then adding keeps the same list object; newItems must not be null.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 添加新数据到顶部
     */
    public void addLatest(List<SegmentRaise.DataBeanX.DataBean> newItems) {
        // A null or empty batch changes nothing.
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        
        if (items == null) {
            items = new ArrayList<>();
        } else if (items.size() > 200) {
            items.clear();
        }
        
        // 空列表直接添加
        if (items.size() == 0) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            // 检查是否重复
            SegmentRaise.DataBeanX.DataBean newestItem = newItems.get(0);
            SegmentRaise.DataBeanX.DataBean currentFirstItem = items.get(0);
            
            if (!newestItem.getProfit().equals(currentFirstItem.getProfit())) {
                items.add(0, newestItem);
                // A single inserted row is signalled, so RecyclerView can animate it instead of
                // redrawing everything.
                notifyItemInserted(0);
            }
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is caught and ignored, and the row keeps whatever it showed
        // before.
        try {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            SegmentRaise.DataBeanX.DataBean item = getItem(position);
            
            if (item == null) {
                return;
            }
            
            // 设置用户名
            viewHolder.user.setText(ImageName.getAppString(R.string.injuryeuropean)+item.getMobilePhone());
            
            // 设置日期
            viewHolder.date.setText(DateUtils.formatDate(item.getTradeTime()+"",null));
            
            // 设置产品名称
            LapWorried order = OrderCache.getInstance().getProduct(item.getTickNo());
            // A cached product's name comes first; records that OrderCache does not know by tick
            // number use their own display name.
            if (order != null) {
                viewHolder.productName.setText(order.getString(StringDecoder.decode("", "")));
            } else {
                viewHolder.productName.setText(item.getDisplayName());
            }
            
            // 设置类型图标
            if (item.getOpenDirection().equals(StringDecoder.decode("", ""))) {
                // getOpenDirection must not be null. A match sets trend 1 with one label, and
                // anything else sets trend -1 with the other label.
                ThemeManager.getInstance().setTrendBackground(viewHolder.typeIcon, 1);
                viewHolder.typeIcon.setText(ImageName.getAppString(R.string.assistanceformula));
            } else {
                ThemeManager.getInstance().setTrendBackground(viewHolder.typeIcon, -1);
                viewHolder.typeIcon.setText(ImageName.getAppString(R.string.interestedmention));
            }
            
            // 设置盈利值
            viewHolder.profitValue.setText(item.getProfit()+ImageName.getAppString(R.string.schedulecounselor));
            // The profit text is always styled with trend 1, whatever the profit's sign.
            ThemeManager.getInstance().setTrendTextColor(viewHolder.profitValue, 1);
            
            // 设置数值
            viewHolder.value.setText(item.getTradeVolume()+ImageName.getAppString(R.string.typicallittle));
            
            // 设置开仓和平仓价格
            viewHolder.openValue.setText(item.getOpenPrice());
            viewHolder.closeValue.setText(item.getTradePrice());
        } catch (Exception e) {
            // 绑定失败时忽略
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.boardshe, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * 历史记录项视图持有者
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView user;           // 用户名
        public TextView date;           // 日期
        public TextView typeIcon;       // 类型图标
        public TextView productName;    // 产品名称
        public TextView profitValue;    // 盈利值
        public TextView value;          // 数值
        public TextView openValue;      // 开仓价格
        public TextView closeValue;     // 平仓价格

        /**
         * Each holder looks up its eight text views once, so binding only sets their text.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            user = (TextView) itemView.findViewById(R.id.tv_user);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            typeIcon = (TextView) itemView.findViewById(R.id.tv_type_icon);
            productName = (TextView) itemView.findViewById(R.id.tv_product_name);
            profitValue = (TextView) itemView.findViewById(R.id.tv_profit_value);
            value = (TextView) itemView.findViewById(R.id.tv_value);
            closeValue = (TextView) itemView.findViewById(R.id.tv_close_value);
            openValue = (TextView) itemView.findViewById(R.id.tv_open_value);
        }
    }
}
