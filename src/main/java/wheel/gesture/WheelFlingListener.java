/*
 * Gesture listener that forwards only a fling's vertical velocity to its wheel view.
 */
package wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import contrarywind.view.WheelView;

/**
 * 滚轮视图惯性滑动监听器
 * 用于处理用户滑动操作的惯性滚动效果
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    /**
     * 构造函数
     * @param wheelView 需要监听惯性滑动的滚轮视图
     */
    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // 触发滚轮视图的惯性滑动，传入速度参数
        wheelView.r(velocityY);
        // Returning true marks every fling as consumed; horizontal velocity and the two motion
        // events are ignored.
        return true;
    }
}
