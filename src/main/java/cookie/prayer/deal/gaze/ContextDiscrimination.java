package cookie.prayer.deal.gaze;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 翻页指示点: 每页一个点, 当前页用选中图片
 */
public class ContextDiscrimination extends LinearLayout {

    public int selectedRes, normalRes;

    public ContextDiscrimination(Context context) {
        super(context);
    }

    public ContextDiscrimination(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count 页数 @param current 当前页 @param selectedRes 当前页的点 @param normalRes 其他页的点
     * @param hideIfSingle 只有一页时不显示
     */
    public void setPoints(Context context, int count, int current, int selectedRes, int normalRes, boolean hideIfSingle) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(dot, lp);
        }
        setVisibility(hideIfSingle && count <= 1 ? GONE : VISIBLE);
        setCurrent(current);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? selectedRes : normalRes);
        }
    }

    public void onPageChanged(int page) {
        setCurrent(page);
    }
}
