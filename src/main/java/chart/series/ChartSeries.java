/*
 * Data set contract over Sample entries that adds a getCount2 query.
 */
package chart.series;

import app.chart.data.DataSet;
import app.model.Sample;

public interface ChartSeries<T extends Sample> extends DataSet<T> {

    int getCount2();
}
