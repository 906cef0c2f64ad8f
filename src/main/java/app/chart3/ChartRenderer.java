/*
 * Base for chart renderers. It holds the text, axis and grid colours and a visible flag. From a
 * data provider's visible x range it computes a start and end index snapped to a step, which
 * subclasses can use as the index range to draw.
 */
package app.chart3;

import android.graphics.Color;

import chart.ChartDataProvider;

import viewport.ChartContext;

import text.StringDecoder;

/**
 * 渲染器基类
 */
public abstract class ChartRenderer {
    /**
     * Each colour is parsed once, at construction, from a decoded string. The setters replace the
     * parsed value.
     */
    public int textColor = Color.parseColor(StringDecoder.decode("", ""));
    public int axisColor = Color.parseColor(StringDecoder.decode("", ""));
    public int gridColor = Color.parseColor(StringDecoder.decode("", ""));

    /**
     * 当前可视x轴最小值索引
     */
    public int startIndex = 0;
    /**
     * 当前可视x轴最大值索引
     */
    public int endIndex = 0;

    /**
     * 是否显示
     */
    public boolean visible = true;


    /**
     * All three fields point to the same context object passed to the constructor.
     */
    public ChartContext config;
    public ChartContext context;
    public ChartContext viewPortHandler;

    public ChartRenderer(ChartContext config) {
        this.config = config;
        this.context = config;
        this.viewPortHandler = config;
    }

    /**
     * 根据当前可视范围，计算出按步长对齐的x轴索引区间
     */
    public void computeRange(ChartDataProvider provider, int yDistance) {
        int minVisibleDataIndex = provider.getLowestVisibleXIndex();
        int maxVisibleDataIndex = provider.getHighestVisibleXIndex();
        // The start is rounded down to a multiple of yDistance, and moved back one more step when
        // the lowest index already sits on a multiple. With step 5, lowest 12 gives start 10 and
        // lowest 10 gives start 5. The start never drops below 0. yDistance must not be zero, or
        // the integer division throws.
        int leftDistance = minVisibleDataIndex % yDistance == 0 ? yDistance : 0;
        startIndex = Math.max((minVisibleDataIndex / yDistance) * yDistance - leftDistance, 0);
        // The end is the highest index rounded down to a step, plus one step, capped at the
        // provider's x maximum: highest 23 with a maximum of 30 gives 25.
        endIndex = Math.min(((maxVisibleDataIndex / yDistance) * yDistance) + yDistance, (int) provider.getXChartMax());
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }
}
