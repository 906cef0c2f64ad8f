/*
 * RecyclerView whose touch handling can be switched off. While touchEnabled is false, both touch
 * callbacks return false without reaching RecyclerView, so the list neither scrolls nor takes
 * gestures from its children.
 */
package cookie.climate.corporate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TribeSequence extends RecyclerView {
    /**
     * Starts as true, so the list behaves normally until setTouchAble(false) is called.
     */
    public boolean touchEnabled = true;

    public TribeSequence(Context context) {
        super(context);
    }

    public TribeSequence(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TribeSequence(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves events to go on to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchEnabled) {
            return super.onTouchEvent(e);
        }
        // Not consuming the event lets it go back up to the parent.
        return false;
    }

    public void setTouchAble(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
