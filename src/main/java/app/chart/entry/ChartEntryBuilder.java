/*
 * Finds the selectable points of a chart built from several data sources. For every data set with
 * circles enabled, getSelectionDetails converts each value at gridX into pixels through the
 * transformer picked by that set's fill formatter. It keeps only the points whose pixel y is a
 * number, tagged with the indexes of their source and set.
 */
package app.chart.entry;

import chartdata.BarData;
import map.layers.LayerList;
import app.chart.data.DataSet;
import app.chart.highlight.ChartHighlighter;
import app.chart.layout.PositionedItem;
import chart.ChartDataProvider;

import java.util.ArrayList;
import java.util.List;

public class ChartEntryBuilder extends ChartHighlighter<ChartDataProvider> {

    public ChartEntryBuilder(ChartDataProvider chartDataProvider) {
        super(chartDataProvider);
    }

    // Collects a positioned item for every value of every enabled data set at the given x index.
    @Override
    public List<PositionedItem> getSelectionDetails(int gridX, int gridY) {
        List<PositionedItem> selectionDetails = new ArrayList<>();
        // Only the y slot is ever set; pointValuesToPixel turns it into a pixel y in place.
        float[] values = new float[2];
        List<BarData> sources = ((LayerList) chart.getData()).getSources();
        for (int i = 0; i < sources.size(); i++) {
            for (int i2 = 0; i2 < sources.get(i).getDataSetCount(); i2++) {
                DataSet dataSet = (DataSet) sources.get(i).getDataSetByIndex(i2);
                // Data sets without circles give no selectable points.
                if (dataSet.isDrawCircles()) {
                    for (float value : dataSet.getTransformedValues(gridX)) {
                        values[1] = value;
                        chart.getTransformer(dataSet.getFillFormatter()).pointValuesToPixel(values);
                        if (!Float.isNaN(values[1])) {
                            // Holds the pixel y, the raw value, the source index and the data-set
                            // index.
                            selectionDetails.add(new PositionedItem(values[1], value, i, i2, dataSet));
                        }
                    }
                }
            }
        }
        return selectionDetails;
    }
}
