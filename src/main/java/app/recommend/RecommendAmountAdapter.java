/*
 * Shows recommended amounts as tappable tiles and highlights the tile whose gateway amount equals
 * selectedValue. Because the selection is stored as an amount string rather than a position, every
 * row with that same amount is highlighted. setNewData replaces the list and, unless the user has
 * already chosen, selects the first amount and tells the listener. A tap, or a call to
 * setSelectedValue, changes the value and redraws every row.
 */
package app.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import establishment.pop.gene.expression.RecommendAmountResponse;

import hyh.ph.bn.R;

import adapter.AmountItem;

import java.util.List;

import supposed.character.couch.behind.ImageName;

import holder.ValueSink;

public class RecommendAmountAdapter extends AmountItem<RecommendAmountResponse.DataBean.RecommendAmountsBean, ValueSink> {
    public Context context;
    public String selectedValue = "";
    /**
     * Once this is true, setNewData still clears the selection but no longer picks the first
     * amount automatically. Call setUserSelected before setNewData for it to take effect.
     */
    public boolean userSelected = false;

    public RecommendAmountAdapter(Context context, List<RecommendAmountResponse.DataBean.RecommendAmountsBean> list) {
        super(R.layout.selfthere, list);
        this.context = context;
    }

    @Override
    public void setNewData(List<RecommendAmountResponse.DataBean.RecommendAmountsBean> list) {
        super.setNewData(list);
        selectedValue = "";
        // The first amount is chosen by default, and the listener is called with a null view and
        // position 0, so listeners must accept a null view.
        if (list != null && !list.isEmpty() && !userSelected) {
            selectedValue = list.get(0).getGatewayAmount();
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, null, 0);
            }
        }
    }

    @Override
    public void convert(ValueSink vh, RecommendAmountResponse.DataBean.RecommendAmountsBean item) {
        try {
            LinearLayout cl_amount = vh.getView(R.id.cl_amount);
            TextView tv_value = vh.getView(R.id.tv_value);
            TextView tv_value2 = vh.getView(R.id.tv_value2);
            TextView tv_description = vh.getView(R.id.tv_description);

            tv_value.setText(item.getGatewayAmount());
            tv_value2.setText(item.getGatewayAmount());
            tv_description.setVisibility(View.INVISIBLE);
            if (item.getGrantAmount() == null) {
                tv_description.setVisibility(View.INVISIBLE);
            } else {
                tv_description.setVisibility(View.VISIBLE);
                // The grant amount is placed into the availableearn string resource; a null grant
                // amount hides the description but keeps its space in the layout.
                tv_description.setText(String.format(ImageName.getAppString(R.string.availableearn), item.getGrantAmount()));
            }

            if (item.getGatewayAmount().equals(selectedValue)) {
                tv_value.setTextColor(context.getResources().getColor(R.color.farbelief));
                tv_value2.setTextColor(context.getResources().getColor(R.color.farbelief));
                cl_amount.setBackgroundResource(R.drawable.devotefighting);
            } else {
                tv_value.setTextColor(context.getResources().getColor(R.color.fitdominate));
                tv_value2.setTextColor(context.getResources().getColor(R.color.fitdominate));
                cl_amount.setBackgroundResource(R.drawable.strangerargument);
            }
            // The item is captured when the row is bound, while the position passed to the
            // listener is read from vh when the tap happens.
            cl_amount.setOnClickListener(v -> {
                selectedValue = item.getGatewayAmount();
                notifyDataSetChanged();
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(this, cl_amount, vh.getLayoutPosition());
                }
            });
        } catch (Exception e) {
        }
    }

    public void setSelectedValue(String selectedValue) {
        // If the value has not changed, the method returns early and skips a full list refresh.
        if (this.selectedValue.equals(selectedValue)) {
            return;
        }
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }
}
