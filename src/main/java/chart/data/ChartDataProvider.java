/*
 * Read-only drawing settings for a list model of Sample entries: highlight state, style and dash
 * effect, per-index colors, a value formatter, whether to draw values and fill, fill color and
 * alpha, line width and circle radius.
 */
package chart.data;

import android.graphics.DashPathEffect;

import app.chart.transform.ValueTransformer;

import app.list2.ListItemModel;

import app.model.Sample;

import style.ChartStyles;

public interface ChartDataProvider extends ListItemModel<Sample>
{
    boolean isHighlightEnabled();

    ChartStyles.HighlightStyle getHighlightStyle();

    DashPathEffect getDashEffect();

    int getColorAt(int index);

    ValueTransformer getFormatter();

    boolean isDrawValues();

    @Deprecated
    boolean isDrawLegacy();

    boolean isDrawFilled();

    int getFillColor();

    float getFillAlpha();

    float getLineWidth();

    float getCircleRadius();
}
