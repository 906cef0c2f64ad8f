package app.list6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.AmountItem;

import complicated.ought.neither.TightLife.Data.PayMap;

import holder.ValueSink;

import hyh.ph.bn.R;

import java.util.List;

import supposed.character.couch.behind.ImageName;
import supposed.relate.honor.enhance.AssistantVoter;

public class PayMapAdapter extends AmountItem<PayMap, ValueSink> {

    public Context context;
    public int selectedPosition = -1;
    public List<AssistantVoter.DataBeanX.DataBean> recommendList;

    public PayMapAdapter(Context context, List<PayMap> data, PayMap defaultMethod) {
        super(R.layout.heightphase, data);
        this.context = context;
        if (data != null && defaultMethod != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == defaultMethod.getId()) {
                    selectedPosition = i;
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ValueSink holder, PayMap task) {
        try {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            TextView tvSubTitle = (TextView) holder.getView(R.id.tv_title2);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
            LinearLayout clContent = (LinearLayout) holder.getView(R.id.cl_content);
            TextView tvRecommend = (TextView) holder.getView(R.id.tv_recommend);
            if (holder.getLayoutPosition() == 0) {
                tvRecommend.setText(ImageName.getAppString(R.string.infantwriting));
                tvRecommend.setBackgroundResource(R.drawable.looseunless);
                tvRecommend.setVisibility(View.VISIBLE);
            } else if (isRecommended(task)) {
                tvRecommend.setText(ImageName.getAppString(R.string.estimatedrink));
                tvRecommend.setBackgroundResource(R.drawable.listenpilot);
                tvRecommend.setVisibility(View.VISIBLE);
            } else {
                tvRecommend.setVisibility(View.GONE);
            }
            tvTitle.setText(task.getPaymentGatewayName());//设置标题
            tvSubTitle.setText(task.getPaymentGatewayName());//设置二级标题
            if (!task.getAdvertisement().isEmpty()) {
                tvDesc.setText(task.getAdvertisement());
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setText("");
                tvDesc.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.GONE);
            }

            if (holder.getLayoutPosition() == selectedPosition) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.farbelief));
                tvSubTitle.setTextColor(context.getResources().getColor(R.color.farbelief));
                clContent.setBackgroundResource(R.drawable.devotefighting);
            } else {
                tvTitle.setTextColor(context.getResources().getColor(R.color.mallconvert));
                tvSubTitle.setTextColor(context.getResources().getColor(R.color.mallconvert));
                clContent.setBackgroundResource(R.drawable.finishshooting);
            }

            clContent.setOnClickListener(view -> onItemClick(holder, clContent, view));
        } catch (Exception e) {
        }
    }

    /**
     * 设置点击事件，刷新列表
     */
    private void onItemClick(ValueSink holder, LinearLayout clContent, View view) {
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(this, clContent, selectedPosition);
        }
    }

    public final boolean isRecommended(PayMap task) {
        if (recommendList != null && recommendList.size() > 0) {
            for (AssistantVoter.DataBeanX.DataBean dataBean : recommendList) {
                if (dataBean.hasGatewayId(task.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void replaceData(List<PayMap> cboxPayChannelBeans, PayMap defaultMethod) {
        super.setNewData(cboxPayChannelBeans);
        if (cboxPayChannelBeans != null && defaultMethod != null) {
            for (int i = 0; i < cboxPayChannelBeans.size(); i++) {
                if (cboxPayChannelBeans.get(i).getId() == defaultMethod.getId()) {
                    selectedPosition = i;
                }
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setRecommendList(List<AssistantVoter.DataBeanX.DataBean> recommendList) {
        this.recommendList = recommendList;
    }
}
