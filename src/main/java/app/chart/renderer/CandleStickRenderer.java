/*
 * Draws candlesticks, or open-high-low-close bars, for each visible data set of the candle data
 * onto an Android Canvas, and adds optional value labels and highlight lines. drawData walks the
 * data sets and hands each one to drawCandleSet. That method clips entries to the visible x
 * window, trims the range by the animator's X phase and scales every price by the Y phase. It then
 * converts value coordinates to pixels through the set's Transformer and draws with the inherited
 * renderPaint. The five float arrays are scratch space shared by all entries, so calls on one
 * renderer must not overlap.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.text3.ViewUtil;

import java.util.List;

import chart.animation.PhaseAnimator;
import viewport.ChartContext;
import dataset.CandleEntry;
import chart.data2.ChartEntry;
import highlight.Highlight;
import chartdata.BarData;
import chart.provider.CandleData;
import renderer.BaseRenderer;
import transform.Transformer;

public class CandleStickRenderer extends BaseRenderer {

    /**
     * Supplies the candle data sets through getStickData and the per-axis Transformer used for
     * every value-to-pixel conversion.
     */
    public CandleData candleData;

    /**
     * Holds two shadow segments as x,y pairs: elements 0 to 3 run from the high to the upper end
     * of the body, and elements 4 to 7 run from the low to the lower end. Canvas.drawLines reads
     * them as two separate lines.
     */
    public float[] lineBuffer = new float[8];
    /**
     * Holds the body rectangle in value space: left x with the close, then right x with the open.
     * It is overwritten for each entry.
     */
    public float[] bodyBuffer = new float[4];
    /**
     * Holds the bar-mode wick, from high to low at the entry's x, used when candle bodies are
     * turned off.
     */
    public float[] wickBuffer = new float[4];
    /**
     * Holds the bar-mode open tick, running from the left edge of the slot to its centre at the
     * open price.
     */
    public float[] leftBuffer = new float[4];
    /**
     * Holds the bar-mode close tick, running from the right edge of the slot back to its centre at
     * the close price.
     */
    public float[] rightBuffer = new float[4];

    public CandleStickRenderer(CandleData candleData, PhaseAnimator animator, ChartContext chartContext) {
        super(animator, chartContext);

        this.candleData = candleData;
    }

    /**
     * Nothing is set up here because the scratch arrays are allocated with their fields.
     */
    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas c) {

        // Hidden and empty data sets are skipped, so drawCandleSet is only reached with at least
        // one entry.
        for (CandleEntry set : candleData.getStickData().getDataSets()) {

            if (set.isVisible() && set.getEntryCount() > 0) {
                drawCandleSet(c, set);
            }
        }
    }

    public void drawCandleSet(Canvas c, CandleEntry stick) {

        Transformer trans = candleData.getTransformer(stick.getAxisDependency());

        // The X phase is clamped to 0..1 so the animated range cannot pass maxx. The Y phase is
        // used as it is and multiplies every price.
        float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
        float phaseY = animator.getPhaseY();

        float barSpace = stick.getBarSpace();
        boolean showStartCap = stick.getShowCandleBar();

        // The window comes from the inherited lowestVisibleX and highestVisibleX. maxx is
        // exclusive and capped at the entry count.
        int minx = Math.max(lowestVisibleX, 0);
        int maxx = Math.min(highestVisibleX + 1, stick.getEntryCount());

        // This stroke width applies to every line drawn below, both shadows and bar-mode ticks.
        renderPaint.setStrokeWidth(stick.getShadowWidth());

        // Entries are revealed from the left. With minx 10, maxx 30 and phaseX 0.5, range is
        // ceil(20 * 0.5 + 10) = 20, so entries 10 to 19 are drawn.
        int range = (int) Math.ceil((maxx-minx) * phaseX + minx);

        for (int i = minx; i < range; i++) {

            // get the entry
            ChartEntry e = stick.getEntryForIndex(i);

            // The loop counts entry indices, but the window check uses each entry's own xIndex. An
            // entry whose xIndex lies outside [minx, maxx) is skipped even if its index is inside.
            int xIndex = e.getXIndex();

            if (xIndex < minx || xIndex >= maxx)
                continue;

            float open = e.getOpen();
            float close = e.getClose();
            float high = e.getHigh();
            float low = e.getLow();

            // True draws candles with bodies and shadows; false draws open-high-low-close bars
            // with side ticks.
            if (showStartCap) {

                // draw the vertical lines
                lineBuffer[0] = xIndex;
                lineBuffer[2] = xIndex;
                lineBuffer[4] = xIndex;
                lineBuffer[6] = xIndex;

                // Each branch ends the upper shadow at the higher of open and close and the lower
                // shadow at the lower one. For example, open 10, close 12, high 15 and low 8 give
                // segments 15 to 12 and 8 to 10, each times phaseY.
                if (open > close) {
                    lineBuffer[1] = high * phaseY;
                    lineBuffer[3] = open * phaseY;
                    lineBuffer[5] = low * phaseY;
                    lineBuffer[7] = close * phaseY;
                }
                else if (open < close) {
                    lineBuffer[1] = high * phaseY;
                    lineBuffer[3] = close * phaseY;
                    lineBuffer[5] = low * phaseY;
                    lineBuffer[7] = open * phaseY;
                }
                else {
                    lineBuffer[1] = high * phaseY;
                    lineBuffer[3] = open * phaseY;
                    lineBuffer[5] = low * phaseY;
                    // With open equal to close, both shadows end at the same price.
                    lineBuffer[7] = lineBuffer[3];
                }

                trans.pointValuesToPixel(lineBuffer);

                // The shadow colour either follows the candle's direction or uses the single
                // shadow colour. Any configured colour equal to 0x112233 is replaced by
                // getColor(i).
                if (stick.getShadowColorSameAsCandle()) {

                    if (open > close) {

                        renderPaint.setColor(stick.getDecreasingColor() == 0x112233 ?
                                stick.getColor(i) : stick.getDecreasingColor());

                    } else if (open < close) {
                        renderPaint.setColor(stick.getIncreasingColor() == 0x112233 ?
                                stick.getColor(i) : stick.getIncreasingColor());
                    } else {
                        renderPaint.setColor(stick.getNeutralColor() == 0x112233 ?
                                stick.getColor(i) : stick.getNeutralColor());
                    }

                } else {

                    renderPaint.setColor(stick.getShadowColor() == 0x112233 ?
                            stick.getColor(i) : stick.getShadowColor());
                }

                // Stroke style is forced for the shadows. The body step below then sets its own
                // style per direction.
                renderPaint.setStyle(Paint.Style.STROKE);

                c.drawLines(lineBuffer, renderPaint);

                // draw the body
                bodyBuffer[0] = xIndex - 0.5f + barSpace;
                bodyBuffer[1] = close * phaseY;
                bodyBuffer[2] = (xIndex + 0.5f - barSpace);
                bodyBuffer[3] = open * phaseY;

                trans.pointValuesToPixel(bodyBuffer);

                if (open > close) {

                    if (stick.getDecreasingColor() == 0x112233)
                        renderPaint.setColor(stick.getColor(i));
                    else
                        renderPaint.setColor(stick.getDecreasingColor());

                    renderPaint.setStyle(stick.getDecreasingPaintStyle());

                    // The argument order passes the open pixel as top for a falling candle and the
                    // close pixel as top for a rising one, so the larger price always goes in as
                    // top.
                    c.drawRect(bodyBuffer[0], bodyBuffer[3], bodyBuffer[2], bodyBuffer[1], renderPaint);

                } else if (open < close) {

                    if (stick.getIncreasingColor() == 0x112233)
                        renderPaint.setColor(stick.getColor(i));
                    else
                        renderPaint.setColor(stick.getIncreasingColor());

                    renderPaint.setStyle(stick.getIncreasingPaintStyle());

                    c.drawRect(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], renderPaint);

                } else {

                    if (stick.getNeutralColor() == 0x112233)
                        renderPaint.setColor(stick.getColor(i));
                    else
                        renderPaint.setColor(stick.getNeutralColor());

                    // Equal open and close draw a flat line at that price instead of a rectangle,
                    // still in the stroke style set for the shadows.
                    c.drawLine(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], renderPaint);
                }

            } else {

                // In bar mode, the three segments are converted separately and then drawn in one
                // colour chosen by direction.
                wickBuffer[0] = xIndex;
                wickBuffer[1] = high * phaseY;
                wickBuffer[2] = xIndex;
                wickBuffer[3] = low * phaseY;

                leftBuffer[0] = xIndex - 0.5f + barSpace;
                leftBuffer[1] = open * phaseY;
                leftBuffer[2] = xIndex;
                leftBuffer[3] = leftBuffer[1];

                rightBuffer[0] = xIndex + 0.5f - barSpace;
                rightBuffer[1] = close * phaseY;
                rightBuffer[2] = xIndex;
                rightBuffer[3] = rightBuffer[1];

                trans.pointValuesToPixel(wickBuffer);
                trans.pointValuesToPixel(leftBuffer);
                trans.pointValuesToPixel(rightBuffer);

                int color;

                // The direction picks the colour as in candle mode, with the same fallback to
                // getColor(i).
                if(open > close)
                    color = stick.getDecreasingColor() == 0x112233 ? stick.getColor(i) : stick.getDecreasingColor();
                else if(open < close)
                    color = stick.getIncreasingColor() == 0x112233 ? stick.getColor(i) : stick.getIncreasingColor();
                else
                    color = stick.getNeutralColor() == 0x112233 ? stick.getColor(i) : stick.getNeutralColor();

                renderPaint.setColor(color);

                c.drawLine(wickBuffer[0], wickBuffer[1],wickBuffer[2], wickBuffer[3], renderPaint);
                c.drawLine(leftBuffer[0], leftBuffer[1],leftBuffer[2], leftBuffer[3], renderPaint);
                c.drawLine(rightBuffer[0], rightBuffer[1],rightBuffer[2], rightBuffer[3], renderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {

        // only draw values when few enough entries are visible
        if (candleData.getStickData().getEntryCount() < candleData.getMaxVisibleCount() * viewPortHandler.getScaleX()) {

            List<CandleEntry> dataSets = candleData.getStickData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                CandleEntry rs = dataSets.get(i);

                if (!rs.isDrawValuesEnabled() || rs.getEntryCount() == 0)
                    continue;

                this.applyValueTextStyle(rs);

                Transformer trans = candleData.getTransformer(rs.getAxisDependency());

                int minx = Math.max(lowestVisibleX, 0);
                int maxx = Math.min(highestVisibleX + 1, rs.getEntryCount());

                // The loop below reads this array as x,y pairs, where pair j/2 belongs to entry
                // j/2 + minx.
                float[] valuePoints = trans.generateTransformedValues(rs, animator.getPhaseX(), animator.getPhaseY(), minx, maxx);

                // Labels sit 5 dp above their point; the offset is converted to pixels once per
                // data set.
                float yOffset = ViewUtil.dpToPx(5.f);

                for (int j = 0; j < valuePoints.length; j += 2) {

                    float val = valuePoints[j + 1];

                    float x = valuePoints[j];
                    float y = val;

                    // The first point past the right edge ends this set's loop. Points left of the
                    // view or outside it vertically are skipped one by one.
                    if (!viewPortHandler.isInBoundsRight(x))
                        break;

                    if (!viewPortHandler.isInBoundsLeft(x) || !viewPortHandler.isInBoundsY(y))
                        continue;

                    ChartEntry entry = rs.getEntryForIndex(j / 2 + minx);

                    // The label shows the entry's high, placed at the point's x and 5 dp above its
                    // y.
                    drawLabel(

                            c,
                            rs.getValueFormatter(),
                            entry.getHigh(),
                            entry,
                            i,
                            x,
                            y - yOffset,
                            rs.getValueTextColor(j / 2)
                    );
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Draws the highlight lines for the given highlights.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        // This local candleData is the stick BarData and hides the field, so the loop reaches the
        // field through this.candleData.
        BarData candleData = this.candleData.getStickData();

        for (Highlight high : indices) {

            // A data set index of -1 covers every data set; otherwise only the named one is used.
            // The skip below then fires only when -1 meets a chart with no data sets.
            int minDataSetIndex = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();
            int maxDataSetIndex = high.getDataSetIndex() == -1 ? candleData.getDataSetCount() : high.getDataSetIndex() + 1;

            if (maxDataSetIndex - minDataSetIndex < 1)
                continue;

            for (int i = minDataSetIndex; i < maxDataSetIndex; i++) {

                int xIndex = high.getXIndex();

                CandleEntry set = this.candleData.getStickData().getDataSetByIndex(i);

                if (set == null || !set.isHighlightEnabled())
                    continue;

                ChartEntry e = set.getEntryForXIndex(xIndex);

                // The set is skipped unless an entry lies exactly at the highlighted x index.
                if (e == null || e.getXIndex() != xIndex)
                    continue;

                float low = e.getLow() * animator.getPhaseY();
                float high1 = e.getHigh() * animator.getPhaseY();

                // The line position comes from the highlight's own x index and value, converted
                // with the transformer of the set's axis. drawHighlightLines then draws from these
                // pixels.
                float[] pts = {xIndex, high.getValue()};

                this.candleData.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

                // draw the lines
                drawHighlightLines(c, pts, set);
            }
        }
    }
}
