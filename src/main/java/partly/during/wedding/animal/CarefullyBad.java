package partly.during.wedding.animal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 随滚动切换标题栏样式的滚动视图: 在顶部, 标题区内, 滚过标题栏高度三种状态各回调一次
 */
public class CarefullyBad extends ScrollView {

    public interface ScrollListener {
        void onTop();

        void onCollapse();

        void onExpand();
    }

    public ScrollListener scrollListener;
    public int titleHeight;
    public int state = -1;

    public CarefullyBad(Context context) {
        super(context);
    }

    public CarefullyBad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int s = t <= 0 ? 0 : t < titleHeight ? 1 : 2;
        if (s == state || scrollListener == null) return;
        state = s;
        if (s == 0) {
            scrollListener.onTop();
        } else if (s == 1) {
            scrollListener.onCollapse();
        } else {
            scrollListener.onExpand();
        }
    }
}
