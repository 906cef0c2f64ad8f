package chart.viewport;

import chart.ChartDataProvider;
import listing.LabelledItemList;

/**
 * 含折线数据的图表, 及其y轴当前的取值范围.
 */
public interface ViewPortRect extends ChartDataProvider {

    LabelledItemList getLineData();

    float getYChartMax();

    float getYChartMin();
}
