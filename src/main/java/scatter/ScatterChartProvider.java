package scatter;

import app.list4.ItemList;
import dataprovider.ChartDataProvider;

public interface ScatterChartProvider extends ChartDataProvider {

    ItemList getScatterData();
}
