/*
 * Computes and draws the labels, axis line, grid lines, zero line and limit lines of a vertical
 * value axis. prepareRange turns the content's top and bottom edges into a value range through
 * model, and computeTicks stores tick values, their count and a decimal count in axisModel. The
 * draw methods read those entries, convert them to pixel rows with model.pointValuesToPixel and
 * draw across the content area, so computeTicks must run before them. Before drawing, the paints
 * are set from axisModel or from each limit line.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.geometry.Point;
import app.text3.ViewUtil;
import text.StringDecoder;
import chart.axis.AnimationEasing;
import chart.axis.LimitLine;
import viewport.ChartContext;
import chart.paint.AbstractPaintRenderer;
import transform.Transformer;

import java.util.List;

public class AxisRenderer extends AbstractPaintRenderer {

    /**
     * Holds both the axis settings the draw methods read and the tick output (entries, labelCount,
     * decimals) that computeTicks writes.
     */
    public AnimationEasing axisModel;

    public Paint gridPaint;

    /**
     * Defaults are black 10 dp labels and a gray 1 px stroke; gridPaint is used only by
     * drawGridLine, which overwrites its color and width on every call.
     */
    public AxisRenderer(ChartContext context, AnimationEasing axisModel, Transformer trans) {
        super(context, trans);

        this.axisModel = axisModel;
        fillPaint.setColor(Color.BLACK);
        fillPaint.setTextSize(ViewUtil.dpToPx(10f));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Prepares the y-axis labels for drawing. This includes calculating the
     * precision depending on yMin and yMax values of the set.
     *
     * @param min     value for min label
     * @param max     value for max label
     */
    public void prepareRange(float min, float max) {

        // The passed bounds are replaced only when the plot is wider than 10 px and the context is
        // valid; otherwise they are used as given.
        if (context.getPlotWidth() > 10 && !context.isInvalid()) {

            Point p1 = model.toValuePoint(context.getContentLeft(), context.getContentTop());
            Point p2 = model.toValuePoint(context.getContentLeft(), context.getContentBottom());

            // Normally the top edge holds the larger value: if top maps to 100 and bottom to 0,
            // the range is 0 to 100. A reversed axis swaps them.
            if (!axisModel.isReversed()) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }
        }

        computeTicks(min, max);
    }

    /**
     * Calculates the ticks and therefore the number of boldface lines.
     *
     * @param min The smallest value of the axis.
     * @param max The biggest value of the axis.
     */
    public void computeTicks(float min, float max) {

        int labelCount = axisModel.getLabelCount();
        double range = Math.abs(max - min);

        // No labels requested or an empty range leaves no ticks, so the draw loops draw nothing.
        if (labelCount == 0 || range <= 0) {
            axisModel.entries = new float[0];
            axisModel.labelCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between labels we want
        double rawInterval = range / labelCount;
        double interval = ViewUtil.roundSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        if (axisModel.isGranularityEnabled())
            interval = interval < axisModel.getGranularity() ? axisModel.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = ViewUtil.roundSignificant(Math.pow(10, (int) Math.log10(interval)));
        // The interval's leading digit is compared with 5: 70 has magnitude 10 and digit 7, so it
        // becomes 100, while 20 keeps digit 2 and stays 20.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            interval = Math.floor(10 * intervalMagnitude);
        }

        // Evenly spaced ticks ignore the rounded interval: 0 to 100 with 5 labels gives step 25
        // and ticks 0, 25, 50, 75, 100, and decimals then follow that step.
        if (axisModel.isEvenlySpaced()) {

            float step = (float) range / (labelCount - 1);
            interval = step;

            axisModel.labelCount = labelCount;

            // A long enough array is reused, so readers must bound loops by labelCount, not
            // entries.length.
            if (axisModel.entries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                axisModel.entries = new float[labelCount];
            }

            float position = min;

            for (int i = 0; i < labelCount; ++i) {
                axisModel.entries[i] = position;
                position += step;
            }

        } else if (axisModel.isShowMinMaxOnly()) {
            // Only the two ends are labelled, whatever the label count.
            axisModel.labelCount = 2;

            axisModel.entries = new float[axisModel.labelCount];
            axisModel.entries[0] = min;
            axisModel.entries[1] = max;
        } else {

            // Ticks fall on multiples of the interval inside the range: min 0, max 100 and
            // interval 20 give six ticks 0, 20, 40, 60, 80, 100, and min 5 would start at 20.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : ViewUtil.nextUp(Math.floor(max / interval) * interval);

            double f;
            int n = 0;

            // This loop only counts ticks, so the array can be sized before it is filled.
            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axisModel.labelCount = n;

            if (axisModel.entries.length < n) {
                // Ensure stops contains at least numStops elements.
                axisModel.entries = new float[n];
            }

            f = first;
            for (int i = 0; i < n; ++i) {
                if (f == 0)  // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0;

                axisModel.entries[i] = (float) f;
                f += interval;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals are the digits needed to show the interval: 0.05 gives ceil(1.30), that is
            // 2, and intervals of 1 or more show none.
            axisModel.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axisModel.decimals = 0;
        }
    }

    /**
     * targetPoints holds x,y pairs, so label i's pixel row is at i * 2 + 1; with the last label
     * disabled the loop stops before index labelCount - 1.
     */
    public void drawLabelTexts(Canvas canvas, float x, float[] targetPoints, float yOffset) {

        for (int i = 0; i < axisModel.labelCount; i++) {
            String label = axisModel.getFormattedLabel(i);

            if (!axisModel.isDrawLastLabel() && i >= axisModel.labelCount - 1)
                break;

            canvas.drawText(label, x, targetPoints[i * 2 + 1] + yOffset, fillPaint);
        }
    }

    public void drawGridLine(Canvas canvas, float startX, float stopX, float startY, float stopY) {

        gridPaint.setColor(axisModel.getZeroLineColor());
        gridPaint.setStrokeWidth(axisModel.getZeroLineWidth());

        final Path p = new Path();
        p.moveTo(startX, startY);
        p.lineTo(stopX, stopY);
        canvas.drawPath(p, gridPaint);
    }

    public void drawLabels(Canvas canvas) {

        if (!axisModel.isEnabled() || !axisModel.isDrawLabels())
            return;

        // draw labels
        float[] targetPoints = new float[axisModel.labelCount * 2];

        for (int i = 0; i < targetPoints.length; i += 2) {
            targetPoints[i + 1] = axisModel.entries[i / 2];
        }

        // After this call the odd slots hold pixel rows instead of axis values.
        model.pointValuesToPixel(targetPoints);

        fillPaint.setTypeface(axisModel.getTypeface());
        fillPaint.setTextSize(axisModel.getTextSize());
        fillPaint.setColor(axisModel.getTextColor());

        float xoffset = axisModel.getLabelOffset();
        // Part of the text height plus the label shift moves each baseline down so the text sits
        // roughly centred on its tick row.
        float yoffset = ViewUtil.getTextHeight(fillPaint, StringDecoder.decode("", "")) / 2.5f + axisModel.getLabelShift();

        final AnimationEasing.AxisAlignment alignment = axisModel.getAlignment();
        final AnimationEasing.AxisLabelPosition labelPosition = axisModel.getLabelPosition();

        final float x;

        // A left axis right-aligns outside labels just left of the plot and left-aligns inside
        // labels just right of it; a right axis mirrors this around the content's right edge.
        if (alignment == AnimationEasing.AxisAlignment.LEFT) {
            if (labelPosition == AnimationEasing.AxisLabelPosition.OUTSIDE) {
                fillPaint.setTextAlign(Paint.Align.RIGHT);
                x = context.getPlotLeft() - xoffset;
            } else {
                fillPaint.setTextAlign(Paint.Align.LEFT);
                x = context.getPlotLeft() + xoffset;
            }
        } else {
            if (labelPosition == AnimationEasing.AxisLabelPosition.OUTSIDE) {
                fillPaint.setTextAlign(Paint.Align.LEFT);
                x = context.getContentRight() + xoffset;
            } else {
                fillPaint.setTextAlign(Paint.Align.RIGHT);
                x = context.getContentRight() - xoffset;
            }
        }

        drawLabelTexts(canvas, x, targetPoints, yoffset);
    }

    public void drawAxisLine(Canvas canvas) {

        if (!axisModel.isEnabled() || !axisModel.isDrawAxisLine())
            return;

        axisPaint.setColor(axisModel.getAxisLineColor());
        axisPaint.setStrokeWidth(axisModel.getAxisLineWidth());

        if (axisModel.getAlignment() == AnimationEasing.AxisAlignment.LEFT) {
            canvas.drawLine(context.getContentLeft(), context.getContentTop(), context.getContentLeft(), context.getContentBottom(), axisPaint);
        } else {
            canvas.drawLine(context.getContentRight(), context.getContentTop(), context.getContentRight(), context.getContentBottom(), axisPaint);
        }
    }

    public void drawTickLines(Canvas canvas) {

        if (!axisModel.isEnabled())
            return;

        // Reused for every conversion; only the y slot is read after pointValuesToPixel.
        float[] points = new float[2];

        if (axisModel.isDrawGridLines()) {

            strokePaint.setColor(axisModel.getGridLineColor());
            strokePaint.setStrokeWidth(axisModel.getGridLineWidth());
            strokePaint.setPathEffect(axisModel.getGridPathEffect());

            // The path is reset after each line, so every grid line is drawn on its own from the
            // plot's left to the content's right edge.
            Path gridLinePath = new Path();

            // draw the horizontal grid lines
            for (int i = 0; i < axisModel.labelCount; i++) {

                points[1] = axisModel.entries[i];
                model.pointValuesToPixel(points);

                gridLinePath.moveTo(context.getPlotLeft(), points[1]);
                gridLinePath.lineTo(context.getContentRight(), points[1]);

                canvas.drawPath(gridLinePath, strokePaint);
                gridLinePath.reset();
            }
        }

        // Drawn at value 0's pixel row, shifted up 1 px, through gridPaint.
        if (axisModel.isDrawZeroLine()) {
            points[1] = 0f;
            model.pointValuesToPixel(points);
            drawGridLine(canvas, context.getPlotLeft(), context.getContentRight(), points[1] - 1f, points[1] - 1f);
        }
    }

    public void drawReferenceLines(Canvas canvas) {

        List<LimitLine> limitLines = axisModel.getLimitLines();

        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] pts = new float[2];

        Path limitLinePath = new Path();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled()) continue;

            // Style and stroke are set again for every line because the previous line's label
            // changed them.
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setColor(l.getLineColor());
            highlightPaint.setStrokeWidth(l.getLineWidth());
            highlightPaint.setPathEffect(l.getPathEffect());

            pts[1] = l.getLimit();

            model.pointValuesToPixel(pts);

            limitLinePath.moveTo(context.getContentLeft(), pts[1]);
            limitLinePath.lineTo(context.getContentRight(), pts[1]);

            canvas.drawPath(limitLinePath, highlightPaint);
            limitLinePath.reset();

            String label = l.getLabel();

            // if drawing the limit-value label is enabled
            if (label != null && !"".equals(label)) {

                // The label uses the line's own style, color, typeface and size with no dash
                // effect.
                highlightPaint.setStyle(l.getStyle());
                highlightPaint.setPathEffect(null);
                highlightPaint.setColor(l.getLabelColor());
                highlightPaint.setTypeface(l.getTypeface());
                highlightPaint.setStrokeWidth(0.5f);
                highlightPaint.setTextSize(l.getTextSize());

                float labelLineHeight = ViewUtil.getTextHeight(highlightPaint, label);
                float xOffset = ViewUtil.dpToPx(4f) + l.getLabelXOffset();
                // The top positions add the text height back: with the line at row 200, width 1,
                // text height 12 and no extra offset, a top label's baseline is 199 and a bottom
                // one's 213.
                float yOffset = l.getLineWidth() + labelLineHeight + l.getLabelYOffset();

                final LimitLine.LabelPosition position = l.getLabelPosition();

                if (position == LimitLine.LabelPosition.RIGHT_TOP) {
                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, context.getContentRight() - xOffset, pts[1] - yOffset + labelLineHeight, highlightPaint);
                } else if (position == LimitLine.LabelPosition.RIGHT_BOTTOM) {
                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, context.getContentRight() - xOffset, pts[1] + yOffset, highlightPaint);
                } else if (position == LimitLine.LabelPosition.LEFT_TOP) {
                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, context.getContentLeft() + xOffset, pts[1] - yOffset + labelLineHeight, highlightPaint);
                } else {
                    // Every position other than the three above, including left-bottom, is drawn
                    // left-aligned below the line.
                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, context.getPlotLeft() + xOffset, pts[1] + yOffset, highlightPaint);
                }
            }
        }
    }
}
