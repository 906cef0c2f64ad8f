/*
 * Wraps ViewPager with a lock flag: while locked, touch handling and interception both return
 * false, so swipes neither move pages nor get taken from child views; unlocked, it behaves like
 * ViewPager.
 */
package cookie.hole.mother.joke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可锁定滑动的ViewPager
 */
public class LastThemselves extends ViewPager {
    public LastThemselves(Context context) {
        super(context);
    }

    public boolean locked = false;

    public LastThemselves(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
    }

}
