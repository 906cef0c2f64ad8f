/*
 * List adapter for fixed deposit amounts that tracks one selected amount as a string. Which amount
 * field is shown and compared depends on valueType matching one of three string resources. convert
 * binds each row and highlights the row whose shown text equals selectedValue. A tap, setNewData
 * and setSelectedValue change the selection and call notifyDataSetChanged, and the first two also
 * tell the item click listener.
 */
package ui.deposit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.AmountItem;

import holder.ValueSink;

import hyh.ph.bn.R;

import java.util.List;

import partly.option.apparently.self.ArchitectAnimal;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * 充值金额适配器
 */
public class DepositAdapter extends AmountItem<ArchitectAnimal.DataBean.FixedValueDepositListBean, ValueSink> {

    /**
     * Rows match by string equality with the shown amount, so items with equal amounts highlight
     * together, and an empty value means nothing is selected.
     */
    public String selectedValue = ""; //记录当前选择的充值金额
    /**
     * If valueType matches none of the three resource strings, rows get no amount text and no
     * selection can be made.
     */
    public String valueType = StringDecoder.decode("", ""); //记录当前的币值类型
    public Context context;

    public DepositAdapter(Context context, List<ArchitectAnimal.DataBean.FixedValueDepositListBean> data) {
        super(R.layout.selfthere, data);
        this.context = context;
    }

    /**
     * 数据绑定
     */
    @Override
    public void convert(ValueSink helper, ArchitectAnimal.DataBean.FixedValueDepositListBean item) {
        // Any exception while binding, such as one from a null exchanged amount, is caught and
        // discarded, leaving the row bound only up to that point.
        try {
            final LinearLayout cl_amount = helper.getView(R.id.cl_amount);
            TextView tv_value = helper.getView(R.id.tv_value);
            TextView tv_value2 = helper.getView(R.id.tv_value2);
            TextView tv_description = helper.getView(R.id.tv_description);

            if (valueType.equals(ImageName.getAppString(R.string.systempoet))) {
                tv_value.setText(item.getExchangedAmount().getSystemPoetAmount());
                tv_value2.setText(item.getExchangedAmount().getSystemPoetAmount());
            } else if (valueType.equals(ImageName.getAppString(R.string.reviewsong))) {
                tv_value.setText(item.getExchangedAmount().getReviewSongAmount());
                tv_value2.setText(item.getExchangedAmount().getReviewSongAmount());
            } else if (valueType.equals(ImageName.getAppString(R.string.exposurenumber))) {
                tv_value.setText(item.getExchangedAmount().getExposureNumberAmount());
                tv_value2.setText(item.getExchangedAmount().getExposureNumberAmount());
            }

            // INVISIBLE keeps the description's space, so rows with and without a grant stay the
            // same height.
            if (item.getGrantAmount() == null) {
                tv_description.setVisibility(View.INVISIBLE);
            } else {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(String.format(ImageName.getAppString(R.string.availableearn), item.getGrantAmount()));
            }

            // This compares the text set just above, so it only works when both steps use the same
            // valueType branch.
            if (tv_value.getText().toString().equals(selectedValue)) {
                tv_value.setTextColor(context.getResources().getColor(R.color.farbelief));
                tv_value2.setTextColor(context.getResources().getColor(R.color.farbelief));
                cl_amount.setBackgroundResource(R.drawable.devotefighting);
            } else {
                tv_value.setTextColor(context.getResources().getColor(R.color.fitdominate));
                tv_value2.setTextColor(context.getResources().getColor(R.color.fitdominate));
                cl_amount.setBackgroundResource(R.drawable.strangerargument);
            }
            // The listener is set on every bind so it captures the current item and holder.
            cl_amount.setOnClickListener(view -> onValueClicked(item, cl_amount, helper, view));
        } catch (Exception e) {

        }
    }

    /**
     * 充值金额点击事件
     */
    private void onValueClicked(ArchitectAnimal.DataBean.FixedValueDepositListBean item, LinearLayout cl_amount, ValueSink helper, View v) {
        // If no branch matches, the selection is unchanged, but the list still refreshes and the
        // listener still fires.
        if (valueType.equals(ImageName.getAppString(R.string.systempoet))) {
            selectedValue = item.getExchangedAmount().getSystemPoetAmount();
        } else if (valueType.equals(ImageName.getAppString(R.string.reviewsong))) {
            selectedValue = item.getExchangedAmount().getReviewSongAmount();
        } else if (valueType.equals(ImageName.getAppString(R.string.exposurenumber))) {
            selectedValue = item.getExchangedAmount().getExposureNumberAmount();
        }
        notifyDataSetChanged();

        if (getOnItemClickListener() != null) {
            // The listener gets the holder's layout position at the time of the tap.
            getOnItemClickListener().onItemClick(this, cl_amount, helper.getLayoutPosition());
        }
    }

    @Override
    public void setNewData(List<ArchitectAnimal.DataBean.FixedValueDepositListBean> data) {
        super.setNewData(data);
        // Clearing after super drops the old list's choice before the new default is looked up.
        selectedValue = "";
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Every item whose default value matches becomes selected and fires the listener
                // with its index. With several matches the last one wins, and the listener fires
                // once for each.
                if (data.get(i).getDefaultValue().equals(StringDecoder.decode("", ""))) {
                    if (valueType.equals(ImageName.getAppString(R.string.systempoet))) {
                        selectedValue = data.get(i).getExchangedAmount().getSystemPoetAmount();
                    } else if (valueType.equals(ImageName.getAppString(R.string.reviewsong))) {
                        selectedValue = data.get(i).getExchangedAmount().getReviewSongAmount();
                    } else if (valueType.equals(ImageName.getAppString(R.string.exposurenumber))) {
                        selectedValue = data.get(i).getExchangedAmount().getExposureNumberAmount();
                    }

                    if (getOnItemClickListener() != null) {
                        // The view passed is null here, so a listener receiving it cannot use the
                        // view.
                        getOnItemClickListener().onItemClick(this, null, i);
                    }
                }
            }

            // 没有默认项时选中第一项
            if (TextUtils.isEmpty(selectedValue) && !data.isEmpty()) {
                // This also runs when a default item exists but valueType matched no branch, or
                // when its amount was empty, since the test is on selectedValue.
                if (valueType.equals(ImageName.getAppString(R.string.systempoet))) {
                    selectedValue = data.get(0).getExchangedAmount().getSystemPoetAmount();
                } else if (valueType.equals(ImageName.getAppString(R.string.reviewsong))) {
                    selectedValue = data.get(0).getExchangedAmount().getReviewSongAmount();
                } else if (valueType.equals(ImageName.getAppString(R.string.exposurenumber))) {
                    selectedValue = data.get(0).getExchangedAmount().getExposureNumberAmount();
                }

                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(this, null, 0);
                }
            }
        }
    }

    /**
     * 设置当前的选择的充值金额
     */
    public void setSelectedValue(String selectedValue) {
        // An equal value skips the refresh.
        if (this.selectedValue.equals(selectedValue)) {
            return;
        }
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选择的充值金额
     */
    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * 设置当前的币值类型
     */
    public void setValueType(String valueType) {
        // The list is not refreshed, and the new type shows at the next bind or setNewData.
        this.valueType = valueType;
    }

}
