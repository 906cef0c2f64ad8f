/*
 * Shows a list of record beans in a RecyclerView, with one row layout per item. Callers fill or
 * swap the backing list through appendItems and replaceItems, and each of these redraws the whole
 * list. onBindViewHolder turns one bean into text: a report-type label looked up from a string
 * resource, an id, amounts, a signed income-or-expenditure value and a formatted time. The value's
 * colour depends on a global GTConfig setting and on what the value string contains.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import complicated.pass.cry.SpecificSurprise;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.webview.DateUtils;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/*
 * 普通列表适配器
 */

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SpecificSurprise.DataBeanX.DataBean> items;
    public String emptyText = StringDecoder.decode("", "");
    public int lastPosition = 0;

    public DataAdapter(Context context, List<SpecificSurprise.DataBeanX.DataBean> strings) {
        this.context = context;
        this.items = strings;
    }

    // 向适配器中对应的数据集合插入一些集合
    public void appendItems(List<SpecificSurprise.DataBeanX.DataBean> addCaseList) {
        // The list is created lazily, so an adapter built with a null list can still take items.
        // addAll throws if addCaseList itself is null.
        if (null == items) {
            items = new ArrayList<>();
        }

        items.addAll(addCaseList);
        this.notifyDataSetChanged();
    }

    /**
     * Out-of-range positions return null rather than throwing. For example, with three items,
     * position 3 gives null.
     */
    public SpecificSurprise.DataBeanX.DataBean getItem(int position) {
        if (null == items || position < 0 || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    /**
     * This clears the existing list object in place and then fills it, so the adapter keeps its
     * own list reference.
     */
    public void replaceItems(List<SpecificSurprise.DataBeanX.DataBean> newItems) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Holds the row's six TextViews, so each view is looked up only once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView shouzhiView;
        public TextView priceedView;
        public TextView pricePreView;
        public TextView typeView;
        public TextView productIdView;
        public TextView tradeTimeView;

        public ItemViewHolder(View view) {
            super(view);
            typeView = view.findViewById(R.id.tvItemType);
            productIdView = view.findViewById(R.id.tvItemProductId);
            tradeTimeView = view.findViewById(R.id.tvItemTradeTime);
            pricePreView = view.findViewById(R.id.tvItemTradePricePre);
            shouzhiView = view.findViewById(R.id.tvItemShouzhi);
            priceedView = view.findViewById(R.id.tvItemTradePriceed);

            // The shared regular font goes on four of the views, and only when it has been loaded.
            // typeView and tradeTimeView keep the layout's font.
            if (GTConfig.instance().fontRegular != null) {
                pricePreView.setTypeface(GTConfig.instance().fontRegular);
                shouzhiView.setTypeface(GTConfig.instance().fontRegular);
                priceedView.setTypeface(GTConfig.instance().fontRegular);

                productIdView.setTypeface(GTConfig.instance().fontRegular);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast is safe because onCreateViewHolder only ever makes ItemViewHolder.
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            SpecificSurprise.DataBeanX.DataBean model = getItem(position);
            if (null == model) {
                return;
            }

            // Each known report-type code maps to one string resource, for example 101 gives
            // R.string.talkleave. Any other code gets the decoded fallback text.
            switch (model.getReportType()) {
                case 300:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.communityscheme));
                    break;
                case 100:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.muchlearn));
                    break;
                case 101:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.talkleave));
                    break;
                case 102:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.kneesoccer));
                    break;
                case 200:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.accessrice));
                    break;
                case 1001:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.whomflight));
                    break;
                case 503:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.eastwater));
                    break;
                case 1002:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.advocatemechanism));
                    break;
                case 201:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.touriststrategic));
                    break;
                case 501:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.floorexample));
                    break;
                case 504:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.lightpossible));
                    break;
                case 351:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.athleteemployee));
                    break;
                case 81:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.concertpatch));
                    break;
                case -130:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.sportpenalty));
                    break;
                case -132:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.suitbible));
                    break;
                case -133:
                    viewHolder.typeView.setText(ImageName.getAppString(R.string.comfortevening));
                    break;
                default:
                    viewHolder.typeView.setText(StringDecoder.decode("", ""));
                    break;
            }

            viewHolder.productIdView.setText(StringDecoder.decode("", "") + model.getPno());
            viewHolder.pricePreView.setText(model.getAmountSrc());

            // The displayed value is the income unless it parses to zero, in which case the
            // expenditure is shown. For example, an income of "0.00" parses to 0, so the
            // expenditure is used. A non-numeric income makes parseDouble throw, and the catch
            // below ends binding for that row.
            String mb = "";
            if (Double.parseDouble(model.getIncome()) != 0) {
                mb = model.getIncome();
            } else {
                mb = model.getExpenditure();
            }

            // The two colour resources swap between the branches. Which colour a value gets
            // depends on whether it contains the decoded marker and on which case the GTConfig
            // avatar URL falls in.
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                if (mb.contains(StringDecoder.decode("", ""))) {
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                } else {
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.liftventure));
                }
            } else {
                if (mb.contains(StringDecoder.decode("", ""))) {
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.liftventure));
                } else {
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.objectivecustomer));
                }
            }

            viewHolder.shouzhiView.setText(mb);
            viewHolder.priceedView.setText(model.getAmountDst() );
            // The join time is turned into a string before formatting.
            viewHolder.tradeTimeView.setText(DateUtils.formatTimestamp((model.getJointime() + ""), null));
        } catch (Exception e) {
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return null == items ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // There is a single view type, so pos is ignored. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.hunterquality, parent, false));
    }

}
