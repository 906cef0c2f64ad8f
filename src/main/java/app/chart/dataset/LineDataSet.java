/*
 * Holds the line and candle drawing settings for a series of ChartEntry values as public fields
 * with setters. It serves them both through the line data set getters and through the CandleEntry
 * candle getters, which reuse the same fields. calcMinMax scans entries between two indices and
 * records the lowest low and the highest high as yMin and yMax. The setters do no validation, and
 * setLineWidth is the only one that converts its argument, from dp to pixels.
 */
package app.chart.dataset;

import android.graphics.Paint;

import dataset.CandleEntry;
import chart.data2.ChartEntry;
import app.text3.ViewUtil;

import chart.dataset.AbstractLineDataSet;

import java.util.List;

public class LineDataSet extends AbstractLineDataSet<ChartEntry> implements CandleEntry {
    public Paint.Style lineStyle = Paint.Style.STROKE;

    public Paint.Style fillStyle = Paint.Style.FILL;

    public int lineColor = 0x112233;

    public int valueTextColor = 0x112233;

    public int circleColor = 0x112233;

    public int highlightColor = 0x112233;

    /**
     * The default is stored in raw units, while setLineWidth stores a converted pixel value;
     * setLineWidth(3) stores dpToPx(3), not 3.
     */
    public float lineWidth = 3;
    public boolean drawValues = true;
    public float fillAlpha = 0.05f;
    public boolean drawFilled = false;
    public boolean drawCircles = true;
    public float barSpace = 0.1f;
    public boolean showCandleBar = true;

    public LineDataSet(List<ChartEntry> yValues, String label) {
        super(yValues, label);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setFillStyle(Paint.Style fillStyle) {
        this.fillStyle = fillStyle;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setLineStyle(Paint.Style lineStyle) {
        this.lineStyle = lineStyle;
    }

    @Override
    public Paint.Style getFillStyle() {
        return fillStyle;
    }
    public void setLineWidth(float lineWidth) {
        // Converts dp to pixels before storing, so getLineWidth and getShadowWidth both return
        // pixels.
        this.lineWidth = ViewUtil.dpToPx(lineWidth);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
    @Override
    public Paint.Style getLineStyle() {
        return lineStyle;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getFillAlpha() {
        return fillAlpha;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    @Override
    public int getHighlightColor() {
        return highlightColor;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }
    @Override
    public void calcMinMax(int start, int end) {
        final List<ChartEntry> yValues = this.entries;

        // A null or empty list returns before the reset below, leaving yMin and yMax at their
        // previous values.
        if (yValues == null)
            return;

        if (yValues.isEmpty()) return;

        // An end of 0, or one past the last index, is clamped to the last index: with 5 entries,
        // calcMinMax(0, 0) and calcMinMax(0, 9) both scan indices 0 to 4, so an end of 0 cannot
        // select just the first entry.
        if (end == 0 || end >= yValues.size())
            end = yValues.size() - 1;

        // Starts from opposite extremes so that the first scanned entry sets both bounds.
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;

        // The loop includes end and reads each entry's low and high, so yMin and yMax cover every
        // entry's full low-to-high span rather than one value per point.
        for (int i = start; i <= end; i++) {
            final ChartEntry e = yValues.get(i);
            if (e.getLow() < yMin)
                yMin = e.getLow();
            if (e.getHigh() > yMax)
                yMax = e.getHigh();
        }
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    // 蜡烛图样式: 涨用线色与线样式, 跌用圆点色与填充样式, 影线宽度为线宽

    @Override
    public float getBarSpace() {
        return barSpace;
    }

    @Override
    public boolean getShowCandleBar() {
        return showCandleBar;
    }

    @Override
    public float getShadowWidth() {
        return lineWidth;
    }

    @Override
    public int getShadowColor() {
        return lineColor;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        // Answers with the drawFilled flag, so setDrawFilled changes both area filling and this
        // candle setting.
        return drawFilled;
    }

    @Override
    public int getIncreasingColor() {
        return lineColor;
    }

    @Override
    public int getDecreasingColor() {
        return circleColor;
    }

    @Override
    public int getNeutralColor() {
        return lineColor;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return lineStyle;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return fillStyle;
    }

    @Override
    public int getValueTextColor(int index) {
        // Ignores the index, so every entry uses the same valueTextColor.
        return valueTextColor;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
