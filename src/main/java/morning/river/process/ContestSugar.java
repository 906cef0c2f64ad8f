/*
 * A ScrollView that reports to one registered listener on every scroll change whether the vertical
 * offset is at the top or has moved away from it. The listener is set through
 * setOnScrollChangeListener, which here takes the custom ScrollEdgeListener, not the platform's
 * listener type.
 */
package morning.river.process;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import text.StringDecoder;

public class ContestSugar extends ScrollView {
    public ScrollEdgeListener scrollListener;
    public boolean topReached = false;
    public boolean bottomReached = false;

    public ContestSugar(Context context) {
        super(context);
    }

    public ContestSugar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContestSugar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollEdgeListener {
        void onTopReached();
        void onScrolledAway();
    }

    public void setOnScrollChangeListener(ScrollEdgeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
        super.onScrollChanged(currentX, currentY, oldX, oldY);
        // With no listener registered, super still handles the scroll, but nothing is logged or
        // reported.
        if (scrollListener != null) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + getScrollY());
            // Only the vertical offset decides: 0 fires onTopReached, and any other value, such as
            // 150 after scrolling down, fires onScrolledAway. The callbacks therefore repeat on
            // each scroll event, not only when the state changes.
            int scrollRange = getScrollY();
            if (scrollRange == 0) {
                scrollListener.onTopReached();
            } else {
                scrollListener.onScrolledAway();
            }
        }
    }
}
