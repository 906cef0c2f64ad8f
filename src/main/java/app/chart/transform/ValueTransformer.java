/*
 * Converts chart data and a viewport rectangle into a single float.
 */
package app.chart.transform;

import chart.data.ChartDataProvider;
import chart.viewport.ViewPortRect;

public interface ValueTransformer {

    float transform(ChartDataProvider dataProvider, ViewPortRect viewPortRect);

}
