package chart;

import chart.axis.AnimationEasing;
import chartdata.BarData;
import transform.Transformer;

/**
 * 渲染器与高亮所需的图表信息: 可见范围、坐标转换与数据.
 */
public interface ChartDataProvider {

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();

    float getXChartMax();

    Transformer getTransformer(AnimationEasing.AxisAlignment axis);

    boolean isInverted(AnimationEasing.AxisAlignment axis);

    /** 可见数据点少于该数量时才绘制数值 */
    int getMaxVisibleCount();

    BarData<?> getData();
}
