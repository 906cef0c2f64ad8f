package ui.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse
 */
public class WheelViewRecycler {
    public WheelView wheel;
    public List<View> emptyViews;
    public List<View> itemViews;

    /**
     * Constructor
     */
    public WheelViewRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Recycles items from specified layout. There are saved only items not included to specified range. All the cached
     * items are removed from original layout.
     *
     * @param layout       the layout containing items to be cached
     * @param firstVisibleItemPos the position of first visible item
     * @param range        the range of current wheel items
     * @return the new value of first visible item position
     */
    public int removeInvisibleViews(LinearLayout layout, int firstVisibleItemPos, ItemVisibilityChecker range) {
        int first = firstVisibleItemPos;
        int itemIndex = firstVisibleItemPos;
        int i = 0;
        while (i < layout.getChildCount()) {
            if (!range.isVisible(itemIndex)) {
                recycleView(layout.getChildAt(i), itemIndex);
                layout.removeViewAt(i);
                if (i == 0) { // first item
                    first++;
                }
            } else {
                i++; // go to next item
            }
            itemIndex++;
        }
        return first;
    }

    /**
     * Gets item view
     *
     * @return the cached view
     */
    public View getItemView() {
        return pollFirstView(itemViews);
    }

    /**
     * Gets empty item view
     *
     * @return the cached view
     */
    public View getEmptyView() {
        return pollFirstView(emptyViews);
    }

    /**
     * Clears all views
     */
    public void clearAll() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }

    /**
     * Adds view to specified cache. Creates a cache list if it is null.
     *
     * @param view  the view to be cached
     * @param cache the cache list
     * @return the cache list
     */
    public final List<View> addView(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }

        cache.add(view);
        return cache;
    }

    /**
     * Adds view to cache. Determines view type (item view or empty one) by index.
     *
     * @param view the view to be cached
     * @param index   the index of view
     */
    public final void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();

        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // empty view
            emptyViews = addView(view, emptyViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            itemViews = addView(view, itemViews);
        }
    }

    /**
     * Gets view from specified cache.
     *
     * @param cache the cache
     * @return the first view from cache.
     */
    public final View pollFirstView(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            View view = cache.get(0);
            cache.remove(0);
            return view;
        }
        return null;
    }
}
