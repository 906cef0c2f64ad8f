/*
 * Draws the theme's list divider between RecyclerView items, either below each item for a vertical
 * list or to its right for a horizontal one. The constructor loads the drawable from
 * android.R.attr.listDivider and validates the orientation. getItemOffsets reserves the divider's
 * intrinsic size after every item. onDraw paints into that space, choosing drawVertical or
 * drawHorizontal by orientation. includeLast decides whether the last attached child gets a
 * divider painted.
 */
package app.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import text.StringDecoder;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single attribute is requested, so getDrawable(0) in the constructors reads it.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider};

    public boolean includeLast = true;

    public Drawable divider;

    public int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public ListDividerDecoration(Context context, int orientation, boolean includeLast) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.includeLast = includeLast;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL
                && orientation != LinearLayout.VERTICAL) {
            // Only LinearLayout.HORIZONTAL and LinearLayout.VERTICAL are accepted; any other value
            // throws here and leaves the old orientation unchanged.
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount;
        // Excluding the last item skips the last attached child, which is the last visible view
        // rather than necessarily the adapter's last item. With no children the count is -1 and
        // the loop does not run.
        if (includeLast) {
            childCount = parent.getChildCount();
        } else {
            childCount = parent.getChildCount() - 1;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider spans the padded width and starts right under the child's bottom margin.
            // For example, a bottom of 200, a margin of 8 and an intrinsic height of 2 give bounds
            // from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount;
        if (includeLast) {
            childCount = parent.getChildCount();
        } else {
            childCount = parent.getChildCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip starts just past the child's right edge plus its right margin and runs the
            // full padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        if (orientation == LinearLayout.VERTICAL) {
            // Space is reserved for every item, including the last one, whatever includeLast says.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
