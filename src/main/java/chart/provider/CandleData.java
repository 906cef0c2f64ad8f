package chart.provider;

import chart.ChartDataProvider;
import chartdata.BarData;
import dataset.CandleEntry;

/**
 * 含美国线(OHLC)数据的图表.
 */
public interface CandleData extends ChartDataProvider {

    BarData<CandleEntry> getStickData();
}
