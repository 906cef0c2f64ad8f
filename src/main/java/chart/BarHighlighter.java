/*
 * Maps a touch point on a bar chart to a Highlight. getHighlight turns the touch x into chart
 * values on the primary axis, splits it into a bar index and a data-set index, and finds the
 * nearest positioned item. It then resolves the touch y against that series' own axis, or builds a
 * plain Highlight when the series is disabled. getRelativeX removes the scroll spacing that builds
 * up across groups, and both index calculations rely on it.
 */
package chart;

import chart.axis.AnimationEasing;
import chartdata.BarData;
import app.chart.highlight.ChartHighlighter;
import app.chart.layout.PositionedItem;
import app.chart6.BarChartHost;
import highlight.Highlight;
import settings.Settings2;

public class BarHighlighter extends ChartHighlighter<BarChartHost> {
  public BarHighlighter(BarChartHost chart) {
    super(chart);
  }

  @Override
  public Highlight getHighlight(float touchX, float touchY) {
    BarData barData = chart.getBarData();
    int barIndex = getBarIndex(touchX);
    float relativeX = getRelativeX(touchX);
    int itemCount = barData.getDataSetCount();
    // The series is chosen by the remainder against the data-set count: a relative x of 7.3 with 3
    // sets gives 7 % 3 = 1, then clamped into range.
    int dataIndex = (int) relativeX % itemCount;
    if (dataIndex < 0) dataIndex = 0;
    else if (dataIndex >= itemCount) dataIndex = itemCount - 1;
    PositionedItem itemAtRow = getClosestHighlight(barIndex, touchY, dataIndex);
    if (itemAtRow == null) return null;
    Settings2 series = (Settings2) barData.getDataSet(dataIndex);
    if (series.isEnabled()) {
      // Only the touch y is converted, through the series' own axis transformer; the array is
      // rewritten in place, and its first slot then holds the value passed on.
      float[] rawBounds = new float[]{touchY, 0f};
      chart.getTransformer(series.getAxis()).pixelsToValues(rawBounds);
      return resolveHighlight(itemAtRow, series, barIndex, rawBounds[0]);
    } else return new Highlight(barIndex, itemAtRow.startY, itemAtRow.width, itemAtRow.height, -1);

  }

  @Override
  public int getBarIndex(float touchX) {
    // With a single item per group the converted x is simply rounded, so 2.6 becomes bar 3.
    if (!chart.getBarData().hasMultipleItems()) {
      float[] rawBounds = new float[]{0f, touchX};
      chart.getTransformer(AnimationEasing.AxisAlignment.PRIMARY).pixelsToValues(rawBounds);
      return Math.round(rawBounds[1]);
    } else {
      float relativeX = getRelativeX(touchX);
      // The cast applies to relativeX first, so this is integer division: 7.3 with 3 data sets
      // gives group 2, clamped to the last value index.
      int groupIndex = (int) relativeX / chart.getBarData().getDataSetCount();
      int dataLength = chart.getData().getValueCount();
      if (groupIndex < 0) groupIndex = 0;
      else if (groupIndex >= dataLength) groupIndex = dataLength - 1;
      return groupIndex;
    }
  }

  @Override
  public float getRelativeX(float x) {
    float[] points = new float[]{0f, x};
    this.chart.getTransformer(AnimationEasing.AxisAlignment.PRIMARY).pixelsToValues(points);
    float value = points[1];
    // Whole group widths (set count plus scroll ratio) are counted and one ratio removed per
    // group: 7.5 with 3 sets and ratio 0.5 gives 2 steps and 6.5.
    int steps = (int) (value / (this.chart.getBarData().getDataSetCount() + this.chart.getBarData().getScrollRatio()));
    return value - this.chart.getBarData().getScrollRatio() * steps;
  }
}
