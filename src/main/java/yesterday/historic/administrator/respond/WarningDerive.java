/*
 * LinearLayout that takes a touch gesture away from its children once the finger moves past a
 * fixed distance from its down point; smaller moves stay with the children.
 */
package yesterday.historic.administrator.respond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class WarningDerive extends LinearLayout {

    public int downX, downY;
    public int touchSlop;


    public WarningDerive(Context context) {
        super(context);
        initSlop();
    }

    public WarningDerive(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlop();
    }

    public WarningDerive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSlop();
    }

    /**
     * A fixed 10 px threshold, not scaled for screen density, set from every constructor.
     */
    public final void initSlop() {
        // 移动超过该距离(px)才拦截触摸事件
        touchSlop = 10;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        // Raw screen coordinates keep the measured distance independent of this layout's own
        // position.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - downX;
                int deltaY = y - downY;
                // Either axis alone counts: from a down at (100,100), a move to (111,100) gives
                // deltaX 11 > 10 and intercepts, while (110,110) does not.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        return intercept;
    }
}
