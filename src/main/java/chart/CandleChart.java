package chart;

import chartdata.BarData;
import dataset.CandleEntry;

/**
 * 含蜡烛图数据的图表.
 */
public interface CandleChart extends ChartDataProvider {

    BarData<CandleEntry> getCandleData();
}
