/*
 * Converts each chart entry into bar rectangles for one draw pass, scaled by the animation phases.
 * An entry with no stack values, or any entry when stacking is off, yields one bar from zero to
 * its value. A stacked entry yields one segment per stack value, with positive values piled upward
 * from zero and negative values laid out from minus their total back toward zero. The rectangle
 * order passed to addRect puts the value range first and the bar's band second.
 */
package chart2;

import app.chart.BarChartRenderer;
import settings.Settings2;
import chart.data2.ChartEntry;

/**
 * 柱状图渲染器.
 */
public class BarRenderer extends BarChartRenderer {

  public BarRenderer(int dataSetCount, float barSpace, int offset, boolean back) {
    super(dataSetCount, barSpace, offset, back);
  }

  @Override public void prepareBuffer(Settings2 settings) {
    // phaseX limits how many entries are drawn: 10 entries at phase 0.5 gives 5.
    float dataLength = settings.getEntryCount() * phaseX;
    int dataCount = dataSetCount - 1;
    float halfBarSpace = this.barSpace / 2f;
    float halfBarWidth = this.barWidth / 2f;

    for (int j = 0; j < dataLength; j++) {
      ChartEntry rollItemValue = settings.getEntryForIndex(j);
      // Bar centre on the index axis is x times dataSetCount, plus offset, plus barWidth times x,
      // plus half a barWidth. With 2 sets, x 3, offset 0 and barWidth 0.5 that is 6 + 1.5 + 0.25 =
      // 7.75.
      float leftX = rollItemValue.getXIndex() + rollItemValue.getXIndex() * dataCount + this.offset + this.barWidth * rollItemValue.getXIndex() + halfBarWidth;
      float rightX = rollItemValue.getValue();
      float[] values = rollItemValue.getValues();
// 是否为堆叠柱状图
      if (!stacked || values == null) {
        // The band is the centre ±(0.5 − barSpace/2); with barSpace 0.2 and centre 7.75 it runs
        // from 7.35 to 8.15.
        float topX = leftX - 0.5f + halfBarSpace;
        float bottomX = leftX + 0.5f - halfBarSpace;
        float left, right;
        if (inverted) {
          left = rightX >= 0 ? rightX : 0;
          right = rightX <= 0 ? rightX : 0;
        } else {
          right = rightX >= 0 ? rightX : 0;
          left = rightX <= 0 ? rightX : 0;
        }
        // phaseY scales only the non-zero end, so the bar grows away from the zero baseline.
        if (right > 0)
          right = right * phaseY;
        else
          left = left * phaseY;
        addRect(left, bottomX, right, topX);
      } else {
// 负值从下往上累加，正值从零往上累加
        float min = -rollItemValue.getNegativeSum();
        float max = 0f;
        for (float value : values) {
          float from;
          float to;
          if (value >= 0) {
            from = max;
            to = value + max;
            max = to;
          } else {
            from = min;
            to = min + Math.abs(value);
            min = Math.abs(value) + min;
          }
          float topX = leftX - 0.5f + halfBarSpace;
          float bottomX = leftX + 0.5f - halfBarSpace;
          float left, right;
          if (inverted) {
            left = from >= to ? from : to;
            right = from <= to ? from : to;
          } else {
            right = from >= to ? from : to;
            left = from <= to ? from : to;
          }

          left *= this.phaseY;
          right *= this.phaseY;
          addRect(left, bottomX, right, topX);
        }
      }
    }
// 重置值
    reset();
  }
}
