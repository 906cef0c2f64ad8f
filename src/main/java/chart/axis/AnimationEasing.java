package chart.axis;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import app.chart.axis.ChartAxisBase;
import formatter.AxisValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 坐标轴: 刻度、标签、网格线与取值范围.
 */
public class AnimationEasing extends ChartAxisBase {

    /** 轴所在的一侧 */
    public enum AxisAlignment {
        LEFT, RIGHT, PRIMARY, TOP, BOTTOM
    }

    /** 标签画在内容区域之内或之外 */
    public enum AxisLabelPosition {
        OUTSIDE, INSIDE
    }

    /** 当前刻度值 */
    public float[] entries = new float[0];

    /** 当前刻度个数 */
    public int labelCount = 0;

    /** 刻度标签的小数位数 */
    public int decimals = 0;

    public int requestedLabelCount = 6;
    public boolean forceLabels = false;
    public boolean drawLastLabel = true;
    public boolean granularityEnabled = false;
    public float granularity = 1f;
    public boolean inverted = false;
    public boolean showMinMaxOnly = false;
    public int axisLineColor = Color.GRAY;
    public int zeroLineColor = Color.GRAY;
    public float zeroLineWidth = 1f;
    public float spacePercentTop = 10f;
    public float spacePercentBottom = 10f;

    public float axisMaximum = 0f;
    public float axisRange = 0f;

    public AxisAlignment alignment = AxisAlignment.LEFT;
    public AxisLabelPosition labelPosition = AxisLabelPosition.OUTSIDE;
    public AxisValueFormatter valueFormatter;

    public AnimationEasing() {
        super();
    }

    public AnimationEasing(AxisAlignment alignment) {
        super();
        this.alignment = alignment;
    }

    /**
     * 按数据的最小/最大值(以及自定义值)计算轴的范围, 上下各留出一定空间.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = hasCustomMin ? customMin : dataMin;
        float max = hasCustomMax ? customMax : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = Math.abs(max - min);
        }
        axisMinimum = hasCustomMin ? min : min - range / 100f * spacePercentBottom;
        axisMaximum = hasCustomMax ? max : max + range / 100f * spacePercentTop;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entries[index], this);
        }
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(entries[index]);
    }

    public String getLabel(int index) {
        return getFormattedLabel(index);
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public AxisAlignment getAlignment() {
        return alignment;
    }

    public AxisAlignment getPosition() {
        return alignment;
    }

    public AxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(AxisLabelPosition position) {
        this.labelPosition = position;
    }

    public int getLabelCount() {
        return requestedLabelCount;
    }

    /**
     * @param force 为true时刻度均匀分布且个数固定
     */
    public void setLabelCount(int count, boolean force) {
        requestedLabelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public boolean isEvenlySpaced() {
        return forceLabels;
    }

    public boolean isShowMinMaxOnly() {
        return showMinMaxOnly;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean isReversed() {
        return inverted;
    }

    public boolean isEnabled() {
        return visible;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisGridColor(int color) {
        gridColor = color;
    }

    public int getGridLineColor() {
        return gridColor;
    }

    public void setGridLineColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridWidth;
    }

    public DashPathEffect getGridPathEffect() {
        return gridDashPathEffect;
    }

    public DashPathEffect getGridDashEffect() {
        return gridDashPathEffect;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    /** 标签与轴线的水平距离 */
    public float getLabelOffset() {
        return paddingHorizontal;
    }

    /** 标签的竖直偏移 */
    public float getLabelShift() {
        return paddingVertical;
    }

    public float getYOffset() {
        return paddingVertical;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isGridEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawLastLabel() {
        return drawLastLabel;
    }

    public boolean isDrawLastLabelEnabled() {
        return drawLastLabel;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    public boolean isZeroLineEnabled() {
        return drawZeroLine;
    }

    public boolean isDrawStartLineEnabled() {
        return drawZeroLine;
    }

    public List<LimitLine> getGuideLines() {
        return limitLines;
    }
}
