package chartdata;

import app.chart.data.DataSet;
import app.model.Sample;
import chart.axis.AnimationEasing;
import highlight.Highlight;
import series.Collection2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图表数据: x轴文字与若干数据集, 以及数据集的取值范围.
 *
 * @param <T> 数据集类型
 */
public class BarData<T> {

    /** x轴文字 */
    public List<String> xValues = new ArrayList<>();

    /** 数据集 */
    public List<T> items = new ArrayList<>();

    /** 数据集(与items为同一列表) */
    public List<T> labels = items;

    public float yMax = 0f;
    public float yMin = 0f;
    public float leftAxisMax = 0f;
    public float leftAxisMin = 0f;
    public float rightAxisMax = 0f;
    public float rightAxisMin = 0f;

    public BarData() {
    }

    public BarData(List<String> xValues) {
        if (xValues != null) {
            this.xValues = xValues;
        }
        refresh();
    }

    public BarData(List<String> xValues, List<T> dataSets) {
        this(xValues);
        if (dataSets != null) {
            this.items = dataSets;
            this.labels = dataSets;
        }
        refresh();
    }

    public BarData(String[] labels, List<T> dataSets) {
        this(labels == null ? null : new ArrayList<>(Arrays.asList(labels)), dataSets);
    }

    /** 重新计算取值范围 */
    public void refresh() {
        calcMinMax(0, getXValCount());
    }

    public void calcMinMax(int start, int end) {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        leftAxisMin = Float.MAX_VALUE;
        leftAxisMax = -Float.MAX_VALUE;
        rightAxisMin = Float.MAX_VALUE;
        rightAxisMax = -Float.MAX_VALUE;
        for (T set : items) {
            if (getCount(set) == 0) {
                continue;
            }
            if (set instanceof Collection2) {
                ((Collection2<?>) set).calcMinMax(start, end);
            } else if (set instanceof DataSet) {
                ((DataSet<?>) set).calcMinMax(start, end);
            }
            float min = getMin(set);
            float max = getMax(set);
            if (min > max) {
                continue;
            }
            yMin = Math.min(yMin, min);
            yMax = Math.max(yMax, max);
            if (getAxis(set) == AnimationEasing.AxisAlignment.RIGHT) {
                rightAxisMin = Math.min(rightAxisMin, min);
                rightAxisMax = Math.max(rightAxisMax, max);
            } else {
                leftAxisMin = Math.min(leftAxisMin, min);
                leftAxisMax = Math.max(leftAxisMax, max);
            }
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 0f;
        }
        // 一侧没有数据时沿用另一侧的范围
        if (leftAxisMin > leftAxisMax) {
            leftAxisMin = rightAxisMin > rightAxisMax ? yMin : rightAxisMin;
            leftAxisMax = rightAxisMin > rightAxisMax ? yMax : rightAxisMax;
        }
        if (rightAxisMin > rightAxisMax) {
            rightAxisMin = leftAxisMin;
            rightAxisMax = leftAxisMax;
        }
    }

    public static int getCount(Object set) {
        if (set instanceof Collection2) {
            return ((Collection2<?>) set).getEntryCount();
        }
        return set instanceof DataSet ? ((DataSet<?>) set).getEntryCount() : 0;
    }

    public static float getMin(Object set) {
        if (set instanceof Collection2) {
            return ((Collection2<?>) set).getYMin();
        }
        return set instanceof DataSet ? ((DataSet<?>) set).getYMin() : Float.MAX_VALUE;
    }

    public static float getMax(Object set) {
        if (set instanceof Collection2) {
            return ((Collection2<?>) set).getYMax();
        }
        return set instanceof DataSet ? ((DataSet<?>) set).getYMax() : -Float.MAX_VALUE;
    }

    public static String getLabel(Object set) {
        if (set instanceof Collection2) {
            return ((Collection2<?>) set).getLabel();
        }
        return set instanceof DataSet ? ((DataSet<?>) set).getLabel() : null;
    }

    public static AnimationEasing.AxisAlignment getAxis(Object set) {
        if (set instanceof Collection2) {
            return ((Collection2<?>) set).getAxisDependency();
        }
        return set instanceof DataSet ? ((DataSet<?>) set).getFillFormatter() : AnimationEasing.AxisAlignment.LEFT;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin(AnimationEasing.AxisAlignment axis) {
        return axis == AnimationEasing.AxisAlignment.RIGHT ? rightAxisMin : leftAxisMin;
    }

    public float getYMax(AnimationEasing.AxisAlignment axis) {
        return axis == AnimationEasing.AxisAlignment.RIGHT ? rightAxisMax : leftAxisMax;
    }

    /** 数据集(组合图据此收集各数据的数据集) */
    @SuppressWarnings("rawtypes")
    public List getLabels() {
        return items;
    }

    public List<String> getXValues() {
        return xValues;
    }

    public List<String> getXVals() {
        return xValues;
    }

    public int getXValCount() {
        return xValues.size();
    }

    /** 追加一个x轴文字 */
    public void setLabel(String label) {
        xValues.add(label);
    }

    public int getEntryCount() {
        return xValues.size();
    }

    public int getValueCount() {
        return xValues.size();
    }

    /** 所有数据集的数据点总数 */
    public int getYValCount() {
        int count = 0;
        for (T set : items) {
            count += getCount(set);
        }
        return count;
    }

    public List<T> getDataSets() {
        return items;
    }

    public int getDataSetCount() {
        return items.size();
    }

    public int getSeriesCount() {
        return items.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= items.size() ? null : items.get(index);
    }

    public T getDataSet(int index) {
        return getDataSetByIndex(index);
    }

    @SuppressWarnings("unchecked")
    public Collection2<? extends Sample> getSeries(int index) {
        return (Collection2<? extends Sample>) getDataSetByIndex(index);
    }

    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T set : items) {
            String l = getLabel(set);
            if (ignoreCase ? label.equalsIgnoreCase(l) : label.equals(l)) {
                return set;
            }
        }
        return null;
    }

    /**
     * 高亮对应的数据点.
     */
    public Sample findFeature(Highlight highlight) {
        if (highlight.getDataSetIndex() >= items.size()) {
            return null;
        }
        for (Sample sample : getSeries(highlight.getDataSetIndex()).findSamples(highlight.getXIndex())) {
            return sample;
        }
        return null;
    }
}
