package app.text.format;

import viewport.ChartContext;

import app.model.Sample;

public interface ValueFormatter {

    /**
     * 格式化值
     *
     * @param value      值
     * @param stamp      数据
     * @param entryIndex 索引
     * @param chart      图表
     */
    String formatValue(float value, Sample stamp, int entryIndex, ChartContext chart);
}
