/*
 * WebView subclass that takes part in AndroidX nested scrolling as a child, so a scrolling
 * ancestor can react to drags inside the page. Every NestedScrollingChild method forwards to the
 * one NestedScrollingChildHelper created in init. onTouchEvent drives the protocol for each
 * gesture: a down starts a vertical nested scroll, and each move offers the drag to the parent
 * before and after the page's own share. Up, cancel and pointer changes stop it. touchY and
 * nestedOffsetY carry state from one event of a gesture to the next.
 */
package supposed.relate.handle.pain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class AppendWidely extends WebView implements NestedScrollingChild {

    public static final String TAG = AppendWidely.class.getSimpleName();
    /**
     * Scratch arrays reused on every move; the helper fills them, and only index 1 (vertical) is
     * read here.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    //用于嵌套滚动
    public int nestedOffsetY;
    /**
     * Finger Y from the previous move, already corrected for any window shift, so the next delta
     * is measured from it.
     */
    public int touchY;
    public NestedScrollingChildHelper childHelper;

    public AppendWidely(Context context) {
        super(context);
        init();
    }

    public AppendWidely(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppendWidely(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from each constructor right after super; enabling is required because the helper's
     * startNestedScroll returns false while nested scrolling is disabled.
     */
    public final void init() {
        childHelper = new NestedScrollingChildHelper(this);
        // 支持嵌套滚动开关
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Copy handed to super on moves so its location can be shifted by the parent's share,
        // separately from the shift applied to the raw event below.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no accumulated shift.
                nestedOffsetY = 0;
                break;
        }
        int eventY = (int) event.getY();
        // Shifts the raw event by the vertical offset gathered so far in this gesture; down, up
        // and cancel reach super in this shifted form.
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: touchY 500 and eventY 470 give deltaY 30.
                int deltaY = touchY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                // Subtracting the window shift keeps the next delta from counting the view's own
                // movement as finger travel.
                touchY = eventY - scrollConsumed[1];
                int oldY = getScrollY();
                int scrolledDeltaY = 0;
                int unconsumedY = deltaY - scrolledDeltaY;
                // The page's share is only clamped at 0. With oldY 0 and deltaY -30, newScrollY is
                // 0, scrolledDeltaY 0 and unconsumedY -30, all of which go to the parent. With
                // oldY 100 and deltaY 30, newScrollY is 130, scrolledDeltaY 30 and unconsumedY 0.
                int mScrollY = Math.max(0, oldY + unconsumedY);
                int newScrollY = mScrollY;
                scrolledDeltaY += newScrollY - oldY;
                unconsumedY -= newScrollY - oldY;
                // NestedScroll
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollConsumed)) {
                    touchY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                result = super.onTouchEvent(trackedEvent);
                trackedEvent.recycle();
                break;
            case MotionEvent.ACTION_DOWN:
                touchY = eventY;
                // Asks ancestors for a vertical nested-scroll parent; if none accepts, the later
                // dispatch calls return false and moves go to super with no parent shift.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The nested scroll ends on lift and cancel, and also when a second finger goes
                // down or up.
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        // Masked actions not listed above are not passed to super and report false.
        return result;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
}
