/*
 * A stock-price chart view that, on each marker pass, reports the visible range, time labels and
 * highlighted point to a PlaybackListener and paints price overlays. Callers bind markers, an
 * optional LayerList and the ChartDataSet of GainFor points through a setMarker overload, then a
 * listener and order info. During drawing, drawMarkers runs updateEndState to toggle nowPrice. It
 * then calls drawOrderLines, drawLastPriceLine and drawOpenHighLow, each gated by the nowPrice,
 * showLastPrice, highPrice and isOverlayEnabled flags. Every horizontal price label goes through
 * drawPriceLabel, which maps a price to a y pixel with the axis transformer and draws a marker
 * plus a dashed line.
 */
package explanation.of.lovely.massive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import chart.axis.AnimationEasing;

import anyway.eventually.shade.AggressiveWhich;

import callbacks.PlaybackListener;

import series.Collection2;

import app.chart.dataset.LineDataSet;

import drawing.strip.type.united.GainFor;

import chart.data2.ChartEntry;

import gene.hunter.nearby.KneeOther;
import gene.hunter.nearby.PrintCounter;

import app.text.TextHelper;

import highlight.Highlight;

import hyh.ph.bn.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import latter.your.adviser.historian.AdvertisingRepresentative;

import map.layers.LayerList;

import app.log.AppLogger;

import app.metrics.MetricsRecord;

import app.model.Sample;

import source.ChartDataSet;

import listener.ProgressListener;

import app.queue.PlaybackQueue;

import chart.series.ChartSeries;

import text.StringDecoder;

import theme.ThemeColors;

import transform.Transformer;

/**
 * 股票图
 *
 */
@SuppressLint("NewApi")
public class WearFair extends KneeOther {

    /**
     * Tag passed to the log call in setOrderInfo.
     */
    public static String logTag = StringDecoder.decode("", "");
    /**
     * Static, so shared by every instance; beginHighlight sets it and endHighlight clears it.
     */
    public static boolean highlightActive = false;
    public Context context;
    /**
     * Receives range, time, index, point and touch callbacks; endHighlight, beginHighlight and
     * notifyIndexChanged call it without a null check, so it must be set before they run.
     */
    public PlaybackListener chartStateListener;
    /**
     * Value bubble drawn at the right content edge for the highlighted price.
     */
    public AdvertisingRepresentative highMarker;
    /**
     * Set whenever a highlight is reported to the listener, so the next pass without highlights
     * calls endHighlight exactly once and clears it.
     */
    public boolean needsRefresh = false;
    /**
     * Time label drawn along the content bottom under the highlighted x position.
     */
    public AggressiveWhich dateMarker;
    /**
     * Points indexed by x index; drawMarkers reads priceTime and notifyPoint reads lastPrice from
     * it.
     */
    public ChartDataSet gainSet;
    public int startIndex = getLowestVisibleXIndex();
    /**
     * Bubble for the latest price, drawn at the right content edge by drawLastPriceLine.
     */
    public AdvertisingRepresentative priceMarker;
    /**
     * Latched when scrolling reaches index 0 from a higher index, and cleared as soon as
     * listener.onProgress(0) fires.
     */
    public boolean reachedStart = false;

    /**
     * 是否显示现价
     */
    public boolean nowPrice = false;
    /**
     * 显示最高最低价格
     */
    public boolean highPrice = false;
    /**
     * 开仓价格是否显示
     */
    public boolean openPriceState = true;
    /**
     * 止盈止损价格是否显示
     */
    public boolean lossProfitPriceState = true;
    /**
     * Lowest visible x index from the previous drawMarkers pass; comparing it with the current one
     * detects scrolling, so range and index callbacks fire only on change.
     */
    public int lastLowestIndex = 0;
    /**
     * Only has an effect together with nowPrice and isOverlayEnabled in drawMarkers.
     */
    public boolean showLastPrice = false;
    /**
     * When true, drawOrderLines returns before drawing anything.
     */
    public boolean drawingDisabled = false;
    /**
     * One map per order, read for a side key (1 means buy) and a price key; the first entry also
     * supplies decimalPlaces.
     */
    public List<HashMap<String, String>> orders = null;
    /**
     * These four prices are drawn only when not near zero, so 0 means no line.
     */
    public float winPrice = 0.0f;
    public float profitPrice = 0.0f;
    public float stopWinPrice = 0.0f;
    public float stopProfitPrice = 0.0f;
    /**
     * Precision for label text and for the high/low comparisons in drawOpenHighLow; taken from the
     * first order in setOrderInfo.
     */
    public int decimalPlaces = 0;
    /**
     * Held apart from the base chart's data and read only by getSetData.
     */
    public LayerList chartData;

    /**
     * Each constructor keeps the context for string resources and for inflating PrintCounter
     * labels.
     */
    public WearFair(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WearFair(Context context) {
        super(context);
        this.context = context;
    }

    public WearFair(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Picks the first data set of the tile source, else of the map source, else finds the labeled
     * set's index in the line data and takes the same index from the root source; chartData must
     * be set by a setMarker overload that takes a LayerList.
     */
    private Collection2<ChartEntry> getSetData() {
        Collection2<ChartEntry> dataSet = null;

        if (chartData.getTileSource() != null) {
            dataSet = (Collection2<ChartEntry>) chartData.getTileSource().getDataSetByIndex(0);
        } else if (chartData.getMapSource() != null) {
            dataSet = (Collection2<ChartEntry>) chartData.getMapSource().getDataSetByIndex(0);
        } else {
            int index = this.getLineData().getDataSets().indexOf(this.getLineData().getDataSetByLabel(StringDecoder.decode("", ""), true));
            dataSet = (Collection2) chartData.getRootSource().getDataSetByIndex(index);
        }
        return dataSet;
    }

    /**
     * Parses label as an int, so a non-numeric label throws NumberFormatException; appending keeps
     * the new point at the newest x index.
     */
    public void addPoint(MetricsRecord skyline) {
        GainFor point = new GainFor(Integer.parseInt(skyline.label), skyline.left, skyline.right, skyline.bottom, skyline.top, skyline.timestamp, skyline.alpha,
                0);
        gainSet.getPoints().add(point);
    }

    /**
     * Seeds high and low from the first visible item, not from 0, then scans the visible range
     * comparing at decimalPlaces precision; for example highs 5.1, 5.3, 5.2 and lows 4.9, 4.8, 5.0
     * give 5.3 and 4.8.
     */
    public void drawOpenHighLow(Canvas canvas) {
        int highestVisibleIndex = 0;
        int lowestVisibleIndex = 0;
        float currentHigh = 0;
        float currentLow = 0;
        highestVisibleIndex = getHighestVisibleXIndex();
        lowestVisibleIndex = getLowestVisibleXIndex();

        int endIndex = highestVisibleIndex;

        PlaybackQueue.getInstance().getItem(endIndex);
        GainFor firstRecord = PlaybackQueue.getInstance().getItem(lowestVisibleIndex);

        currentHigh = (float) firstRecord.highPrice;
        currentLow = (float) firstRecord.lowPrice;
        ArrayList<GainFor> symbols = PlaybackQueue.getInstance().items;
        //scan the visible range for the highest high and lowest low
        for (int x = lowestVisibleIndex; x <= endIndex; x++) {
            // Indices outside the queue are skipped rather than read, so a visible range wider
            // than the data is tolerated.
            if (symbols.size() > 0 && x >= 0 && x < symbols.size()) {
                GainFor item = symbols.get(x);
                if (item != null) {
                    double highPrice = item.highPrice;
                    double lowPrice = item.lowPrice;
                    if (TextHelper.isGreaterAtPrecision(highPrice, currentHigh, this.decimalPlaces)) {
                        currentHigh = (float) highPrice;
                    }
                    if (TextHelper.isLessAtPrecision(lowPrice, currentLow, this.decimalPlaces)) {
                        currentLow = (float) lowPrice;
                    }
                }
            }
        }
        // High label is drawn first, then low; both share drawPriceLabel's left-edge placement.
        this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.open_high)), currentHigh, this.decimalPlaces, canvas);
        this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.open_low)), currentLow, this.decimalPlaces, canvas);
    }

    /**
     * Takes the last entry of the labeled set; for a LineDataSet the close value is used,
     * otherwise the plain value. Exceptions propagate and are swallowed by drawMarkers.
     */
    public void drawLastPriceLine(Canvas canvas) throws Exception {

        float value = 0;
        int index = ((Collection2) data.getDataSetByLabel(StringDecoder.decode("", ""), true)).getEntryCount() - 1;
        if (((LayerList) data).getDataSetByLabel(StringDecoder.decode("", ""), true) instanceof LineDataSet) {
            value = ((ChartEntry) ((Collection2) data.getDataSetByLabel(StringDecoder.decode("", ""), true)).getEntryForIndex(index)).getCloseValue();
        } else {
            value = ((Collection2) data.getDataSetByLabel(StringDecoder.decode("", ""), true)).getEntryForIndex(index).getValue();
        }

        Transformer trans = this.getTransformer(((Collection2) data.getDataSetByLabel(StringDecoder.decode("", ""), true)).getAxisDependency());
        float[] pts = new float[2];
        // Only the y slot is filled, since only the vertical pixel position is needed.
        pts[1] = value;
        trans.valuesToPixels(pts);
        float y = pts[1];
        priceMarker.setData(value);
        Sample temp = new Sample(value, data.getXValCount() - 1);

        priceMarker.refreshContent(temp, null);

        priceMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        priceMarker.layout(0, 0, priceMarker.getMeasuredWidth(), priceMarker.getMeasuredHeight());
        // Clamps the bubble to the top when the line is within half its height of the edge; with
        // height 40, y 12 draws at 0 and y 100 draws at 80.
        if (y < (priceMarker.getHeight() / 2) && y >= 0) {
            priceMarker.draw(canvas, viewPort.contentRight(), 0);
        } else {
            priceMarker.draw(canvas, viewPort.contentRight(), y - (priceMarker.getHeight() / 2));
        }
        Paint paintRef = paintSource.getStrokePaint();
        paintRef.setColor(ThemeColors.get().lastPriceColor);
        // Dashes of 15 pixels on and 15 off across the full content width.
        paintRef.setPathEffect(new DashPathEffect(new float[]{15.0f, 15.0f, 15.0f, 15.0f}, 1));

        Path mPath = new Path();
        mPath.moveTo((viewPort.contentLeft()), y);
        mPath.lineTo((viewPort.contentRight()), y);
        canvas.drawPath(mPath, paintRef);
    }

    /**
     * Inflates a fresh PrintCounter each call, shows labelType beside the price formatted to
     * decimal places plus a trailing space, and draws it at the left content edge with the same
     * top clamp as drawLastPriceLine.
     */
    public void drawPriceLabel(String labelType, float price, int decimal, Canvas canvas) {
        String string;
        PrintCounter marker = new PrintCounter(context, R.layout.computerball);

        Transformer trans = this.getTransformer(((Collection2) data.getDataSetByLabel(StringDecoder.decode("", ""), true)).getAxisDependency());
        float[] pts = new float[2];
        pts[1] = price;
        trans.valuesToPixels(pts);
        float position_y = pts[1];
        String priceStr = TextHelper.formatDecimal(price, decimal);
        string = priceStr + " ";
        marker.setData(labelType, string);
        marker.setTextColor(ThemeColors.get().labelColor, 0);
        marker.refreshContent(new Sample(price, data.getXValCount() - 1), null);
        marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        marker.layout(0, 0, marker.getMeasuredWidth(),
                marker.getMeasuredHeight());

        if (position_y < (marker.getHeight() / 2) && position_y >= 0) {
            marker.draw(canvas, viewPort.contentLeft(), 0);
        } else {
            marker.draw(canvas, viewPort.contentLeft(), position_y - (marker.getHeight() / 2));
        }

        Paint paintText = paintSource.getStrokePaint();
        paintText.setColor(ThemeColors.get().labelColor);
        paintText.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f, 10.0f, 10.0f}, 1));
        Path mPath = new Path();
        // The dashed line starts at the label's width so it begins where the label ends.
        mPath.moveTo((marker.getWidth()), position_y);
        mPath.lineTo((viewPort.contentRight()), position_y);
        canvas.drawPath(mPath, paintText);

    }

    /**
     * Order lines appear only in the rightmost view (nowPrice), with openPriceState and overlays
     * on; the loss/profit labels have their own gate. A missing or non-numeric map value throws,
     * which drawMarkers catches.
     */
    public final void drawOrderLines(Canvas canvas) {
        String priceStr;
        if (drawingDisabled) return;
        if (nowPrice && getOpenPriceState() && isOverlayEnabled()) {//现价打开的状态，才会加开仓线
            if (orders != null) {
                // Returning here also skips the loss/profit block below, so an empty order list
                // hides those labels too.
                if (orders.size() == 0) {
                    return;
                }

                for (int i = 0; i < orders.size(); i++) {
                    int mResultInt = Integer.valueOf(orders.get(i).get(StringDecoder.decode("", ""))).intValue();
                    // Side value 1 selects the buy label; any other value selects sell.
                    if (mResultInt == 1) {
                        priceStr = TextHelper.decodeCached(context.getString(R.string.open_buy));
                    } else {
                        priceStr = TextHelper.decodeCached(context.getString(R.string.open_sell));
                    }

                    this.drawPriceLabel(priceStr, TextHelper.parseFloatSafe(orders.get(i).get(StringDecoder.decode("", ""))), decimalPlaces, canvas);
                }
            }
        }
        if (nowPrice && getLossProfitPriceState() && isOverlayEnabled()) {//显示属性已经打开，且现价的状态
            // Each of the four prices is drawn only when it is not near zero.
            if (!TextHelper.isNearZero(winPrice)) {
                this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.win)), winPrice, decimalPlaces, canvas);
            }
            if (!TextHelper.isNearZero(profitPrice)) {
                this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.profit)), profitPrice, decimalPlaces, canvas);
            }
            if (!TextHelper.isNearZero(stopWinPrice)) {
                this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.win)), stopWinPrice, decimalPlaces, canvas);
            }
            if (!TextHelper.isNearZero(stopProfitPrice)) {
                this.drawPriceLabel(TextHelper.decodeCached(context.getString(R.string.profit)), stopProfitPrice, decimalPlaces, canvas);
            }
        }
    }

    /**
     * The list must be non-empty because decimalPlaces comes from its first entry. Nothing is
     * invalidated, so the lines appear on the next draw.
     */
    public void setOrderInfo(List<HashMap<String, String>> list, float wprice, float ppprice, float sprice, float spprice) {
        AppLogger.logInfo(logTag, StringDecoder.decode("", ""));
        orders = list;
        decimalPlaces = Integer.valueOf(list.get(0).get(StringDecoder.decode("", ""))).intValue();
        winPrice = wprice;
        profitPrice = ppprice;
        stopWinPrice = sprice;
        stopProfitPrice = spprice;
    }

    /**
     * Resets the right axis custom max, installs an empty LayerList and redraws; drawMarkers then
     * returns early because the x count is 0.
     */
    public void clearChart() {

        this.getAxisRight().setCustomMax(0);
        this.setData(new LayerList());
        this.notifyDataChanged();
        invalidate();
    }

    /**
     * 通知当前点的信息
     */
    public final void notifyPoint(int position) {
        // Does nothing when no point set is bound or position is past its end.
        if (gainSet == null || gainSet.getPoints().size() <= position) {
            return;
        }
        // The reference price is the previous point's lastPrice, or the point's own at position 0;
        // position 3 uses point 2.
        double now = position == 0 ? ((GainFor) gainSet.getPoints().get(position)).lastPrice : ((GainFor) gainSet.getPoints().get(position - 1)).lastPrice;
        GainFor gainFor = (GainFor) gainSet.getPoints().get(position);
        chartStateListener.onGain(now, gainFor);
    }

    public final void endHighlight() {
        highlightActive = false;
        chartStateListener.onClear();
    }

    public void notifyStateChanged() {
        if (chartStateListener != null) {
            chartStateListener.onStop();
        }
    }

    public final void beginHighlight(boolean isNow) {
        highlightActive = true;
        chartStateListener.onFlag(isNow);
    }

    /**
     * Centers the last x index over 500 ms.
     */
    public void animateToLatest() {
        int xValCount = this.getXValCount();

        centerViewToAnimated(xValCount - 1, 0f, AnimationEasing.AxisAlignment.PRIMARY, 500);
    }

    /**
     * Compares the highest visible index with the last one: scrolled back sets nowPrice false, at
     * the end sets it true. Both branches need a listener, so without one nowPrice is unchanged;
     * for 100 values, highest index 99 gives true.
     */
    public final void updateEndState() {
        int xValCount = this.getXValCount();
        int lastVisibleXIdx = this.getHighestVisibleXIndex();

        if ((lastVisibleXIdx < (xValCount - 1)) && chartStateListener != null) {//非最右侧状态
            chartStateListener.onEnabled(true);
            nowPrice = false;
        }
        if (lastVisibleXIdx == (xValCount - 1) && chartStateListener != null) {//最右侧
            chartStateListener.onEnabled(false);
            nowPrice = true;
        }
    }

    /**
     * Runs in a fixed order: range report, start-of-data progress, time labels, end state, index
     * change, overlays, then highlight markers.
     */
    @Override
    public void drawMarkers(Canvas canvas) {
        // An empty chart draws nothing and fires no callbacks.
        if (this.getData().getXValCount() == 0) {

            return;
        }
        int xValCount = this.getXValCount();
        this.getRendererXAxis().getModel();
        int cur = getLowestVisibleXIndex();
        this.getRendererXAxis().prepareRange(getXChartMin(), getXChartMax());
        try {

            // Reports the highest visible point's priceTime and the visible span only after a
            // scroll; an out-of-range lookup is caught and printed and the pass goes on.
            int index = ((GainFor) gainSet.getPoints().get(getHighestVisibleXIndex())).priceTime;
            int number = this.getHighestVisibleXIndex() - this.getLowestVisibleXIndex();
            if (lastLowestIndex != cur) {
                if (chartStateListener != null) {
                    chartStateListener.onRange(index, number);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fires when the lowest index drops to 0 from a higher value, i.e. the user scrolled back
        // to the first item.
        if (lastLowestIndex > cur && cur == 0) {
            reachedStart = true;
        }
        if (xValCount != 0 && listener != null && reachedStart) {
            reachedStart = false;
            listener.onProgress(0);
        }
        if (chartStateListener != null) {
            // Passes the label of the lowest visible index first and of the highest second; the
            // root source must be present here.
            String endTime = (String) data.getRootSource().getXVals().get(cur);
            String startTime = (String) data.getRootSource().getXVals().get(this.getHighestVisibleXIndex());
            chartStateListener.onEvent(endTime, startTime);
        }
        this.updateEndState();
        if (chartStateListener != null && lastLowestIndex != cur) {
            // Sent with xValCount + 1 on every scroll, not with a visible index.
            notifyIndexChanged(xValCount + 1);
        }
        // Each overlay is wrapped on its own, so a failure in one does not stop the others.
        try {

            drawOrderLines(canvas);
        } catch (Exception e) {
        }
        // Updated before highlight handling so the next pass compares against this one.
        lastLowestIndex = cur;
        if (nowPrice && showLastPrice && isOverlayEnabled()) {
            try {

                drawLastPriceLine(canvas);

            } catch (Exception e) {
            }
        }
        if (highPrice && isOverlayEnabled()) {

            try {

                drawOpenHighLow(canvas);

            } catch (Exception ex) {
            }

        }

        // With no highlights to draw, a previously reported highlight is ended once via
        // needsRefresh.
        if (!markersEnabled || !hasHighlights()) {
            if (chartStateListener != null && needsRefresh) {
                endHighlight();
                needsRefresh = false;
            }
            return;
        }

        for (int i = 0; i < this.highlights.length; i++) {
            Highlight highlight = this.highlights[i];
            Highlight h = this.highlights[i];
            int x = this.highlights[i].getXIndex();
            // A highlight scrolled off the left, and not already the Float.MAX_VALUE form, is sent
            // to the listener at cur with Float.MAX_VALUE, then re-applied at cur with its value;
            // the pass returns, so x 5 with cur 20 moves to 20.
            if (x < cur && chartStateListener != null && h.getValue() != Float.MAX_VALUE) {

                Highlight h0 = new Highlight(cur, Float.MAX_VALUE, h.getDataSetIndex(),
                        h.getStackIndex());
                chartStateListener.onItems(new Highlight[]{h0});

                h0 = new Highlight(cur, h.getValue(), h.getDataSetIndex(), h.getStackIndex());
                highlightValues(new Highlight[]{h0});

                return;
            }

            // The listener is told of the highlight, its index and its point on every pass it
            // stays visible.
            if (chartStateListener != null) {
                needsRefresh = true;
                beginHighlight(true);
                notifyIndexChanged(x);
                notifyPoint(x);
            }
            this.highlights[i].getStackIndex();

            // Uses the x axis range when axis info exists, else the last x index, or -1 with no
            // data.
            float deltaX = this.xAxisInfo == null ? (this.data == null ? 0
                    : this.data.getXValCount()) - 1 : this.xAxisInfo.axisRange;

            // Draws only within range and the animation's x phase; with range 99 and phase 0.5,
            // only x up to 49.5 is drawn.
            if (x <= deltaX && x <= deltaX * animator.getPhaseX()) {

                Sample temp = new Sample(this.highlights[i].getValue(), x);
                if (temp.getCount() != x)
                    continue;
                float[] pos = getMarkerPosition(temp, highlight);

                // Pins the x pixel into the content rect so markers never leave the chart area.
                if (!viewPort.isInBoundsLeft(pos[0])) {
                    pos[0] = viewPort.getContentRect().left;
                }
                if (!viewPort.isInBoundsRight(pos[0])) {
                    pos[0] = viewPort.getContentRect().right;
                }
                highMarker.setData(this.highlights[i].getValue());
                // Date text comes from the root source, falling back to the tile source.
                if (this.data.getRootSource() != null)
                    dateMarker.setData((String) this.data.getRootSource().getXVals()
                            .get(this.highlights[i].getXIndex()));
                else
                    dateMarker.setData((String) this.data.getTileSource().getXVals()
                            .get(this.highlights[i].getXIndex()));
                highMarker.refreshContent(temp, this.highlights[i]);
                dateMarker.refreshContent(temp, this.highlights[i]);
                highMarker.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec
                                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                highMarker.layout(0, 0, highMarker.getMeasuredWidth(),
                        highMarker.getMeasuredHeight());
                dateMarker.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec
                                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                dateMarker.layout(0, 0, dateMarker.getMeasuredWidth(),
                        dateMarker.getMeasuredHeight());
                // The date marker shows only while x grid lines are on (see setXAxisEnabled); it
                // is centered on the point but pinned to 0 or to contentRight minus its width near
                // the edges.
                if (this.getXAxis().getDrawGridLines())
                    if (pos[0] < dateMarker.getWidth() / 2)
                        dateMarker.draw(canvas, 0, viewPort.contentBottom());
                    else if (pos[0] + dateMarker.getWidth() / 2 > viewPort.contentRight()) {
                        dateMarker.draw(canvas, viewPort.contentRight()
                                - dateMarker.getWidth(), viewPort.contentBottom());
                    } else
                        dateMarker.draw(canvas,
                                pos[0] - dateMarker.getWidth() / 2, viewPort.contentBottom());

                // Same top clamp as the price labels, with the bubble at the right content edge.
                if (pos[1] < (highMarker.getHeight() / 2) && pos[1] >= 0) {
                    highMarker.draw(canvas, viewPort.contentRight(), 0);
                } else {
                    highMarker.draw(canvas, viewPort.contentRight(), pos[1]
                            - (highMarker.getHeight() / 2));
                }
            }
        }
    }

    /**
     * Overwrites the newest point instead of appending, for updating the latest bar in place.
     */
    public void replaceLastPoint(MetricsRecord graphNode) {
        GainFor point = new GainFor(Integer.parseInt(graphNode.label), graphNode.left,
                graphNode.right, graphNode.bottom, graphNode.top, graphNode.timestamp, graphNode.alpha, 0);
        gainSet.getPoints().set(gainSet.getPoints().size() - 1, point);
    }

    /**
     * Both highMarker and priceMarker must be set before this call.
     */
    public void setMarkerFormat(DecimalFormat format) {
        highMarker.setmFormat(format);
        priceMarker.setmFormat(format);

    }

    public ProgressListener listener;

    /**
     * The listener sees every touch before the base chart handles it; the base result is returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (chartStateListener != null) {
            chartStateListener.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * This flag also controls whether drawMarkers draws the date marker.
     */
    public void setXAxisEnabled(boolean enabaled) {
        this.getXAxis().setDrawGridLines(enabaled);
        this.invalidate();
    }

    /**
     * Does not assign priceMarker but colors it, so priceMarker must already be set by another
     * overload.
     */
    public void setMarker(AdvertisingRepresentative highMarker, AggressiveWhich dateMarker, ChartDataSet GainFor) {

        this.highMarker = highMarker;
        this.dateMarker = dateMarker;
        this.gainSet = GainFor;

        this.highMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        this.dateMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        this.priceMarker.setTextColor(0, ThemeColors.get().lastPriceColor);

    }

    /**
     * The same object becomes both the state listener and the progress listener; setListener can
     * later replace only the latter.
     */
    public void setOnChartStateListenner(PlaybackListener chartStateListenner) {
        this.chartStateListener = chartStateListenner;
        this.listener = chartStateListenner;
    }

    /**
     * Rebinds the three markers and colors them, leaving gainSet and chartData untouched.
     */
    public void setMarker(AdvertisingRepresentative highMarker, AggressiveWhich dateMarker, AdvertisingRepresentative priceMarker) {
        this.highMarker = highMarker;
        this.priceMarker = priceMarker;
        this.dateMarker = dateMarker;

        highMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        this.dateMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        priceMarker.setTextColor(0, ThemeColors.get().lastPriceColor);
    }

    /**
     * Also binds the LayerList read by getSetData and resets lastLowestIndex so scroll detection
     * restarts from index 0.
     */
    public void setMarker(AdvertisingRepresentative highMarker, AggressiveWhich dateMarker, AdvertisingRepresentative priceMarker, LayerList data) {
        this.highMarker = highMarker;
        this.priceMarker = priceMarker;
        this.dateMarker = dateMarker;
        this.chartData = data;
        lastLowestIndex = 0;
        highMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        this.dateMarker.setTextColor(0, ThemeColors.get().markerTextColor);
        priceMarker.setTextColor(0, ThemeColors.get().lastPriceColor);
    }

    /**
     * Delegates the marker and data binding, then sets the point set that drawMarkers and
     * notifyPoint read.
     */
    public void setMarker(AdvertisingRepresentative highMarker, AggressiveWhich dateMarker, AdvertisingRepresentative priceMarker, LayerList data, ChartDataSet line) {
        setMarker(highMarker, dateMarker, priceMarker, data);
        this.gainSet = line;
    }

    /**
     * 通知当前第几个数据
     * <p>
     * 通知外部当前显示的索引值
     *
     * @param start 当前坐标上索引值
     */
    public void notifyIndexChanged(int start) {
        // Callers in drawMarkers check for a listener first; other callers must do the same.
        chartStateListener.onIndex(start);
    }

    /**
     * 是否显示最高最低价格
     *
     * @return true显示 false不显示
     */
    public boolean getHighPrice() {
        return highPrice;
    }

    /**
     * 设置显示最高最低价格
     *
     * @param highPrice true显示 false不显示
     */
    public void setHighPrice(boolean highPrice) {
        this.highPrice = highPrice;
    }

    /**
     * 获取止盈止损显示状态
     *
     * @return true显示 false不显示
     */
    public boolean getLossProfitPriceState() {
        return lossProfitPriceState;
    }

    /**
     * 设置止盈止损显示状态
     *
     * @param state true显示 false不显示
     */
    public void setLossProfitPriceState(boolean state) {
        lossProfitPriceState = state;
    }

    /**
     * 获取图表是否为现价
     *
     * @return true 是 false 否
     */
    public boolean getNowPrice() {
        return nowPrice;
    }

    /**
     * 是否显示开仓价格线
     *
     * @return true 是 false 否
     */
    public boolean getOpenPriceState() {
        return openPriceState;
    }

    /**
     * 设置开仓价格显示设置
     *
     * @param state true 是 false 否
     */
    public void setOpenPriceState(boolean state) {
        openPriceState = state;
    }

    @Override
    public void prepareChart() {
        super.prepareChart();
    }

    /**
     * 是否禁止画订单线（默认不禁止）
     *
     * @param disabled true禁止 false不禁止
     */
    public void setDrawingDisabled(boolean disabled) {
        drawingDisabled = disabled;
    }

    /**
     * 显示现价
     *
     * @param showlast true显示 false不显示
     */
    public void setShowLastPrice(boolean showlast) {
        showLastPrice = showlast;
    }

    /**
     * 设置表格滑动监听器
     */
    public void setListener(ProgressListener pListener) {
        // Replaces only the progress listener, leaving chartStateListener as it was.
        this.listener = pListener;
    }
}
