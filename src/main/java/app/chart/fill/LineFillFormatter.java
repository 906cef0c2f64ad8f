/*
 * Works out the y-value a line's area fill should stop at. It returns zero when the provider's
 * data crosses zero. Otherwise it picks zero, the viewport's chart minimum or its chart maximum,
 * depending on which side of zero the provider's data and the line data lie.
 */
package app.chart.fill;

import app.chart.transform.ValueTransformer;
import chart.viewport.ViewPortRect;
import chartdata.BarData;
import chart.data.ChartDataProvider;

public class LineFillFormatter implements ValueTransformer {

    @Override
    public float transform(ChartDataProvider dataProvider, ViewPortRect dataSet) {

        // Use zero or the chart's max/min to determine the bottom boundary
        float targetbottom;
        float targetleft = dataSet.getYChartMax();
        float target = dataSet.getYChartMin();
        BarData mLineData = dataSet.getLineData();

        // Data that spans zero, for example min -3 and max 8, always fills to the zero line.
        if(dataProvider.getYMaxValue()>0f&&dataProvider.getYMinValue()<0f){
            targetbottom= 0f;
        }else {

            if (mLineData.getYMax() > 0.0f) {
                targetbottom = 0.0f;
            } else {
                targetbottom = targetleft;
            }

            if (mLineData.getYMin() < 0.0f) {
                target = 0.0f;
            }

            // If all values are non-negative, for example min 2, the fill ends at the chart
            // minimum, or at zero when the line data dips below zero.
            if (dataProvider.getYMinValue() >= 0f) {
                targetbottom = target;
            }
        }
        return targetbottom;
    }
}
