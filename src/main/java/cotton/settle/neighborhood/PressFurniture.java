package cotton.settle.neighborhood;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回布局: 从启用的边缘 (1 左, 2 右) 拖动内容, 超过阈值松手即滑出并关闭所在页面
 */
public class PressFurniture extends FrameLayout {

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edge);

        void onScrollOverThreshold();
    }

    public static final float THRESHOLD = 0.3f;

    public final ViewDragHelper dragHelper;
    public SwipeListener swipeListener;
    public boolean enableGesture = true;
    public int edgeFlags = ViewDragHelper.EDGE_LEFT;
    public int edgeSize;
    public int dragEdge;
    public float scrollPercent;
    public Drawable shadow;
    private boolean overThreshold;

    public PressFurniture(Context context) {
        super(context);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return dragEdge != 0 && child == getChildAt(0);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return dragEdge == ViewDragHelper.EDGE_LEFT ? Math.max(0, Math.min(left, getWidth()))
                        : Math.min(0, Math.max(left, -getWidth()));
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                scrollPercent = getWidth() == 0 ? 0 : Math.abs(left) / (float) getWidth();
                if (scrollPercent >= THRESHOLD && !overThreshold && swipeListener != null) {
                    swipeListener.onScrollOverThreshold();
                }
                overThreshold = scrollPercent >= THRESHOLD;
                invalidate();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean out = scrollPercent > THRESHOLD
                        || (dragEdge == ViewDragHelper.EDGE_LEFT ? xvel > 0 : xvel < 0) && Math.abs(xvel) > 1000;
                int left = !out ? 0 : dragEdge == ViewDragHelper.EDGE_LEFT ? getWidth() : -getWidth();
                dragHelper.settleCapturedViewAt(left, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (swipeListener != null) swipeListener.onScrollStateChange(state, scrollPercent);
                if (state == ViewDragHelper.STATE_IDLE && scrollPercent >= 1f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** 可开始拖动的边缘宽度 (像素) */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEdgeTrackingEnabled(int edges) {
        edgeFlags = edges;
    }

    /** 内容旁画的阴影 */
    public void setShadow(int resId, int edge) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            dragEdge = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && x <= edgeSize ? ViewDragHelper.EDGE_LEFT
                    : (edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize ? ViewDragHelper.EDGE_RIGHT : 0;
            if (dragEdge != 0 && swipeListener != null) swipeListener.onEdgeTouch(dragEdge);
        }
        return dragEdge != 0 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || dragEdge == 0) return super.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean r = super.drawChild(canvas, child, drawingTime);
        if (shadow != null && child == getChildAt(0) && child.getLeft() != 0) {
            int w = shadow.getIntrinsicWidth();
            if (child.getLeft() > 0) {
                shadow.setBounds(child.getLeft() - w, child.getTop(), child.getLeft(), child.getBottom());
            } else {
                shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            }
            shadow.draw(canvas);
        }
        return r;
    }
}
