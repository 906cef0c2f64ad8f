/*
 * Base class for chart renderers. The constructor builds four shared paints: an anti-aliased fill,
 * a dithered line paint, centred grey value text and a 2-pixel stroke. Subclasses supply the
 * background, grid, data, overlay and refresh steps. drawLabel and applyTextStyle both change the
 * single textPaint, so a colour or typeface set by one call stays on the paint for the next.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import chart.animation.PhaseAnimator;

import app.chart3.ChartRenderer;

import viewport.ChartContext;

import app.chart.data.DataSet;

import app.text.format.ValueFormatter;

import highlight.Highlight;

import app.model.Sample;

import app.text3.ViewUtil;

public abstract class AbstractChartRenderer extends ChartRenderer {
    public Paint textPaint;

    public Paint fillPaint;

    public Paint linePaint;

    public Paint strokePaint;

    public PhaseAnimator animator;

    public AbstractChartRenderer(PhaseAnimator animator, ChartContext config) {
        super(config);
        this.animator = animator;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.linePaint = new Paint(Paint.DITHER_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.rgb(63, 63, 63));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 9 dp to pixels, so label height follows screen density.
        this.textPaint.setTextSize(ViewUtil.dpToPx(9f));
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(2f);
        this.strokePaint.setColor(Color.rgb(255, 187, 115));
    }

    public void applyTextStyle(DataSet dataSet) {
        this.textPaint.setTypeface(dataSet.getValueTypeface());
        // Sets the size back to 9 dp on every call, overwriting any size set on textPaint since
        // the last call.
        this.textPaint.setTextSize(ViewUtil.dpToPx(9f));
    }

    public abstract void drawBackground(Canvas c);

    public abstract void drawGrid(Canvas c);

    public abstract void drawData(Canvas c, Highlight[] highlights);

    public abstract void drawOverlay(Canvas c);

    public void drawLabel(Canvas c, ValueFormatter formatter, float value, Sample
            entry, int dataSetIndex, float x, float y, int color) {

        this.textPaint.setColor(color);

        // The formatter gets the raw value, the sample, the data set index and the renderer's
        // config. textPaint is centre-aligned, so the string is centred on x, and y is its
        // baseline.
        c.drawText(formatter.formatValue(value, entry, dataSetIndex, config), x, y, this.textPaint);
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public abstract void refresh();
}
