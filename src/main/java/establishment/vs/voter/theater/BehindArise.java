/*
 * Relative layout that can be switched to take all touch events away from its children.
 */
package establishment.vs.voter.theater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可按需拦截子 View 触摸事件的布局
 */
public class BehindArise extends RelativeLayout {

    public boolean intercept = false;

    public BehindArise(Context context) {
        super(context);
    }

    public BehindArise(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BehindArise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept) {
            // Returning true sends the gesture to this layout's own onTouchEvent. Children get
            // nothing from a new gesture, and they receive ACTION_CANCEL if the flag is set
            // partway through one.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
