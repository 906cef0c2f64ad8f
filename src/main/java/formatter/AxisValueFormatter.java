package formatter;

import chart.axis.AnimationEasing;

/**
 * 坐标轴刻度值的格式化.
 */
public interface AxisValueFormatter {

    String getFormattedValue(float value, AnimationEasing axis);
}
