/*
 * A NestedScrollView that gives up a drag while the shared static flag WearFair.highlightActive is
 * true. Each touch-down clears the flag. If other code sets it again during the gesture, move
 * events are not intercepted, so the child keeps the drag and the view does not scroll.
 */
package partly.option.surgery.fear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import explanation.of.lovely.massive.WearFair;

public class ConsumerIntention extends NestedScrollView {
    public ConsumerIntention(Context context) {
        super(context);
    }

    public ConsumerIntention(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumerIntention(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resetting on ACTION_DOWN means each new gesture starts with interception allowed. Only a
        // set made after the touch-down can block scrolling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            WearFair.highlightActive = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (WearFair.highlightActive) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
