package cookie.assistance.narrow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import brilliant.path.coalition.third.DesignerFact;

/**
 * 下拉刷新, 上拉加载更多的列表.
 * 在顶部下拉超过一定距离松手即刷新; 滑到底部停下即加载更多 (未 setNoMore 时).
 * 刷新/加载中在顶部/底部画出指示视图 (默认 DesignerFact, 可由 setRefreshHeader 替换).
 */
public class HouseFun extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface RefreshListener extends LoadingListener {
    }

    public LoadingListener loadingListener;
    public boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    public boolean refreshing, loadingMore, noMore;
    public boolean footerVisible = true;

    public View refreshHeader;
    private float downY;
    private boolean pulled;

    public HouseFun(Context context) {
        this(context, null);
    }

    public HouseFun(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseFun(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new DesignerFact(context);
    }

    public void setRefreshHeader(View header) {
        refreshHeader = header;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadingMore = false;
    }

    /** true: 进入刷新状态并回调 onRefresh; false: 结束刷新 */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshComplete();
        } else if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            invalidate();
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        invalidate();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        invalidate();
    }

    /** 标记是否正在加载更多 */
    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
        invalidate();
    }

    /** 恢复初始状态: 可再加载更多, 结束刷新与加载 */
    public void reset() {
        setNoMore(false);
        refreshComplete();
    }

    /** 页面重新可见: 继续刷新/加载中的动画 */
    public void onHostResume() {
        postInvalidateOnAnimation();
    }

    // 其余调用处使用的同义名
    public void finishRefresh() { refreshComplete(); }
    public void finishLoadMore() { loadMoreComplete(); }
    public void refresh() { reset(); }
    public void setup() { reset(); }
    public void startRefresh() { reset(); }
    public void prepare() { reset(); }
    public void resetState() { onHostResume(); }
    public void restoreState() { onHostResume(); }
    public void notifyShown() { onHostResume(); }
    public void updateState() { onHostResume(); }
    public void onPageVisible() { onHostResume(); }
    public void onShow() { onHostResume(); }
    public void setLoading(boolean loading) { setLoadingMore(loading); }
    public void setLoadingData(boolean loading) { setLoadingMore(loading); }
    public void setLoadFailed(boolean loading) { setLoadingMore(loading); }
    public void resetLoadMore(boolean loading) { setLoadingMore(loading); }
    public void setRefreshEnabled(boolean loading) { setLoadingMore(loading); }

    public void setFootViewVisibility(boolean visible) {
        footerVisible = visible;
        invalidate();
    }

    public void setFooterVisible(boolean visible) { setFootViewVisibility(visible); }
    public void showFooter(boolean visible) { setFootViewVisibility(visible); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulled = pullRefreshEnabled && !refreshing && !canScrollVertically(-1)
                        && e.getY() - downY > 80 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (pulled) setRefreshing(true);
                pulled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulled = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore
                && !refreshing && !noMore && getAdapter() != null && getAdapter().getItemCount() > 0
                && !canScrollVertically(1)) {
            loadingMore = true;
            invalidate();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (refreshing || loadingMore && footerVisible) {
            int w = getWidth(), h = (int) (40 * getResources().getDisplayMetrics().density);
            refreshHeader.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            refreshHeader.layout(0, 0, w, h);
            int save = c.save();
            c.translate(0, refreshing ? 0 : getHeight() - h);
            refreshHeader.draw(c);
            c.restoreToCount(save);
            postInvalidateOnAnimation();
        }
    }
}
