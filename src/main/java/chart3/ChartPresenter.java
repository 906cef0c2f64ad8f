/*
 * Drives two linked chart views, an upper price chart and a lower indicator chart, from a
 * ChartDataSet. bindData calls renderChart for each view, which builds that view's combined data,
 * keeps the number of entries per screen and scrolls to the newest entries. highlight appends a
 * new bar and the newest indicator values in place, while appendData and updateEntries replace the
 * last bar and rebuild the indicator lines. Both views share one set of markers, one DecimalFormat
 * and mirrored gesture and highlight listeners, so a pan or selection on either is repeated on the
 * other. The entries field keeps the last rendered data set, which reloadChart, updateSelection,
 * setChartData and buildAverageLines read later, so a non-empty bindData should come first.
 */
package chart3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;


import candledata.CandleChartData;

import chartdata.BarData;

import com.base.common.GTConfig;

import contract.ChartContract;

import service.prison.count.club.PersonalityOperation;
import dress.dangerous.secret.SingleOnly;

import app.chart.dataset.LineDataSet;

import app.time.DateFormatter;

import mode.Mode;

import chart.data2.ChartEntry;

import formatter.AxisValueFormatter;

import app.chart4.MatrixSyncListener;

import highlight.Highlight;

import hyh.ph.bn.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import map.layers.LayerList;

import line.LineSet;

import listener.ChartValueSelectedListener;

import listing.LabelledItemList;

import logging.Logger;

import anyway.eventually.shade.AggressiveWhich;
import latter.your.adviser.historian.AdvertisingRepresentative;

import app.metrics.MetricsRecord;

import app.model.Sample;

import app.chart8.ValueAxisRenderer;


import app.settings.AppSettings;

import source.ChartDataSet;

import text.StringDecoder;

import theme.ThemeColors;

import tiles.TileLayer;

import ui.chart.base.view.BaseChartView;
import explanation.of.lovely.massive.WearFair;

import app.text3.ViewUtil;

import viewport.ChartContext;

import xaxis.XAxis;

import chart.axis.AnimationEasing;

/**
 * Holds the two chart views and the state shared between them. The display mode from AppSettings
 * chooses candle, OHLC or line series for the upper view, and chartType chooses how timestamps
 * become labels.
 */
public class ChartPresenter implements ChartContract {

    public static String tag = "", summaryLabel = "";

    static {
        // Runs once at class initialization, so it uses tag's value at that moment; assigning tag
        // later does not change summaryLabel.
        summaryLabel = StringDecoder.decode("", "") + tag + StringDecoder.decode("", "");
    }

    /**
     * styleChart overwrites xAxis, axisLeft and axisRight for each chart it styles. The
     * constructor styles the secondary chart last, so afterwards these fields refer to that
     * chart's axes, and renderChart's setLabelCount calls go through them.
     */
    public XAxis xAxis;
    public AnimationEasing axisRight, axisLeft;
    // upper (main) chart and lower (indicator) chart
    public WearFair primaryChart, secondaryChart;
    /**
     * The constructor builds these three marker objects once and hands the same instances to both
     * charts, so each marker is shared rather than owned by one view.
     */
    public AdvertisingRepresentative markerLeft, markerRight;
    public AggressiveWhich marker;
    public Context context;
    /**
     * Set only by renderChart, after its empty-data check, so an empty data set leaves the
     * previous one in place.
     */
    public ChartDataSet entries;
    // number of entries per visible screen width, used to keep the zoom level
    public float zoomUnit = 36, lastOffset = 0;
    // entry counts of the last render, used to scroll to the new entries
    public int leftIndex = 0, rightIndex = 0;

    // need to know chart type
    public int chartType = 0;
    // shared across charts
    public DecimalFormat valueFormat;

    /**
     * Styling comes first because styleChart assigns the axis fields and installs each chart's
     * right-axis renderer. The listeners come next, and the markers come after valueFormat exists
     * because the two value markers take it as a constructor argument.
     */
    public ChartPresenter(Context context, WearFair primaryChart, WearFair secondaryChart) {
        this.context = context;
        this.primaryChart = primaryChart;
        this.secondaryChart = secondaryChart;

        styleChart(this.primaryChart);
        styleChart(this.secondaryChart);
        setupListeners();
        valueFormat = new DecimalFormat(StringDecoder.decode("", ""));
        this.markerLeft = new AdvertisingRepresentative
                (this.context, R.layout.whateverspecific, valueFormat);
        this.markerRight = new AdvertisingRepresentative
                (this.context, R.layout.whateverspecific, valueFormat);
        this.marker = new AggressiveWhich
                (this.context, R.layout.whateverspecific);
        // Both charts get the same left, centre and right markers. updateMarkers later passes them
        // again together with the chart's data and entries.
        this.primaryChart.setMarker(markerLeft, marker, markerRight);
        this.secondaryChart.setMarker(markerLeft, marker, markerRight);
    }

    @Override
    public void onPageChanged(int position) {
    }

    /*
    Sets up all listeners so that swipes and highlights are synced with the two charts.
     */
    public final void setupListeners() {
        // Each view gets a MatrixSyncListener built from itself and an array holding the other
        // view, so a drag or zoom on either chart is mirrored on its partner.
        primaryChart.setOnChartGestureListener(
                new MatrixSyncListener(primaryChart, new BaseChartView[]{secondaryChart}));

        primaryChart.setOnChartValueSelectedListener(new ChartValueSelectedListener() {
            @Override
            public void onValueSelected(Sample e, int dataSetIndex, Highlight h) {
                // Keeps the x position, data set index and stack index of the touched highlight,
                // but sets y to Float.MAX_VALUE instead of copying h's y, because the lower chart
                // plots different values at the same x.
                Highlight[] values = {
                        new Highlight(h.getX(), Float.MAX_VALUE, h.getDataSetIndex()
                                , h.getStackIndex())
                };
                secondaryChart.highlightValues(values);
            }

            @Override
            public void onNothingSelected() {
                // Clearing the upper selection also clears the lower one, then notifies the upper
                // chart with one more than its entry count. The cast requires the upper chart's
                // data to be a LayerList at that moment.
                secondaryChart.highlightValue(null);
                primaryChart.notifyIndexChanged(
                        ((LayerList) primaryChart.getData()).getEntryCount() + 1);
            }
        });

        secondaryChart.setOnChartGestureListener(
                new MatrixSyncListener(secondaryChart, new BaseChartView[]{primaryChart}));

        secondaryChart.setOnChartValueSelectedListener(new ChartValueSelectedListener() {
            @Override
            public void onValueSelected(Sample e, int dataSetIndex, Highlight h) {
                // Mirror of the upper listener: a selection in the lower chart is copied to the
                // upper chart at the same x, with y set to Float.MAX_VALUE.
                Highlight[] values = {
                        new Highlight(h.getX(), Float.MAX_VALUE, h.getDataSetIndex()
                                , h.getStackIndex())
                };
                primaryChart.highlightValues(values);
            }

            @Override
            public void onNothingSelected() {
                // When the upper chart still has a highlight, it is cleared and notified as in the
                // upper listener. Otherwise only the lower chart is told its state changed.
                if (primaryChart.getHighlighted() != null) {
                    primaryChart.highlightValue(null);
                    primaryChart.notifyIndexChanged(
                            ((LayerList) primaryChart.getData()).getEntryCount() + 1);
                } else
                    secondaryChart.notifyStateChanged();
            }
        });
    }

    // align the right offsets of the two chart views' viewports
    public final void syncViewports() {
        // Reads the current top, right and bottom offsets of both viewports. Only the right
        // offsets decide the outcome; equal right offsets leave both views untouched.
        float primaryOffsetTop = this.primaryChart.getViewPortHandler().getOffsetTop(),
                primaryOffsetRight = this.primaryChart.getViewPortHandler().getOffsetRight(),
                secondaryOffsetRight = this.secondaryChart.getViewPortHandler().getOffsetRight(),
                primaryOffsetBtm = this.primaryChart.getViewPortHandler().getOffsetBottom(),
                secondaryOffsetBtm = this.secondaryChart.getViewPortHandler().getOffsetBottom(),
                secondaryOffsetTop = this.secondaryChart.getViewPortHandler().getOffsetTop();
        // Example: primary right offset 40 px and secondary 30 px. The primary chart gets an extra
        // right offset of pxToDp(10), and both viewports are set to a right offset of 40 px. The
        // mirror branch handles the lower chart being wider.
        if (secondaryOffsetRight < primaryOffsetRight) {
            float extra = ViewUtil.pxToDp(
                    primaryOffsetRight - secondaryOffsetRight);
            this.primaryChart.setExtraRightOffset(extra);
            // Both viewports get left offset 0, their own top offset and the larger right offset.
            // Both also take the upper chart's bottom offset, including the lower view.
            this.primaryChart.setViewPortOffsets(0, primaryOffsetTop
                    , primaryOffsetRight, primaryOffsetBtm);
            this.secondaryChart.setViewPortOffsets(0, secondaryOffsetTop
                    , primaryOffsetRight, primaryOffsetBtm);
        } else if (secondaryOffsetRight > primaryOffsetRight) {
            float extra = ViewUtil.pxToDp(
                    secondaryOffsetRight - primaryOffsetRight);
            this.secondaryChart.setExtraRightOffset(extra);
            this.primaryChart.setViewPortOffsets(0, primaryOffsetTop
                    , secondaryOffsetRight, primaryOffsetBtm);
            this.secondaryChart.setViewPortOffsets(0, secondaryOffsetTop
                    , secondaryOffsetRight, primaryOffsetBtm);
        }
    }

    @Override
    public void highlight(MetricsRecord bar, SingleOnly upper, SingleOnly downer) {
        // addPoint receives the bar before its label is rewritten on the next line, so it sees the
        // raw numeric label text.
        primaryChart.addPoint(bar);
        // The label must hold a whole number of seconds, or Long.parseLong throws
        // NumberFormatException. A chartType not listed in formatTimestamp turns the label into
        // null.
        bar.label = formatTimestamp(Long.parseLong(bar.label));
        LayerList candleDataList = (LayerList) primaryChart.getData();
        candleDataList.setLabel(bar.label);
        // append the new bar to the main series of the upper chart
        if (candleDataList.getTileSource() != null) {
            // The tile source is the OHLC series and is checked before the candle (map) source.
            // When neither exists, the root line data receives the new point instead.
            BarData candleData = candleDataList.getTileSource();
            candleData.setLabel(bar.label);
            // The index is read after setLabel, so it is the last x position, and the new entry is
            // appended there.
            int index = candleData.getXValues().size() - 1;
            // Bar fields go in the same order buildCandleData uses for an item: right as high,
            // bottom as low, left as open and top as last price.
            ChartEntry entry = new ChartEntry(index,
                    bar.right, bar.bottom, bar.left, bar.top);

            LineDataSet candleDataSet =
                    (LineDataSet) candleData.getDataSets().get(0);
            candleDataSet.addEntry(entry);
        } else if (candleDataList.getMapSource() != null) {
            // Candle mode, built by buildCandleData; handled exactly like the OHLC branch above.
            BarData candleData = candleDataList.getMapSource();
            candleData.setLabel(bar.label);
            int index = candleData.getXValues().size() - 1;
            ChartEntry entry = new ChartEntry(index,
                    bar.right, bar.bottom, bar.left, bar.top);

            LineDataSet candleDataSet =
                    (LineDataSet) candleData.getDataSets().get(0);
            candleDataSet.addEntry(entry);
        } else {
            // input base line data
            BarData lineData = candleDataList.getRootSource();
            lineData.setLabel(bar.label);
            int index = lineData.getXValues().size() - 1;
            // In line mode the base line gets only bar.top, which matches the last-price slot used
            // by the candle branches.
            Sample point = new Sample(bar.top, index);
            LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(StringDecoder.decode("", ""), true));
            lineSet.addEntry(point);
        }

        // append the last value of every indicator line
        BarData lineData = candleDataList.getRootSource();
        // Indicator lines always live in the root source, whichever price series the upper chart
        // draws.
        lineData.setLabel(bar.label);
        Iterator<PersonalityOperation> i = upper.mLineList.iterator();
        while (i.hasNext()) {
            PersonalityOperation alarm = i.next();
            String label = alarm.mName;
            int xIndex = lineData.getXValues().size() - 1;
            int lastItemIndex = alarm.mLineData.mLines.size() - 1;
            // A line with no values yet is skipped instead of reading index -1.
            if (lastItemIndex == -1)
                continue;
            else {
                double value = alarm.mLineData.mLines.get(lastItemIndex);
                Sample point = new Sample((float) value, xIndex);
                LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(label, true));
                lineSet.addEntry(point);
            }
        }

        // The upper chart is refreshed before the lower chart is touched, so a failure below
        // cannot undo the upper update.
        primaryChart.refresh();
        primaryChart.invalidate();

        // Any exception while updating the lower chart is caught and dropped. Unlike the upper
        // loop, this loop has no empty-line check: a line with no values reads index -1 and
        // throws, which ends the remaining lines and skips the lower refresh.
        try {
            candleDataList = (LayerList) secondaryChart.getData();
            candleDataList.setLabel(bar.label);
            lineData = candleDataList.getRootSource();
            lineData.setLabel(bar.label);
            i = downer.mLineList.iterator();
            while (i.hasNext()) {
                PersonalityOperation alarm = i.next();
                String label = alarm.mName;
                int xIndex = lineData.getXValues().size() - 1;
                int lastItemIndex = alarm.mLineData.mLines.size() - 1;
                double value = alarm.mLineData.mLines.get(lastItemIndex);
                Sample point = new Sample((float) value, xIndex);
                LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(label, true));
                lineSet.addEntry(point);
            }
            secondaryChart.refresh();
            secondaryChart.invalidate();
        } catch (Exception ex) {
        }
    }

    @Override
    public void reloadChart() {
        // Does nothing until renderChart has stored a data set. This method rebuilds only the
        // upper chart and keeps its current zoom and scroll.
        ChartDataSet current = entries;
        if (current == null) {
            return;
        }
        ArrayList<String> labels = buildLabels(current);
        LayerList comboData = new LayerList(labels);
        // Each call to loadMode is a fresh read. A mode other than CANDLE, OHLC or LINE leaves the
        // combined data with only labels, and x-axis granularity is enabled only in line mode.
        if (AppSettings.getInstance().loadMode() == Mode.CANDLE) {
            comboData.setMapSource(buildCandleData(entries));
            comboData.setRootSource(buildLineData(entries, true));
            primaryChart.getXAxis().setGranularityEnabled(false);
        } else if (AppSettings.getInstance().loadMode() == Mode.OHLC) {
            comboData.setTileSource(buildOhlcData(entries));
            comboData.setRootSource(buildLineData(entries, true));
            primaryChart.getXAxis().setGranularityEnabled(false);
        } else if (AppSettings.getInstance().loadMode() == Mode.LINE) {
            LabelledItemList lineData = buildLineData(entries, true);
            lineData.getDataSets().addAll(buildAverageLines(entries));
            comboData.setRootSource(lineData);
            primaryChart.getXAxis().setGranularityEnabled(true);
        }
        primaryChart.setData(comboData);
        primaryChart.refresh();
        primaryChart.invalidate();
    }

    @Override
    public void bindData(ChartDataSet entries) {
        // Old highlights are cleared first because their indices may not exist in the new data.
        primaryChart.highlightValue(null);
        secondaryChart.highlightValue(null);
        // a new chart type resets the scroll positions
        if (entries.getType() != chartType) {
            // Switching to a different type resets both scroll counters to 0, so renderChart
            // scrolls each view to the last entry instead of keeping the offset from the previous
            // type.
            chartType = entries.getType();
            leftIndex = 0;
            rightIndex = 0;
        }
        // The upper chart is rendered first because renderChart derives zoomUnit for the upper
        // view and the lower render reuses it. syncViewports runs after each render so it compares
        // offsets that reflect the data just set.
        renderChart(entries, primaryChart, true);
        syncViewports();
        renderChart(entries, secondaryChart, false);
        syncViewports();
    }

    @Override
    public void setPrecision(int prec) {
        // applyPrecision already rebuilds the format and installs the same right-axis formatters
        // on both charts, and they read valueFormat on each call.
        applyPrecision(prec);
        // customize the right Y axis label
        primaryChart.getAxisRight().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AnimationEasing axis) {
                return valueFormat.format(value);
            }
        });
        secondaryChart.getAxisRight().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AnimationEasing axis) {
                return valueFormat.format(value);
            }
        });
    }

    @Override
    public void updateSelection(SingleOnly s, boolean upper) {
        // A null selection or no data set yet makes this a no-op. Otherwise the new line set is
        // appended to the matching side of entries, and only that chart's data is rebuilt.
        if (s != null && entries != null) {
            if (upper) {
                entries.appendPrimary(s);
                // refresh upper chart
                setChartData(primaryChart, true);
            } else {
                entries.appendSecondary(s);
                // refresh lower chart
                setChartData(secondaryChart, false);
            }
        }
    }

    @Override
    public void applyPrecision(int prec) {
        // adjust float point presentation by precision of the stock object
        buildDecimalFormat(prec);
        // customize the right Y axis label
        primaryChart.getAxisRight().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AnimationEasing axis) {
                return valueFormat.format(value);
            }
        });
        secondaryChart.getAxisRight().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AnimationEasing axis) {
                return valueFormat.format(value);
            }
        });
        // buildDecimalFormat creates a new DecimalFormat object, so it is passed to both charts
        // here for their markers.
        primaryChart.setMarkerFormat(valueFormat);
        secondaryChart.setMarkerFormat(valueFormat);
    }

    public final void buildDecimalFormat(int precision) {
        // Builds the fractional part of the pattern: one decoded piece is appended per digit of
        // precision, so a precision of 3 adds three pieces after the prefix.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < precision; i++) {
            sb.append(StringDecoder.decode("", ""));
        }
        // A precision of 0 uses a separate pattern. A negative precision skips the loop but is not
        // 0, so it gets the prefix alone.
        if (precision == 0) {
            this.valueFormat = new DecimalFormat(StringDecoder.decode("", ""));
        } else
            this.valueFormat = new DecimalFormat(
                    StringDecoder.decode("", "") + sb.toString());
    }

    /*
     * Replaces the last bar of the upper chart and rebuilds all indicator lines
     * of both charts from their current values.
     */
    public final void updateEntries(MetricsRecord bar, SingleOnly upper, SingleOnly downer) {
        // Replaces rather than appends the newest bar, then rebuilds each indicator line from its
        // full value list. Nothing is refreshed here; appendData follows up with replaceLastPoint.
        LayerList compData = (LayerList) primaryChart.getData();
        if (compData.getTileSource() != null) {
            BarData candleData = compData.getTileSource();
            // No label is added here, so size minus one is the existing last x position and the
            // replacement entry lands where the old one was.
            int index = candleData.getXValues().size() - 1;
            ChartEntry entry = new ChartEntry(index,
                    bar.right,
                    bar.bottom,
                    bar.left, bar.top);
            LineDataSet candleDataSet =
                    (LineDataSet) candleData.getDataSets().get(0);
            // removeLast followed by addEntry keeps the entry count unchanged; on an empty series
            // this depends on what removeLast does.
            candleDataSet.removeLast();
            candleDataSet.addEntry(entry);
        } else if (compData.getMapSource() != null) {
            BarData candleData = compData.getMapSource();
            int index = candleData.getXValues().size() - 1;
            ChartEntry entry = new ChartEntry(index,
                    bar.right,
                    bar.bottom,
                    bar.left, bar.top);
            LineDataSet candleDataSet =
                    (LineDataSet) candleData.getDataSets().get(0);
            candleDataSet.removeLast();
            candleDataSet.addEntry(entry);
        } else {
            // input base line data
            BarData lineData = compData.getRootSource();
            int index = lineData.getXValues().size() - 1;

            Sample point = new Sample(bar.top, index);
            LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(StringDecoder.decode("", ""), true));
            // In line mode only the base line's last point is swapped, using bar.top as in
            // highlight.
            lineSet.removeLast();
            lineSet.addEntry(point);
        }
        BarData lineData = compData.getRootSource();
        Iterator<PersonalityOperation> i = upper.mLineList.iterator();
        while (i.hasNext()) {
            PersonalityOperation alarm = i.next();
            String label = alarm.mName;
            LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(label, true));
            // Each named line is emptied and refilled, so values that changed earlier in the line
            // are also picked up.
            lineSet.clear();
            // lines may be shorter than the x axis; they are aligned to its end
            int offset = (compData.getEntryCount() - alarm.mLineData.mLines.size());
            // Lines are aligned to the end of the x axis. With 100 entries and 80 values the
            // offset is 20, so x 20 to 99 take values 0 to 79. With 110 values the offset is -10,
            // so x 0 to 99 take values 10 to 109 and the oldest values are dropped.
            for (int j = 0; j < alarm.mLineData.mLines.size() + offset; j++) {
                if (j >= offset) {
                    double value = alarm.mLineData.mLines.get(j - offset);
                    Sample point = new Sample((float) value, j);
                    lineSet.addEntry(point);
                }
            }
        }

        // The lower chart is updated without the try block used in highlight, so a missing data
        // set or line throws to the caller.
        compData = (LayerList) secondaryChart.getData();
        lineData = compData.getRootSource();
        i = downer.mLineList.iterator();
        while (i.hasNext()) {
            PersonalityOperation alarm = i.next();
            String label = alarm.mName;
            LineDataSet lineSet = ((LineDataSet) lineData.getDataSetByLabel(label, true));
            lineSet.clear();

            int offset = (compData.getEntryCount() - alarm.mLineData.mLines.size());
            for (int j = 0; j < alarm.mLineData.mLines.size() + offset; j++) {
                if (j >= offset) {
                    double value = alarm.mLineData.mLines.get(j - offset);
                    Sample point = new Sample((float) value, j);
                    lineSet.addEntry(point);
                }
            }
        }
    }

    @Override
    public void appendData(MetricsRecord bar, SingleOnly upper, SingleOnly downer) {
        // updateEntries edits the data sets first, then replaceLastPoint gives the upper chart the
        // new bar itself.
        this.updateEntries(bar, upper, downer);
        primaryChart.replaceLastPoint(bar);
    }

    // time is given in seconds
    public final String formatDay(long time) {
        Date dateTime = new Date(time * 1000L);
        // A new SimpleDateFormat is created per call, so no formatter instance is shared between
        // callers or threads.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
        String timeStr = sdf.format(dateTime);
        return timeStr;
    }

    public final String formatTimestamp(long time) {
        // Codes 5, 6 and 7 use the date-and-time format, and codes 1 to 4, 35, 37 and 38 use the
        // day format. Example: chartType 38 and 86400 seconds go through formatDay.
        if (chartType == 7) {
            return this.formatDateTime(time);
        } else if (chartType == 6) {
            return this.formatDateTime(time);
        } else if (chartType == 5) {
            return this.formatDateTime(time);
        } else if (chartType == 38) {
            return this.formatDay(time);
        } else if (chartType == 37) {
            return this.formatDay(time);
        } else if (chartType == 4) {
            return this.formatDay(time);
        } else if (chartType == 3) {
            return this.formatDay(time);
        } else if (chartType == 2) {
            return this.formatDay(time);
        } else if (chartType == 1) {
            return this.formatDay(time);
        } else if (chartType == 35) {
            return this.formatDay(time);
        }
        // Any other chartType gives null, which highlight then stores as the bar's label.
        return null;
    }

    // time is given in seconds
    public final String formatDateTime(long time) {
        // Like formatDay, takes seconds and multiplies by 1000 for the millisecond Date
        // constructor, but uses a different decoded pattern.
        Date dateTime = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
        String timeStr = sdf.format(dateTime);
        return timeStr;
    }

    /**
     * Builds the x axis labels of the chart from the price times.
     */
    public ArrayList<String> buildLabels(ChartDataSet dataSource) {
        ArrayList<String> labels = new ArrayList<>();
        // Produces one label per item. Types 5, 6 and 7 use formatDateOnly and the other listed
        // codes use formatTimeOnly. A type outside these codes adds no labels at all, leaving the
        // list empty while items remain.
        for (int i = 0; i < dataSource.getItems().size(); i++) {
            if (dataSource.getType() == 7) {
                labels.add(DateFormatter.getInstance().formatDateOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 6) {
                labels.add(DateFormatter.getInstance().formatDateOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 5) {
                labels.add(DateFormatter.getInstance().formatDateOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 38) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 37) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 4) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 3) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 2) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 1) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            } else if (dataSource.getType() == 35) {
                labels.add(DateFormatter.getInstance().formatTimeOnly
                        (dataSource.getItems().get(i).priceTime));
            }
        }
        return labels;
    }

    /**
     * Apply styles and props to the chart.
     *
     * @param chart the chart instance
     */
    public final void styleChart(WearFair chart) {
        // Applies the same look to either chart. It also stores that chart's axes in the shared
        // fields, and later calls overwrite them.
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setMinOffset(0);
        chart.setExtraRightOffset(5);
        chart.setExtraBottomOffset(15);
        chart.setBorderColor(ThemeColors.getInstance().axisColor);
        chart.setDescription("");
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(true);
        chart.setLogEnabled(false);
        boolean legend = false;
        chart.getLegend().setEnabled(legend);
        xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(false);
        // Grid lines are enabled, but their colour has alpha 0, so vertical grid lines are
        // invisible while the axis line is still drawn.
        xAxis.setGridColor(Color.argb(0, 255, 255, 255));
        xAxis.setPosition(XAxis.Position.BOTTOM);
        xAxis.setTextColor(ThemeColors.getInstance().axisColor);
        axisLeft = chart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setTextColor(ThemeColors.getInstance().axisColor);
        axisLeft.setLabelPosition(AnimationEasing.AxisLabelPosition.INSIDE);
        axisRight = chart.getAxisRight();
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(true);
        axisRight.setGridColor(ThemeColors.getInstance().gridColor);
        axisRight.setTextColor(ThemeColors.getInstance().axisColor);
        axisRight.setLabelPosition(AnimationEasing.AxisLabelPosition.OUTSIDE);
        // The right axis draws dashed grid lines of 3 on and 4 off with no phase, and
        // setLabelCount forces exactly 5 evenly spaced labels.
        axisRight.enableGridDashedLine(3f, 4f, 0f);
        axisRight.setLabelCount(5, true);
        // The custom right-axis renderer is built from this.axisRight, which must already point at
        // this chart's right axis; that is why it comes after the assignment above.
        ValueAxisRenderer yAxisRenderer =
                new ValueAxisRenderer(chart.getViewPortHandler(), this.axisRight,
                        chart.getTransformer(AnimationEasing.AxisAlignment.RIGHT));
        chart.setRendererRightYAxis(yAxisRenderer);
        // set the moving friction
        chart.setDragDecelerationEnabled(true);
        // Drag deceleration is on, with a friction coefficient of 0.92.
        chart.setDragDecelerationFrictionCoef(0.92f);
    }

    /**
     * Update the chart with fresh dataPoints.
     *
     * @param chart The chart to be updated
     * @param upper whether the chart to be updated is the primary chart
     */
    public final void setChartData(WearFair chart, boolean upper) {
        // Rebuilds a chart's data from entries without changing scale, granularity or scroll
        // position, and does not refresh or invalidate the view. entries must be non-null here;
        // updateSelection checks this before calling.
        if (upper) {
            ArrayList<String> labels = buildLabels(entries);
            LayerList comboData = new LayerList(labels);
            if (AppSettings.getInstance().loadMode() == Mode.CANDLE) {
                comboData.setMapSource(buildCandleData(entries));
                comboData.setRootSource(buildLineData(entries, upper));
            } else if (AppSettings.getInstance().loadMode() == Mode.OHLC) {
                comboData.setTileSource(buildOhlcData(entries));
                comboData.setRootSource(buildLineData(entries, upper));
            } else if (AppSettings.getInstance().loadMode() == Mode.LINE) {
                LabelledItemList lineData = buildLineData(entries, true);
                // add the close price line
                lineData.getDataSets().addAll(buildAverageLines(entries));
                comboData.setRootSource(lineData);
            }
            chart.setData(comboData);
        } else {
            ArrayList<String> labels = buildLabels(entries);
            LayerList comboData = new LayerList(labels);
            // The lower chart only ever gets the secondary indicator lines, with no price series.
            comboData.setRootSource(buildLineData(entries, upper));
            chart.setData(comboData);
        }
    }

    // OHLC
    public TileLayer buildOhlcData(ChartDataSet dataSource) {
        // One entry per item, with x equal to the item's index and values in high, low, open, last
        // order.
        ArrayList<ChartEntry> points = new ArrayList<ChartEntry>();
        for (int i = 0; i < dataSource.getItems().size(); i++) {
            ChartEntry candleEntry = new ChartEntry(
                    i,
                    (float) dataSource.getItems().get(i).highPrice,
                    (float) dataSource.getItems().get(i).lowPrice,
                    (float) dataSource.getItems().get(i).openPrice,
                    (float) dataSource.getItems().get(i).lastPrice);
            points.add(candleEntry);
        }
        LineDataSet barSet = new LineDataSet(points, StringDecoder.decode("", ""));
        barSet.setShowHighlight(false);
        barSet.setShowValues(false);
        barSet.setDrawCircles(false);
        barSet.setHighlightColor(ThemeColors.getInstance().highlightColor);
        barSet.setDrawIcons(false);
        barSet.setLineColor(ThemeColors.getInstance().lineColor);

        barSet.setValueTextColor(ThemeColors.getInstance().valueTextColor);
        barSet.setCircleColor(ThemeColors.getInstance().circleColor);
        barSet.setLineWidth(0.5f);
        barSet.setFillStyle(Paint.Style.FILL_AND_STROKE);

        // The boolean setting, default false, switches the series between stroke and fill line
        // styles.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false))
            barSet.setLineStyle(Paint.Style.STROKE);
        else
            barSet.setLineStyle(Paint.Style.FILL);

        barSet.setDrawFilled(true);
        barSet.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);
        // Labels are rebuilt here rather than passed in, so each builder produces its own label
        // list from the same data set.
        return new TileLayer(buildLabels(dataSource), barSet);
    }

    /*
     * Builds the data of one chart, keeps the zoom level and scrolls to the newest entries.
     */
    public void renderChart(ChartDataSet dataSource, WearFair chart, boolean upper) {
        // hasRendered records whether the scale limits were applied before setData, so they are
        // applied exactly once.
        boolean hasRendered = false;
        // recover index of entries;
        if ((upper) && (leftIndex >= dataSource.getValues().size()))
            leftIndex = 0;
        else if ((!upper) && (rightIndex >= dataSource.getValues().size()))
            rightIndex = 0;
        // A view with no data or no entries starts at 36 entries per screen. Otherwise the upper
        // render measures entries per screen from the visible lower chart, or from itself when the
        // lower one is hidden. The lower render keeps the value the upper render just set.
        if ((chart.getData() == null) || (
                ((LayerList) chart.getData()).getEntryCount() == 0))
            this.zoomUnit = 36;
        else {
            // Example: 180 entries shown at scaleX 5 give a zoomUnit of 36. The cast assumes the
            // lower chart already has LayerList data.
            if (upper && (secondaryChart.getVisibility() == View.VISIBLE)) {
                this.zoomUnit = ((LayerList) secondaryChart.getData()).getEntryCount()
                        / secondaryChart.getScaleX();
            } else if (upper && (secondaryChart.getVisibility() != View.VISIBLE))
                this.zoomUnit = ((LayerList) primaryChart.getData()).getEntryCount()
                        / primaryChart.getScaleX();
        }
        // Empty input only sets the no-data text and returns before entries, labels or scroll
        // counters change, so the previous data set stays current.
        if (dataSource.getValues().size() == 0) {
            chart.setNoDataText(StringDecoder.decode("", ""));
            return;
        }
        Logger.debug(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + this.zoomUnit);
        // entries must be set before the builders run, because buildAverageLines reads this field
        // rather than its parameter.
        this.entries = dataSource;


        ArrayList<String> labels = buildLabels(entries);
        LayerList comboData = new LayerList(labels);

        if (upper) {
            if (AppSettings.getInstance().loadMode() == Mode.CANDLE) {
                comboData.setMapSource(buildCandleData(entries));
                comboData.setRootSource(buildLineData(entries, upper));
                primaryChart.getXAxis().setGranularityEnabled(false);
            } else if (AppSettings.getInstance().loadMode() == Mode.OHLC) {
                comboData.setTileSource(buildOhlcData(entries));
                comboData.setRootSource(buildLineData(entries, upper));
                primaryChart.getXAxis().setGranularityEnabled(false);
            } else if (AppSettings.getInstance().loadMode() == Mode.LINE) {
                LabelledItemList lineData = buildLineData(entries, upper);
                // add the close price line
                lineData.getDataSets().addAll(buildAverageLines(entries));
                comboData.setRootSource(lineData);
                primaryChart.getXAxis().setGranularityEnabled(true);
            }

            // Four boolean settings, each defaulting to true, switch the upper chart's price
            // overlays on or off.
            chart.setShowLastPrice(GTConfig.instance()
                    .getBool(StringDecoder.decode("", ""), true));
            chart.setHighPrice(GTConfig.instance()
                    .getBool(StringDecoder.decode("", ""), true));
            chart.setOpenPriceState(GTConfig.instance()
                    .getBool(StringDecoder.decode("", ""), true));
            chart.setLossProfitPriceState(GTConfig.instance()
                    .getBool(StringDecoder.decode("", ""), true));

            // This goes through the axisRight field, which after construction refers to the lower
            // chart's right axis. The lower branch below sets 2 labels on the same field.
            axisRight.setLabelCount(5, true);
        } else {
            comboData.setRootSource(buildLineData(entries, upper));
            chart.setMain(false);
            axisRight.setLabelCount(2, true);
        }
        ChartContext vph = chart.getViewPortHandler();
        // res is the x scale that shows zoomUnit entries per screen, for example 360 labels at
        // zoomUnit 36 give 10.
        float res = computeVisibleScale(labels.size());
        // the scale limits are applied before or after setting the data, depending on the lower chart's data
        if ((secondaryChart.getData() == null)
                || (((LayerList) secondaryChart.getData()).getEntryCount() > dataSource.getValues().size())) {
            // The minimum scale is the label count over 25 and the maximum the label count over
            // 187; 374 labels give 14.96 and 2. The limits and scale go in before setData when the
            // lower chart has no data or holds more entries than the new set, and after it
            // otherwise.
            vph.setMinimumScaleX((float) labels.size() / 25);
            vph.setMaximumScaleX((float) labels.size() / 187);
            vph.getMatrixTouch().setScale(res, 1);
            hasRendered = true;
        }
        chart.setData(comboData);
        // Markers are refreshed after setData so they receive the chart's new data together with
        // entries.
        this.updateMarkers(chart);
        if (!hasRendered) {
            vph.setMinimumScaleX((float) labels.size() / 25);
            vph.setMaximumScaleX((float) labels.size() / 187);
            vph.getMatrixTouch().setScale(res, 1);
        }
        if (upper) {
            // Scrolls relative to the previous entry count, then stores the new count. The first
            // render of 100 entries moves to index 99. A later render of 120 moves to 120 - 100 -
            // 1 = 19, and a counter already at or past the size was reset to 0 above.
            chart.moveToIndex(dataSource.getValues().size() - leftIndex - 1);
            leftIndex = dataSource.getValues().size();
        } else {
            chart.moveToIndex(dataSource.getValues().size() - rightIndex - 1);
            rightIndex = dataSource.getValues().size();
        }
    }

    // close price line
    public final List buildAverageLines(ChartDataSet dataSource) {

        // data set
        List<LineDataSet> dataSets = new ArrayList<>();
        // rowValues
        List<Sample> values = new ArrayList<>();
        // Builds a single last-price line with one point per item at x equal to its index. It
        // reads entries, not dataSource, so entries must already hold the set being drawn.
        for (int i = 0; i < entries.getItems().size(); i++) {
            double closePrice = 0;
            closePrice = entries.getItems().get(i).lastPrice;
            Sample lineEntry = new Sample((float) closePrice, i);
            values.add(lineEntry);
        }
        // The line is black, has no fill, circles, values or highlight, and is bound to the left
        // axis like every other series here.
        LineSet averageLine = new LineSet(values, StringDecoder.decode("", ""));
        averageLine.setLineWidth(LineSet.LineStyle.LINEAR);
        averageLine.setColor(Color.BLACK);
        averageLine.setDrawFilled(false);
        averageLine.setDrawIcons(false);
        averageLine.setShowHighlight(false);
        averageLine.setShowValues(false);
        averageLine.setDrawCircles(false);
        averageLine.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);
        averageLine.setLineStyle(0.5f);
        dataSets.add(averageLine);
        return dataSets;
    }

    // indicator lines of the upper or lower chart
    public final LabelledItemList buildLineData(ChartDataSet dataSource, boolean upper) {
        // data set
        List dataSets = new ArrayList<>();
        // get each line
        SingleOnly lines = null;
        // The upper side takes the primary lines and the lower side the secondary lines.
        if (upper)
            lines = dataSource.getPrimary();
        else
            lines = dataSource.getSecondary();
        // Each indicator line becomes one LineSet named after the line, so highlight and
        // updateEntries can find it again by that name.
        for (int k = 0; k < lines.mLineList.size(); k++) {
            List<Sample> rowValues = new ArrayList<>();
            // a line may have fewer values than the x axis; it is aligned to its end
            int offset = (dataSource.getItems().size()
                    - lines.mLineList.get(k).mLineData.mLines.size());
            // End alignment as in updateEntries: 50 items and 30 values give offset 20, so points
            // sit at x 20 to 49. More values than items give a negative offset, and the oldest
            // values are dropped.
            for (int i = 0; i < lines.mLineList.get(k).mLineData.mLines.size()
                    + offset; i++) {
                if (i >= offset) {
                    double value = 0;
                    value = lines.mLineList.get(k).mLineData.mLines.get(i - offset);
                    Sample lineEntry = new Sample((float) value, i);
                    rowValues.add(lineEntry);
                }
            }
            // lines
            LineSet lineBuster = new LineSet(rowValues, lines.mLineList.get(k).mName);
            // Types 0, 3 and 6 pick a style from LineSet.LineStyle; any other type keeps the set's
            // default.
            switch (lines.mLineList.get(k).mType) {
                case 0:
                    lineBuster.setLineWidth(LineSet.LineStyle.LINEAR);
                    break;
                case 3:
                    lineBuster.setLineWidth(LineSet.LineStyle.DOTTED);
                    break;
                case 6:
                    lineBuster.setLineWidth(LineSet.LineStyle.BARS);
                    break;
            }
            lineBuster.setColor(lines.mLineList.get(k).mColor);
            lineBuster.setDrawFilled(false);
            lineBuster.setDrawIcons(false);
            // Only the first line of each chart shows highlights, values and circles, so touch
            // selection and value display follow that line.
            if (k == 0) {
                lineBuster.setShowHighlight(true);
                lineBuster.setShowValues(true);
                lineBuster.setDrawCircles(true);
            } else {
                lineBuster.setShowHighlight(false);
                lineBuster.setShowValues(false);
                lineBuster.setDrawCircles(false);
            }
            lineBuster.setHighlightColor(ThemeColors.getInstance().accentColor);
            lineBuster.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);
            lineBuster.setLineStyle(0.5f);
            // set data set
            dataSets.add(lineBuster);
        }
        return new LabelledItemList(buildLabels(dataSource), dataSets);
    }

    // candles
    public CandleChartData buildCandleData(ChartDataSet dataSource) {
        // Same entries as buildOhlcData, but it uses the accent highlight colour, explicitly turns
        // off drawn values and wraps the set in CandleChartData rather than TileLayer.
        ArrayList<ChartEntry> points = new ArrayList<ChartEntry>();
        for (int i = 0; i < dataSource.getItems().size(); i++) {
            ChartEntry candleEntry = new ChartEntry(
                    i,
                    (float) dataSource.getItems().get(i).highPrice,
                    (float) dataSource.getItems().get(i).lowPrice,
                    (float) dataSource.getItems().get(i).openPrice,
                    (float) dataSource.getItems().get(i).lastPrice);
            points.add(candleEntry);
        }

        LineDataSet barSet = new LineDataSet(points, StringDecoder.decode("", ""));
        barSet.setShowHighlight(false);
        barSet.setShowValues(false);
        barSet.setDrawCircles(false);
        barSet.setHighlightColor(ThemeColors.getInstance().accentColor);
        barSet.setDrawIcons(false);
        barSet.setDrawValues(false);
        barSet.setLineColor(ThemeColors.getInstance().lineColor);
        barSet.setValueTextColor(ThemeColors.getInstance().valueTextColor);
        barSet.setCircleColor(ThemeColors.getInstance().circleColor);
        barSet.setLineWidth(0.5f);
        barSet.setFillStyle(Paint.Style.FILL_AND_STROKE);

        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false))
            barSet.setLineStyle(Paint.Style.STROKE);
        else
            barSet.setLineStyle(Paint.Style.FILL);

        barSet.setDrawFilled(true);
        barSet.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);

        return new CandleChartData(buildLabels(dataSource), barSet);
    }


    /**
     * Static factory that does the same as calling the constructor directly.
     */
    public static ChartPresenter create(Context context
            , WearFair primaryChart, WearFair secondaryChart) {
        return new ChartPresenter(context, primaryChart, secondaryChart);
    }

    /**
     * Passes the chart's current data and entries along with the three shared markers, so call it
     * after setData.
     */
    public final void updateMarkers(WearFair chart) {
        chart.setMarker(markerLeft, marker, markerRight
                , chart.getData(), entries);
    }

    /**
     * This is float division, so 180 labels at zoomUnit 36 give 5. A zoomUnit of 0 yields infinity
     * or NaN rather than an exception.
     */
    public final float computeVisibleScale(int length) {
        return length / zoomUnit;
    }
}
