/*
 * Holds bar-chart data whose entries are ChartDataProvider points, built empty or from titles
 * given as a list or an array.
 */
package listing;

import chart.data.ChartDataProvider;

import java.util.List;

import chartdata.BarData;

public class LabelledItemList extends BarData<ChartDataProvider> {

    public LabelledItemList(){
    }

    public LabelledItemList(List<String> titles, List<ChartDataProvider> dataPoints) {
        super(titles, dataPoints);
    }

    public LabelledItemList(String[] titles, List<ChartDataProvider> dataPoints) {
        super(titles, dataPoints);
    }
}
