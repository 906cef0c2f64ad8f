package ui.wheel;

/**
 * 滚轮当前显示的条目范围.
 */
public class ItemVisibilityChecker {

    public final int first;

    public final int count;

    public ItemVisibilityChecker(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public boolean isVisible(int index) {
        return index >= first && index < first + count;
    }
}
