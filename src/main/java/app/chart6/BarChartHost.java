/*
 * Contract for a chart data provider that also gives bar data and readiness, emptiness and
 * more-data flags.
 */
package app.chart6;

import chart.ChartDataProvider;
import app.widget.pager.ItemPagerAdapter;

public interface BarChartHost extends ChartDataProvider {
	public ItemPagerAdapter getBarData();
	public boolean isChartReady();
	public boolean isEmpty();
	public boolean hasMore();
}
