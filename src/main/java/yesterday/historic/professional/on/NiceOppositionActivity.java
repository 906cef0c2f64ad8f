/*
 * A ViewPager that can refuse drags in one direction and sizes its height to the view registered
 * for the current position. Views are registered by position through setObjectForPosition.
 * onMeasure measures the registered view unconstrained and forces the pager to that height.
 */
package yesterday.historic.professional.on;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NiceOppositionActivity extends ViewPager {
    public boolean scrollEnabled = true;
    /**
     * Last x reference for the one-way drag check in dispatchTouchEvent.
     */
    public float downX;
    public int measuredheight = 0;
    public int position;
    /**
     * Views keyed by page position. Registering a position again replaces its view.
     */
    public HashMap<Integer, View> obj = new LinkedHashMap<>();


    public NiceOppositionActivity(Context context) {
        super(context);
    }

    public NiceOppositionActivity(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * When scrolling is disabled, a move to the right of downX is swallowed. Example: down at
     * x=100, then a move to 130 gives diff=30, so the event is consumed and downX stays 100. A
     * move to 80 gives diff=-20, so downX becomes 80 and the event is dispatched. Down and up
     * events always pass through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:

                    break;
                case MotionEvent.ACTION_MOVE:
                    float diff = ev.getX() - downX;
                    if (diff > 0) {
                        return true;
                    } else {
                        downX = ev.getX();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setObjectForPosition(View view, int position) {
        obj.put(position, view);
    }

    /**
     * position is never updated in this class, so it must be set externally. If the size check
     * fails or no view is registered at position, the previous measuredheight is reused (0
     * initially). Exceptions from the superclass measure are swallowed.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (obj.size() > position) {
            View view = obj.get(position);
            if (view != null) {
                // Measuring with an UNSPECIFIED height lets the page report its full content
                // height, which is then applied as an EXACTLY spec.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredheight = view.getMeasuredHeight();
            }
        }
        int height = MeasureSpec.makeMeasureSpec(measuredheight, MeasureSpec.EXACTLY);
        try {
            super.setMeasuredDimension(widthMeasureSpec, height);
            super.onMeasure(widthMeasureSpec, height);
        } catch (Exception e) {
        }
    }

    public void setScrollble(boolean scrollble) {
        this.scrollEnabled = scrollble;
    }
}
