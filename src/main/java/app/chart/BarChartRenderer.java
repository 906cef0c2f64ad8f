package app.chart;

import chart.buffer.BufferBase;
import chart.data2.ChartEntry;
import settings.Settings2;

/**
 * Buffer holding the rects of the bars of a bar chart.
 */

public class BarChartRenderer extends BufferBase<Settings2> {

    public int offset = 0;
    public float barSpace = 0f;
    public boolean inverted = false;
    /**
     * the width of the bar shapes
     */
    public float barWidth;

    /**
     * the number of data sets
     */
    public int dataSetCount;
    /**
     * set this to true if stacked entries should get one rect per value
     */
    public boolean stacked;

    public BarChartRenderer(int bufferSize, float barWidth, int dataSetCount, boolean stacked) {
        super(bufferSize);
        this.barWidth = barWidth;
        this.dataSetCount = dataSetCount;
        this.stacked = stacked;
    }

    /**
     * adds the top left and bottom right corner of a rect to the buffer
     */
    public void addRect(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void prepareBuffer(Settings2 data) {
        float entryCount = data.getEntryCount() * phaseX;
        int setCount = this.dataSetCount - 1;
        float space = barSpace / 2f;
        float barWidthHalf = barWidth / 2f;
        float x;
        float left;
        float top;
        float right;
        float bottom;
        //1、遍历出所有柱子
        for (int i = 0; i < entryCount; i++) {
            ChartEntry entry = data.getEntryForIndex(i);
            // center of the bar
            x = entry.getX() + entry.getX() * setCount + offset + barWidth * entry.getX() + barWidthHalf;
            float y = entry.getY();
            float[] vals = entry.getYVals();
            if (!stacked || vals == null) {
                // left and right edge of the bar
                left = x - 0.5f + space;
                right = x + 0.5f - space;

                if (inverted) {
                    top = y <= 0f ? y : 0f;
                    bottom = y >= 0f ? y : 0f;
                } else {
                    top = y >= 0f ? y : 0f;
                    bottom = y <= 0f ? y : 0f;
                }
                if (top > 0){
                    //表示绘制正轴区域
                    top *= phaseY;
                }else {
                    //由负轴底部往上绘制:
                    bottom*=phaseY;
                }
                addRect(left, top, right, bottom);
            } else {
                // positive values are stacked from zero upwards, negative values from the negative sum
                float posY = 0f;
                float negY = -entry.getNegativeSum();
                for (int j = 0; j < vals.length; j++) {
                    float value = vals[j];
                    float from;
                    float to;
                    if (value >= 0f) {
                        from = posY;
                        to = value + posY;
                        posY = to;
                    } else {
                        from = negY;
                        to = negY + Math.abs(value);
                        negY = Math.abs(value) + negY;
                    }
                    left = x - 0.5f + space;
                    right = x + 0.5f - space;
                    if (inverted) {
                        bottom = from >= to ? from : to;
                        top = from <= to ? from : to;
                    } else {
                        top = from >= to ? from : to;
                        bottom = from <= to ? from : to;
                    }
                    addRect(left, top * phaseY, right, bottom * phaseY);
                }
            }
        }

        reset();
    }

    public void setBarSpace(float space) {
        barSpace = space;
    }

    /**
     * 偏移值
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
