/*
 * Gives the scroll ratio (0.8 by default) when the inherited items hold two or more entries, and 0
 * for zero or one.
 */
package app.widget.pager;

import chartdata.BarData;

import settings.Settings2;

public class ItemPagerAdapter extends BarData<Settings2> {
    public float ratio = 0.8f;

    /**
     * 最多只有一项时返回0
     * @return 比例
     */
    public float getScrollRatio() {
        if (items.size() <= 1) {
            return 0;
        }
        return ratio;
    }

    public boolean hasMultipleItems() {
        return items.size() > 1;
    }

}
