package app.chart.highlight;

import android.util.Log;

import chart.axis.AnimationEasing.AxisAlignment;
import chart.ChartDataProvider;
import chart.data2.ChartEntry;
import app.chart.data.DataSet;
import chart.view.time.line.TimeChartView;
import app.chart.layout.PositionedItem;
import highlight.Highlight;
import gene.hunter.nearby.KneeOther;
import app.text3.ViewUtil;
import settings.Settings2;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for determining which value is touched on the charts. This is done by calculating the value on the selected x-position (x-axis) of the value which is currently closest to the touched position on the y-axis.
 */
public class ChartHighlighter<T extends ChartDataProvider>  {

    /**
     * reference to the instance of the chart that this highligher is
     * responsible for
     */
    public T chart;

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    /**
     * Returns a highlight object for the given x-value the y-position.
     */
    public Highlight getHighlight(float x, float y) {

        int xIndex = getXValIndex(x);
        PositionedItem selectionDetail = getClosestHighlight(xIndex,y, -1);

      float verticalAxisMinimum=0,verticalAxisMaximum=0;
        if (chart instanceof TimeChartView) {
            verticalAxisMinimum = ((TimeChartView) chart).getAxisLeft().getAxisMinimum();
            verticalAxisMaximum = ((TimeChartView) chart).getAxisLeft().getAxisMaximum();
        } else if (chart instanceof KneeOther) {
            verticalAxisMinimum = ((KneeOther) chart).getAxisLeft().getAxisMinimum();
            verticalAxisMaximum = ((KneeOther) chart).getAxisLeft().getAxisMaximum();
        }
        if(selectionDetail==null){
            if(chart instanceof TimeChartView){
                // Clamp the x index to the entries of the first data set
                final int lowestVisible = 0  ;
                if(xIndex<lowestVisible){
                    xIndex = lowestVisible;
                }else if(xIndex>=((DataSet) chart.getData().getDataSetByIndex(0)).getEntryCount()- 1){
                    xIndex=((DataSet) chart.getData().getDataSetByIndex(0)).getEntryCount()- 1;
                }
                if (getTransformedY(y) >= verticalAxisMaximum) {
                    return new Highlight(xIndex, verticalAxisMaximum, 0, 0);
                }
                if (getTransformedY(y) <= verticalAxisMinimum) {
                    return new Highlight(xIndex, verticalAxisMinimum, 0, 0);
                }
                return new Highlight(xIndex, getTransformedY(y), 0, 0);
            }
            if(chart instanceof KneeOther){
                // Clamp the x index to the visible x range
                final int highestVisible =  chart.getHighestVisibleXIndex();
                final int lowestVisible = chart.getLowestVisibleXIndex();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + highestVisible);
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + lowestVisible);
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + xIndex);
                if(xIndex<lowestVisible){
                    xIndex = lowestVisible;
                }else if(xIndex>=highestVisible){
                    xIndex=highestVisible;
                }
                if (getTransformedY(y) >= verticalAxisMaximum) {
                    return new Highlight(xIndex, verticalAxisMaximum, 0, 0);
                }
                if (getTransformedY(y) <= verticalAxisMinimum) {
                    return new Highlight(xIndex, verticalAxisMinimum, 0, 0);
                }
                return new Highlight(xIndex, getTransformedY(y), 0, 0);
            }
            // Check whether the clicked location exceeds the maximum and minimum values of the current chart
            if (getTransformedY(y) >= verticalAxisMaximum) {
                return new Highlight(xIndex, verticalAxisMaximum, 0, 0);
            }
            if (getTransformedY(y) <= verticalAxisMinimum) {
                return new Highlight(xIndex, verticalAxisMinimum, 0, 0);
            }

        }
        if(chart instanceof KneeOther){
            // Clamp the x index to the visible x range
            final int highestVisible =  chart.getHighestVisibleXIndex();
            final int lowestVisible = chart.getLowestVisibleXIndex();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + highestVisible);
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + lowestVisible);
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + xIndex);
            if(xIndex<lowestVisible){
                xIndex = lowestVisible;
            }else if(xIndex>=highestVisible){
                xIndex=highestVisible;
            }
            if (getTransformedY(y) >= verticalAxisMaximum) {
                return new Highlight(xIndex, verticalAxisMaximum, selectionDetail.width, selectionDetail.height);
            }
            if (getTransformedY(y) <= verticalAxisMinimum) {
                return new Highlight(xIndex, verticalAxisMinimum, selectionDetail.width, selectionDetail.height);
            }
            return new Highlight(xIndex, getTransformedY(y), selectionDetail.width, selectionDetail.height);
        }
        // Check whether the clicked location exceeds the maximum and minimum values of the current chart
        if (getTransformedY(y) >= verticalAxisMaximum) {
            return new Highlight(xIndex, verticalAxisMaximum, 0, 0);
        }
        if (getTransformedY(y) <= verticalAxisMinimum) {
            return new Highlight(xIndex, verticalAxisMinimum, 0, 0);
        }
        return new Highlight(xIndex, getTransformedY(y), selectionDetail.width, selectionDetail.height);
    }

    /**
     * Returns the corresponding xIndex value for the given center-x-position.
     */
    public int getXValIndex( float x) {

        float[] pts = new float[2];
        pts[0] = x;
        chart.getTransformer(AxisAlignment.LEFT).pixelsToValues(pts);
        return Math.round(pts[0]);
    }

    /**
     * Returns the closest item at the given x index, based on the touch position inside the chart.
     */
    public PositionedItem getClosestHighlight( int high, float x, int axis) {

        List<PositionedItem> closestValues = getSelectionDetails(high, axis);

        float leftDist = ViewUtil.findMinDistance(closestValues, x, AxisAlignment.LEFT);
        float rightDist = ViewUtil.findMinDistance(closestValues, x, AxisAlignment.RIGHT);

        AxisAlignment closestSide = leftDist < rightDist ? AxisAlignment.LEFT : AxisAlignment.RIGHT;

        return ViewUtil.findClosest(closestValues, x, closestSide);
    }

    /**
     * Returns a list of items corresponding to the given xIndex. The list contains all values that are located at the xIndex.
     *
     * @param dataSetIndex the index of the only DataSet to use. If this is negative, all DataSets are used.
     */
    public List<PositionedItem> getSelectionDetails(int xVal, int dataSetIndex) {

        List<PositionedItem> vals = new ArrayList<>();
        float[] pts = new float[2];

        if (chart.getData() == null) {
            return vals;
        }

        int maxDataSetCount = chart.getData().getDataSetCount();

        // extract all y-values from all DataSets at the given x-index
        for (int i = 0; i < maxDataSetCount; i++) {

            if (dataSetIndex > -1 && dataSetIndex != i) {
                continue;
            }

            DataSet dataSet = (DataSet) chart.getData().getDataSetByIndex(i);

            if (!dataSet.isDrawCircles()) {
                continue;
            }

            for ( float yVal : dataSet.getTransformedValues(xVal)) {
                if (Float.isNaN(yVal)) {
                    continue;
                }
                pts[1] = yVal;
                chart.getTransformer(dataSet.getFillFormatter()).pointValuesToPixel(pts);

                if (!Float.isNaN(pts[1])) {
                    PositionedItem p = new PositionedItem(pts[1], yVal, i, dataSet);
                    vals.add(p);
                }
            }
        }
        return vals;
    }

    /**
     * Returns the x index (bar) for the given x-coord.
     */
    public int getBarIndex(float x) {
        return getXValIndex(x);
    }

    /**
     * Returns the x-value for the given x-coord.
     */
    public float getRelativeX(float x) {
        float[] pts = new float[]{x, 0f};
        chart.getTransformer(AxisAlignment.LEFT).pixelsToValues(pts);
        return pts[0];
    }

    /**
     * Returns the highlight of the stack part of the entry at the given x index that contains the touched value.
     */
    public Highlight resolveHighlight(PositionedItem item, Settings2 set, int xIndex, float yValue) {
        List<ChartEntry> entries = set.getEntriesForXValue(xIndex);
        float[] vals = entries.isEmpty() ? null : entries.get(0).getYVals();
        int stackIndex = -1;
        if (vals != null) {
            float negY = -entries.get(0).getNegativeSum();
            float posY = 0f;
            for (int i = 0; i < vals.length && stackIndex < 0; i++) {
                float from = vals[i] < 0 ? negY : posY;
                float to = from + Math.abs(vals[i]);
                if (vals[i] < 0) {
                    negY = to;
                } else {
                    posY = to;
                }
                if (yValue >= from && yValue <= to) {
                    stackIndex = i;
                }
            }
            if (stackIndex < 0) {
                stackIndex = yValue < 0 ? 0 : vals.length - 1;
            }
        }
        return new Highlight(xIndex, item.startY, item.width, item.height, stackIndex);
    }

    /**
     * Returns the touched y-value for the given y-coord.
     */
    public float getTransformedY(float yVal) {
        float[] pts = new float[2];
        pts[1] = yVal;
        chart.getTransformer(AxisAlignment.LEFT).pixelsToValues(pts);
        return pts[1];
    }
}
