package dataset;

import android.graphics.Color;

import app.model.Sample;
import app.text.format.ValueFormatter;
import chart.axis.AnimationEasing;
import format.FloatFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集的公共部分: 数据点列表、取值范围、颜色与所属坐标轴.
 *
 * @param <T> 数据点类型
 */
public abstract class BaseDataSet<T extends Sample> {

    public List<T> entries;

    public String label;

    public float yMax = -Float.MAX_VALUE;

    public float yMin = Float.MAX_VALUE;

    public boolean visible = true;

    public boolean highlightEnabled = true;

    public boolean drawIcons = true;

    public List<Integer> colors = new ArrayList<>();

    public ValueFormatter valueFormatter;

    public AnimationEasing.AxisAlignment axisDependency = AnimationEasing.AxisAlignment.LEFT;

    public BaseDataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax(0, this.entries.size());
    }

    /**
     * 计算[start, end]区间内的最小/最大值.
     */
    public void calcMinMax(int start, int end) {
        if (entries.isEmpty()) {
            return;
        }
        if (end == 0 || end >= entries.size()) {
            end = entries.size() - 1;
        }
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i <= end; i++) {
            float v = entries.get(i).getWeight();
            if (Float.isNaN(v)) {
                continue;
            }
            yMin = Math.min(yMin, v);
            yMax = Math.max(yMax, v);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * 按x下标二分查找数据点, 找不到时返回最接近的一个.
     */
    public T getEntryForXIndex(int xIndex) {
        int low = 0;
        int high = entries.size() - 1;
        T closest = null;
        while (low <= high) {
            int m = (high + low) / 2;
            closest = entries.get(m);
            if (closest.getCount() == xIndex) {
                return closest;
            }
            if (xIndex > closest.getCount()) {
                low = m + 1;
            } else {
                high = m - 1;
            }
        }
        return closest;
    }

    public List<T> findSamples(int xIndex) {
        List<T> result = new ArrayList<>();
        for (T e : entries) {
            if (e.getCount() == xIndex) {
                result.add(e);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public void addEntry(Sample e) {
        if (e == null) {
            return;
        }
        entries.add((T) e);
        yMin = Math.min(yMin, e.getWeight());
        yMax = Math.max(yMax, e.getWeight());
    }

    public boolean removeLast() {
        if (entries.isEmpty()) {
            return false;
        }
        entries.remove(entries.size() - 1);
        calcMinMax(0, entries.size());
        return true;
    }

    public void clear() {
        entries.clear();
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMinValue() {
        return yMin;
    }

    public float getYMaxValue() {
        return yMax;
    }

    public String getLabel() {
        return label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public AnimationEasing.AxisAlignment getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(AnimationEasing.AxisAlignment dependency) {
        axisDependency = dependency;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new FloatFormatter(2);
        }
        return valueFormatter;
    }
}
