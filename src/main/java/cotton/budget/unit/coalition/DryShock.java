package cotton.budget.unit.coalition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录自身滚动/拖动/触摸状态的列表, 供页面在列表静止时才刷新行情.
 * refreshing/loadingMore (及同义名) 由页面在刷新/加载更多期间置位.
 */
public class DryShock extends RecyclerView {

    public boolean scrolling, dragging, touching;
    public boolean refreshing, isRefreshing, refresh;
    public boolean loadingMore, isLoadingMore, fixed;

    public DryShock(Context context) {
        super(context);
    }

    public DryShock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DryShock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrolling = state != SCROLL_STATE_IDLE;
        dragging = state == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(e);
    }
}
