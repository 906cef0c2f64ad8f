/*
 * Chart data provider that also supplies scatter data as an ItemList.
 */
package scatter;

import app.list4.ItemList;
import chart.ChartDataProvider;

public interface ScatterChartProvider extends ChartDataProvider {

    ItemList getScatterData();
}
