/*
 * A ViewPager that sizes its height to the page currently shown. After the normal measure pass, it
 * finds the child whose adapter position equals the current item and measures that child with the
 * pager's own specs. It then uses the child's height, unless the height spec is exact. Selecting a
 * page calls requestLayout, so the height is worked out again for the new page.
 */
package cookie.hole.asleep.have;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import text.StringDecoder;

public class VarietyAfter extends ViewPager {

    public static final String labelText = StringDecoder.decode("", "");

    public VarietyAfter(Context context) {
        this(context, null);
    }

    /**
     * Constructor used for xml instantiation
     */
    public VarietyAfter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A layout is requested on each page selection because onMeasure only looks at the current
        // item; without this the pager would keep the previous page's height until something else
        // triggers a layout.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Resolves the pager height from the measured height of the current page.
     */
    public final int resolveHeight(int measureSpec, View view){
        int defaultHeight = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the given size. AT_MOST caps the child's height, e.g. child 300 with limit
        // 200 gives 200. UNSPECIFIED takes the child's height as is. With no matching child the
        // height becomes 0 in both non-exact modes.
        if (mode != MeasureSpec.EXACTLY){
            if(view != null){
                defaultHeight = view.getMeasuredHeight();
            }
            if(mode == MeasureSpec.AT_MOST){
                size = Math.min(defaultHeight, size);
            }else {
                size = defaultHeight;
            }
        }
        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = null;
        // The loop stops at the first match; decor children report -1 from pagePosition and so
        // never match a real item.
        for (int i = 0; i < getChildCount() && view == null; i++) {
            if (pagePosition(getChildAt(i)) == getCurrentItem()) view = getChildAt(i);
        }
        if(view != null){
            // The child gets the pager's own height spec, so under AT_MOST it is measured against
            // the same limit that resolveHeight later applies.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = resolveHeight(heightMeasureSpec, view);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, height);
    }

    /**
     * Adapter position of a page child; ViewPager keeps it in its package-private LayoutParams.position.
     */
    private static int pagePosition(View child) {
        try {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The position field is read by reflection; any failure, such as a missing field or
            // layout params of another type, yields -1 and the child is treated as not being a
            // page.
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return lp.isDecor ? -1 : position.getInt(lp);
        } catch (Exception e) {
            return -1;
        }
    }
}
