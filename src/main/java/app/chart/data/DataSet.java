/*
 * Declares what a chart series of Sample entries must offer: recomputing its y range over an index
 * window, looking up, adding and removing entries, mapping values for drawing, and reading drawing
 * settings such as colors, circles, typeface, axis alignment and value formatter.
 */
package app.chart.data;

import android.graphics.Typeface;

import chart.axis.AnimationEasing;
import holder.Holder;
import app.model.Sample;
import app.text.format.ValueFormatter;

import java.util.List;

public interface DataSet<T extends Sample> {

    /**
     * Works on an index window; how start and end are clamped is left to each implementation, such
     * as LineDataSet, where an end of 0 means the last entry.
     */
    void calcMinMax(int start, int end);

    void clear();

    List<T> getEntriesForXValue(int xValue);

    T getEntryForIndex(int index);

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    List<Integer> getColors();

    int getColor(int index);

    float getYMin();

    float getYMax();

    int getEntryIndex(T e);

    float getValueAt(int index);

    boolean isHighlightEnabled();

    boolean isVisible();

    Typeface getValueTypeface();

    int getValueTextColor();

    AnimationEasing.AxisAlignment getFillFormatter();

    AnimationEasing.AxisAlignment getAxisAlignment();

    boolean isDrawCircles();

    float getCircleRadius();

    int getCircleColor(int index);

    String getLabel();

    int getEntryCount();

    T addEntry(int index, Holder.ValueFormatterProvider provider);

    boolean removeEntry(T e);

    boolean containsEntry(T e);

    T removeEntryAt(int index);

    boolean removeLast();

    float[] getTransformedValues(int points);
}
