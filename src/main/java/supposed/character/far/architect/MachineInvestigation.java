/*
 * A text view that always reports itself as focused. Focus-dependent TextView behaviour, such as a
 * marquee ellipsis, therefore keeps running even when another view holds the real focus. Focus and
 * window-focus losses are not passed to the superclass.
 */
package supposed.character.far.architect;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MachineInvestigation extends AppCompatTextView {

    public MachineInvestigation(Context context) {
        super(context);
    }

    public MachineInvestigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MachineInvestigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true whatever the actual focus state, so the superclass treats this view as focused
     * at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Only focus gains reach the superclass; a loss is dropped, so the focused-state handling
        // set up earlier is never torn down.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Same rule for the window: only a gain is forwarded, and losing window focus leaves the
        // view's state untouched.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
