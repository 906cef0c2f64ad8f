/*
 * Linear layout manager that sizes its RecyclerView from the item at adapter position 0. It
 * measures that one view and reports the width spec's size with that item's measured height, so
 * the list is one row tall.
 */
package supposed.relate.assume.herself;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AssistNumerous extends LinearLayoutManager {
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        View holder = recycler.getViewForPosition(0);
        if (holder != null) {
            measureChild(holder, widthSpec, heightSpec);
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), holder.getMeasuredHeight());
        }
    }

    protected AssistNumerous() {
        super(null);
    }
}
