/*
 * Chart data point holding plain x and y positions, an optional multi-value array, and candlestick
 * high, low, open and close. The candlestick constructor hands Sample the midpoint of high and low
 * together with the x index. getYVals returns values, which stays null unless it is assigned
 * directly.
 */
package chart.data2;

import app.model.Sample;

/**
 * 图表中显示数据使用的对象
 */
public class ChartEntry extends Sample {

    public float xPos;
    public float yPos;
    /**
     * 多值使用
     */
    public float[] values;

    public float getXPos() {
        return xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public float[] getValues() {
        return values;
    }

    @Override
    public float getWeight() {
        return super.getWeight();
    }

    protected ChartEntry() {
        // Passes 0f and index 0 to Sample.
        super(0f, 0);
    }

    /**
     * 蜡烛图数据点
     */
    public float high;
    public float low;
    public float open;
    public float close;

    public ChartEntry(int xIndex, float high, float low, float open, float close) {
        // Midpoint example: high 12 and low 8 pass 10.
        super((high + low) / 2f, xIndex);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }

    public float getCloseValue() {
        return close;
    }

    @Override
    public float[] getYVals() {
        return values;
    }
}
