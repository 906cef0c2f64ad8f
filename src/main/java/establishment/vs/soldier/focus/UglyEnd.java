/*
 * Expandable list whose height grows to fit all of its rows instead of scrolling inside itself.
 */
package establishment.vs.soldier.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 高度随内容完全展开的 ExpandableListView
 */
public class UglyEnd extends ExpandableListView {

    public UglyEnd(Context context) {
        super(context);
    }

    public UglyEnd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UglyEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so shifting right by two gives the
        // largest size that still fits. AT_MOST with that size lets the list take as much height
        // as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer. MAX_VALUE >>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
