/*
 * Draws a bar chart whose bars extend along x, with each bar's value label placed beside the bar's
 * end. initBuffers must run before drawDataSet, because drawDataSet indexes the buffers array by
 * data set position. Each frame, drawDataSet fills a buffer with data coordinates, converts it to
 * pixels through the axis Transformer and paints one rectangle per four floats. drawValues asks
 * the same Transformer for label anchor points and offsets each text horizontally by its measured
 * width. Both passes scale by the animator's phases, so a running animation draws only part of the
 * entries.
 */
package app.chart7;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart2.BarRenderer;
import app.chart.BarChartRenderer;

import app.widget.pager.ItemPagerAdapter;

import settings.Settings2;

import chart.data2.ChartEntry;

import chart.animation.PhaseAnimator;

import app.text.format.ValueFormatter;

import app.chart6.BarChartHost;

import rendering.DataRenderer;

import text.StringDecoder;

import transform.Transformer;

import app.text3.ViewUtil;

import viewport.ChartContext;

import java.util.List;

public class BarValueRenderer extends DataRenderer {

    public BarValueRenderer(BarChartHost chart, PhaseAnimator animator,
                       ChartContext viewPortHandler) {
        super(chart, animator, viewPortHandler);

        // Labels are anchored at their left edge, so any placement left of a point must subtract
        // the full text width, which the offset formulas in drawValues do.
        valuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void drawValues(Canvas c) {
        // Labels are skipped when the chart holds too many x values for the current zoom (see
        // hasEnoughVisibleEntries).
        if (hasEnoughVisibleEntries()) {
            List<Settings2> dataSets = chart.getBarData().getDataSets();
            final float valueOffsetPlus = ViewUtil.dpToPx(5f);
            float posOffset = 0f;
            float negOffset = 0f;
            boolean drawValueAboveBar = chart.isEmpty();
            for (int dataSetIndex = 0; dataSetIndex < chart.getBarData().getDataSetCount(); dataSetIndex++) {
                Settings2 dataSet = dataSets.get(dataSetIndex);
                if (!dataSet.isVisible() || dataSet.getEntryCount() == 0)
                    continue;
                // An inverted axis mirrors bars, so the label offsets are flipped further down.
                boolean isInverted = chart.isInverted(dataSet.getAxis());
                // apply the text-styling defined by the DataSet

                applyValueTextStyle(dataSet);
                // Half the text height is added to each y so that the text is vertically centred
                // on the bar rather than sitting above it.
                float halfTextHeight = ViewUtil.getTextHeight(valuePaint, StringDecoder.a("", "")) / 2;

                ValueFormatter formatter = dataSet.getValueFormatter();

                Transformer trans = chart.getTransformer(dataSet.getAxis());
                // The transformed array holds x,y pixel pairs, so entry i sits at indices 2i and
                // 2i+1.
                float[] transformed = generateTransformedValues(trans, dataSet, dataSetIndex);
                if (!dataSet.isEnabled()) {
                    // Multiplying the bound by phaseX draws labels for only the animated fraction
                    // of entries; with 10 entries (20 floats) and phaseX 0.5, j stops before 10,
                    // giving 5 labels.
                    for (int j = 0; j < transformed.length * animator.getPhaseX(); j += 2) {
                        // Past the bottom edge of the content area, the loop stops entirely
                        // instead of skipping, so later entries are never examined.
                        if (!context.isInBoundsBottom(transformed[j + 1])) {
                            break;
                        }
                        if (!context.isInBoundsX(transformed[j]) ||
                                !context.isInBoundsY(transformed[j + 1])) {
                            continue;
                        }
                        int valueIndex = j / 2;
                        ChartEntry e = dataSet.getEntryForIndex(valueIndex);
                        float val = e.getValue();
                        String formattedValue = formatter.formatValue(val,
                                e, dataSetIndex, context);
                        float formattedValueWidth = ViewUtil.getTextWidth(valuePaint, formattedValue);
                        // With text width 20 and a 5dp offset (taken as 5px here), a positive
                        // value gets +5 when drawValueAboveBar is true and -25 when it is false,
                        // placing the text's right edge 5 left of the point.
                        posOffset = (drawValueAboveBar ? valueOffsetPlus : -(formattedValueWidth + valueOffsetPlus));
                        negOffset = (drawValueAboveBar ? -(formattedValueWidth + valueOffsetPlus) : valueOffsetPlus);
                        if (isInverted) {
                            // Mirroring for an inverted axis: posOffset 5 becomes -25 and -25
                            // becomes 5, so the label swaps sides of the bar end.
                            posOffset = -posOffset - formattedValueWidth;
                            negOffset = -negOffset - formattedValueWidth;
                        }
                        drawValue(c,
                                formattedValue,
                                transformed[j] + (val >= 0 ? posOffset : negOffset),
                                transformed[j + 1] + halfTextHeight,
                                dataSet.getCircleColor(valueIndex));
                    }
                } else {
                    // stacked data sets
                    for (int j = 0; j < (transformed.length - 1) * animator.getPhaseX(); j += 2) {
                        // Each pair in transformed corresponds to one entry, so halving j gives
                        // the entry index.
                        int index = j / 2;
                        ChartEntry e = dataSet.getEntryForIndex(index);
                        float[] vals = e.getValues();
                        if (vals != null) {
                            // if drawing for stacked values was enabled
                            ChartEntry val = e;
                            // One x,y slot per stack segment; only the x slots are written, and
                            // the y slots stay 0 because posY is taken from transformed instead.
                            int valCount = vals.length * 2;
                            float[] positions = new float[valCount];
                            // Negative segments start at minus getNegativeSum() and move by each
                            // negative value, while positive segments accumulate from zero.
                            float negIndent = -val.getNegativeSum();
                            float posIndent = 0;
                            // For vals {3, 4}, posIndent becomes 3 then 7, so the positions are
                            // {3·phaseY, 0, 7·phaseY, 0}, marking each segment's end.
                            for (int k = 0, bufIdx = 0; bufIdx < valCount; ++k) {
                                float value = vals[k];
                                if (value >= 0) {
                                    positions[bufIdx++] = (posIndent += value) * animator.getPhaseY();
                                } else {
                                    positions[bufIdx++] = negIndent * animator.getPhaseY();
                                    negIndent -= value;
                                }
                                // This skips the y slot of the pair, so bufIdx advances by two per
                                // segment while k advances by one.
                                ++bufIdx;
                            }

                            trans.pointValuesToPixel(positions);
                            for (int k = 0; k < positions.length; k += 2) {
                                // positions holds two floats per segment, so k/2 maps back to the
                                // segment value.
                                float value = vals[k / 2];
                                String formattedValue = formatter.formatValue(
                                        value, e,
                                        dataSetIndex, context);
                                float formattedValueWidth = ViewUtil.getTextWidth(valuePaint, formattedValue);
                                posOffset = (drawValueAboveBar ? valueOffsetPlus : -(formattedValueWidth + valueOffsetPlus));
                                negOffset = (drawValueAboveBar ? -(formattedValueWidth + valueOffsetPlus) : valueOffsetPlus);
                                if (isInverted) {
                                    posOffset = -posOffset - formattedValueWidth;
                                    negOffset = -negOffset - formattedValueWidth;
                                }
                                float valueOffset = value >= 0 ? posOffset : negOffset;
                                float posX = positions[k] + valueOffset;
                                // Every segment label shares the entry's row y, because only x
                                // differs within a stack.
                                float posY = (transformed[j + 1]);
                                if (!context.isInBoundsBottom(posY)) {
                                    break;
                                }
                                if (context.isInBoundsX(posX) && context.isInBoundsY(posY)) {
                                    drawValue(c,
                                            formattedValue,
                                            posX,
                                            posY + halfTextHeight,
                                            dataSet.getCircleColor(index));
                                }
                            }
                        } else {
                            // single value
                            if (!context.isInBoundsBottom(transformed[j + 1])) {
                                break;
                            }
                            if (!context.isInBoundsX(transformed[j]) ||
                                    !context.isInBoundsY(transformed[j + 1])) {
                                continue;
                            }
                            String formattedValue = formatter.formatValue(
                                    e.getValue(), e,
                                    dataSetIndex, context);
                            float formattedValueWidth = ViewUtil.getTextWidth(
                                    valuePaint, formattedValue);
                            posOffset = (drawValueAboveBar ? valueOffsetPlus : -(formattedValueWidth + valueOffsetPlus));
                            negOffset = (drawValueAboveBar ? -(formattedValueWidth + valueOffsetPlus) : valueOffsetPlus);
                            if (isInverted) {
                                posOffset = -posOffset - formattedValueWidth;
                                negOffset = -negOffset - formattedValueWidth;
                            }
                            float posX = transformed[j];
                            float valueOffset = e.getValue() >= 0 ? posOffset : negOffset;
                            posX += valueOffset;
                            drawValue(c,
                                    formattedValue,
                                    posX,
                                    transformed[j + 1] + halfTextHeight,
                                    dataSet.getCircleColor(index));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initBuffers() {
        ItemPagerAdapter barData = chart.getBarData();
        // One buffer is allocated per data set, in the same order as getDataSetByIndex, matching
        // the index passed to drawDataSet.
        buffers = new BarRenderer[barData.getDataSetCount()];
        for (int i = 0; i < buffers.length; i++) {
            Settings2 set = barData.getDataSetByIndex(i);
            // Four floats per rectangle (left, top, right, bottom). For example, 10 entries
            // stacked 3 deep need 10·4·3 = 120 floats, while a non-stacked set needs 40.
            buffers[i] = new BarRenderer(
                    set.getEntryCount() * 4 * (set.isEnabled() ? set.getStackSize() : 1),
                    barData.getScrollRatio(),
                    barData.getDataSetCount(),
                    set.isEnabled());
        }
    }

    @Override
    public void drawDataSet(Canvas c, Settings2 dataSet, int index) {

        Transformer trans = chart.getTransformer(dataSet.getAxis());

        fillPaint.setColor(dataSet.getItemSpacing());
        strokePaint.setColor(dataSet.getMaxCount());
        strokePaint.setStrokeWidth(ViewUtil.dpToPx(dataSet.getRadius()));

        // The outline pass runs only for a positive width from getRadius, which also sets the
        // stroke width in dp.
        boolean drawBarShadow = dataSet.getRadius() > 0f;

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        BarChartRenderer buffer = buffers[index];
        // The buffer must be configured before prepareBuffer, because it reads these phases,
        // spacing, offset and inversion while filling coordinates.
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarSpace(dataSet.getScale());
        buffer.setOffset(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxis()));
        buffer.prepareBuffer(dataSet);
        // This converts the buffer in place, from data values to screen pixels, before any
        // rectangle is read.
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.getBufferSize(); j += 4) {
            // Index j+3 is the rectangle's bottom. Once that falls outside the bottom bound, no
            // later bar is drawn.
            if (!context.isInBoundsBottom(buffer.buffer[j + 3])) {
                break;
            }
            // Bars whose top lies outside the vertical content bounds are skipped but do not stop
            // the loop.
            if (!context.isInBoundsY(buffer.buffer[j + 1])) {
                continue;
            }
            if (chart.hasMore()) {
                // When chart.hasMore() is true, a full-width band spanning the content area's left
                // to right edges is painted behind each bar's row in fillPaint.
                c.drawRect(context.getLeft(), buffer.buffer[j + 1], context.getRight(), buffer.buffer[j + 3], fillPaint);
            }
            // Each rectangle is one entry (or one stack segment), so j/4 selects its color.
            highlightPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], highlightPaint);
            if (drawBarShadow) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], strokePaint);
            }
        }
    }

    @Override
    public void prepareBarHighlight(float x, float y1, float y2, float barWidth, Transformer trans) {
        // The axes are swapped: the value range y1..y2 runs horizontally and the entry x becomes a
        // vertical band. For x=2 and barWidth=0.1, top is 1.6 and bottom is 2.4.
        barRect.set(y1, x - 0.5f + barWidth, y2, x + 0.5f - barWidth);
        // The highlight is scaled by phaseY so it tracks the animated bar length.
        trans.rectToPixelPhase(barRect, animator.getPhaseY());
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        // The color stays set on the shared valuePaint until the next drawValue call.
        valuePaint.setColor(color);
        c.drawText(valueText, x, y, valuePaint);
    }

    @Override
    public float[] generateTransformedValues(Transformer trans, Settings2 data, int dataSetIndex) {
        return trans.getTransformedValues(data, dataSetIndex, chart.getBarData(), animator.getPhaseY());
    }

    @Override
    public boolean hasEnoughVisibleEntries() {
        // For example, with 50 x values and a max visible count of 40, labels appear only once
        // scaleX exceeds 1.25, e.g. at zoom 2 where the limit is 80.
        return chart.getBarData().getXValCount() < chart.getMaxVisibleCount() * context.getScaleX();
    }
}
