/*
 * A RecyclerView that turns off fling and, once setProRecyclerScroll is called, snaps horizontal
 * drags to pages of three items and reports the page index to a listener. When a drag starts, the
 * scroll listener records the horizontal offset and the visible positions. When scrolling goes
 * idle, it compares the new offset with that record and picks a target position from the direction
 * and distance. It then smooth-scrolls to that target and derives pageIndex from targetPosition.
 * The caller must set a LinearLayoutManager and keep itemCount current, because the target logic
 * reads both.
 */
package cookie.hole.fishing.reputation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cookie.prayer.deal.gaze.ContextDiscrimination;

/**
 * 滑动分页效果控件
 */
public class BeautyFiction extends RecyclerView {

    public BeautyFiction(Context context) {
        super(context);
    }

    public BeautyFiction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyFiction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only from a user drag until the next idle, so idle states caused by this view's own
     * smoothScrollToPosition skip the target logic and re-report the page for the unchanged
     * targetPosition.
     */
    public boolean scrolling = false;
    public int scrollOffsetStart = 0;
    public int scrollOffset = 0;
    //可见范围中第一个元素的position
    public int firstVisiblePosition = 0;
    //可见范围中最后一个元素的position
    public int lastVisiblePosition = 0;

    /**
     * Never updated here; callers must set it to the adapter size, since targets are clamped
     * against it and with the default 0 every forward target counts as past the end.
     */
    public int itemCount = 0;
    //当前页
    public int pageIndex = 0;
    /**
     * Visible count minus three; positions 3 to 7 give 2, so the forward target lastVisible+3-span
     * is 8 (first+5) and the backward target firstVisible-3+span is 2 (last-5).
     */
    public int visibleSpan = 0;
    public int targetPosition = 0;

    public ContextDiscrimination listener;


    /**
     * Returning false without calling super suppresses flinging, so a released drag stops dead and
     * the idle handler decides where to settle.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }


    /**
     * The layout manager is cast and captured once here, so it must already be a
     * LinearLayoutManager; each call adds another scroll listener.
     */
    public void setProRecyclerScroll(ContextDiscrimination l) {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();

        listener = l;

        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    scrolling = true;

                    scrollOffsetStart = recyclerView.computeHorizontalScrollOffset();

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    visibleSpan = lastVisiblePosition - firstVisiblePosition - 2;

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollOffset = recyclerView.computeHorizontalScrollOffset();

                    if (scrolling) {

                        // Offset 0 means the list is at its very start, so it snaps to position 0
                        // and page 0.
                        if (scrollOffset == 0) {
                            recyclerView.smoothScrollToPosition(0);
                            targetPosition = 0;
                        } else if (scrollOffset == scrollOffsetStart) {

                            // No net movement: past the end it snaps to the last item, otherwise
                            // the first visible position is kept without scrolling.
                            int targetOffTemp = lastVisiblePosition + 3 - visibleSpan;
                            if (targetOffTemp > itemCount) {
                                recyclerView.smoothScrollToPosition(itemCount - 1);
                                targetPosition = itemCount - 1 - 2;
                            } else {
                                targetPosition = firstVisiblePosition;
                            }
                        } else if (scrollOffset > scrollOffsetStart) {


                            int targetOffTemp = lastVisiblePosition + 3 - visibleSpan;
                            int targetScrollOffset = scrollOffset - scrollOffsetStart;
                            if (targetOffTemp > itemCount) {
                                targetOffTemp = itemCount - 1;
                                firstVisiblePosition = itemCount;
                            }
                            // A drag of more than 100 px moves a page; a shorter one springs back
                            // to the first position visible at drag start.
                            if (targetScrollOffset > 100) {

                                recyclerView.smoothScrollToPosition(targetOffTemp);
                                // Scrolling forward brings the target in at the trailing edge, so
                                // the page start is recorded two before it, e.g. target 8 records
                                // 6.
                                targetPosition = targetOffTemp - 2;

                            } else {
                                recyclerView.smoothScrollToPosition(firstVisiblePosition);
                                targetPosition = firstVisiblePosition;
                            }
                        } else {


                            //向左滑
                            int targetOffTemp = firstVisiblePosition - 3 + visibleSpan;
                            // A leftward drag lowers the offset, so the distance is start minus
                            // current; a negative target is clamped to 0.
                            int targetScrollOffset = scrollOffsetStart - scrollOffset;
                            if (targetOffTemp < 0) {
                                lastVisiblePosition = 0;
                                targetOffTemp = 0;
                            }

                            if (targetScrollOffset > 100) {
                                recyclerView.smoothScrollToPosition(targetOffTemp);
                                targetPosition = targetOffTemp;
                            } else {
                                // A short backward drag springs back to the last visible position
                                // and records two before it, floored at 0.
                                recyclerView.smoothScrollToPosition(lastVisiblePosition);

                                targetPosition = lastVisiblePosition - 2;

                                if (targetPosition < 0) {
                                    targetPosition = 0;
                                }
                            }

                        }
                    }
                    // Rounds up: targetPosition 6 gives page 2, 7 gives 3, 0 gives 0.
                    if (targetPosition % 3 != 0) {
                        pageIndex = targetPosition / 3 + 1;
                    } else {
                        pageIndex = targetPosition / 3;
                    }
                    // Runs on every idle, so the listener must be set before any scroll ends.
                    listener.onPageChanged(pageIndex);
                    scrolling = false;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
