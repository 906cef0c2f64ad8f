package renderer;

import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import anyway.eventually.shade.AggressiveWhich;
import app.chart.dataset.LineDataSet;
import app.chart4.MatrixSyncListener;
import app.listener.ListCallback;
import app.metrics.MetricsRecord;
import app.model.Sample;
import app.time.DateFormatter;
import app.ui2.NumberFormatter;
import chart.axis.AnimationEasing;
import chart.data2.ChartEntry;
import drawing.strip.type.united.GainFor;
import dress.dangerous.secret.SingleOnly;
import explanation.of.lovely.massive.WearFair;
import hyh.ph.bn.R;
import latter.your.adviser.historian.AdvertisingRepresentative;
import line.LineSet;
import listing.LabelledItemList;
import map.layers.LayerList;
import service.prison.count.club.PersonalityOperation;
import source.ChartDataSet;
import text.StringDecoder;
import theme.ThemeColors;
import tiles.TileLayer;
import ui.chart.base.view.BaseChartView;

/**
 * K线图控制器: 用K线柱与指标线生成主图(蜡烛+主图指标)与副图(副图指标)的数据.
 */
public class ChartRenderer implements ListCallback {

    /** 初始一屏显示的K线数 */
    public static final float VISIBLE_COUNT = 60f;

    public WearFair mainChart;
    public WearFair viceChart;
    public FragmentActivity activity;

    public ArrayList<GainFor> items = new ArrayList<>();
    public SingleOnly mainLines;
    public SingleOnly subLines;
    public NumberFormatter formatter;
    public int decimalPlaces = 2;
    public int code;
    public int interval;
    public int periodType;
    public boolean subEnabled = true;

    public ChartRenderer(WearFair mainChart, WearFair viceChart, FragmentActivity activity) {
        this.mainChart = mainChart;
        this.viceChart = viceChart;
        this.activity = activity;
        mainChart.setOnChartGestureListener(new MatrixSyncListener(mainChart, new BaseChartView[]{viceChart}));
        viceChart.setOnChartGestureListener(new MatrixSyncListener(viceChart, new BaseChartView[]{mainChart}));
        viceChart.setMain(false);
        for (WearFair chart : new WearFair[]{mainChart, viceChart}) {
            chart.setDrawBorders(true);
            chart.setBorderWidth(0.5f);
            chart.setScaleYEnabled(false);
            chart.setAutoScaleMinMaxEnabled(true);
            chart.setDoubleTapToZoomEnabled(false);
            chart.getXAxis().setDrawLabels(false);
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisLeft().setDrawGridLines(false);
            chart.getAxisLeft().setDrawAxisLine(false);
            chart.getAxisRight().setLabelCount(chart == mainChart ? 5 : 2, true);
        }
    }

    @Override
    public void onFormatterReady(NumberFormatter formatter) {
        this.formatter = formatter;
        applyFormat();
    }

    @Override
    public void onListLoaded(ArrayList<GainFor> list) {
        items = list == null ? new ArrayList<GainFor>() : list;
    }

    /** 副图是否显示 */
    @Override
    public void onLoadingChanged(boolean enabled) {
        subEnabled = enabled;
        if (enabled && !items.isEmpty()) {
            render(viceChart, false, true);
        }
    }

    /** 价格小数位数 */
    @Override
    public void onTabSelected(int decimals) {
        decimalPlaces = decimals;
        applyFormat();
    }

    /** 副图指标 */
    @Override
    public void onItemAdded(SingleOnly item) {
        subLines = item;
    }

    /** 主图指标 */
    @Override
    public void onItemRemoved(SingleOnly item) {
        mainLines = item;
    }

    /** 最后一根K线更新 */
    @Override
    public void onRecordUpdated(MetricsRecord data) {
        onRefresh();
    }

    @Override
    public void onClear() {
        mainChart.clearChart();
        viceChart.clearChart();
    }

    /** 新增一根K线 */
    @Override
    public void onRecordSelected(MetricsRecord data) {
        boolean atEnd = mainChart.getHighestVisibleXIndex() >= mainChart.getXValCount() - 1;
        onRefresh();
        if (atEnd) {
            mainChart.moveToIndex(items.size() - 1);
            viceChart.moveToIndex(items.size() - 1);
        }
    }

    @Override
    public void onRefresh() {
        if (items.isEmpty()) {
            return;
        }
        render(mainChart, true, true);
        if (subEnabled) {
            render(viceChart, false, true);
        }
    }

    /** 切换了商品或周期: 重新生成数据并显示最新的K线 */
    @Override
    public void onRangeChanged(int code, int interval, int periodType) {
        this.code = code;
        this.interval = interval;
        this.periodType = periodType;
        if (items.isEmpty()) {
            onClear();
            return;
        }
        render(mainChart, true, false);
        render(viceChart, false, false);
    }

    public void render(WearFair chart, boolean main, boolean keepViewport) {
        Matrix saved = new Matrix(chart.getViewPortHandler().getMatrixTouch());
        ArrayList<String> labels = buildLabels();
        LayerList data = new LayerList(labels);
        if (main) {
            data.setTileSource(buildCandles(labels));
        }
        data.setRootSource(buildLines(labels, main ? mainLines : subLines, !main));
        if (chart.highMarker == null) {
            DecimalFormat format = decimalFormat();
            chart.setMarker(new AdvertisingRepresentative(activity, R.layout.whateverspecific, format),
                    new AggressiveWhich(activity, R.layout.whateverspecific),
                    new AdvertisingRepresentative(activity, R.layout.whateverspecific, format),
                    data, new ChartDataSet(periodType, items));
        } else {
            chart.chartData = data;
            chart.gainSet = new ChartDataSet(periodType, items);
        }
        chart.setData(data);
        int count = labels.size();
        chart.getViewPortHandler().setMaximumScaleX(Math.max(count / 10f, 1f));
        if (keepViewport) {
            chart.getViewPortHandler().refresh(saved, chart, true);
        } else {
            Matrix zoom = new Matrix();
            zoom.setScale(Math.max(count / VISIBLE_COUNT, 1f), 1f);
            chart.getViewPortHandler().refresh(zoom, chart, false);
            chart.moveToIndex(count - 1);
            chart.animator.animateX(300);
        }
        applyFormat();
    }

    /** 日/周/月K显示日期, 其余显示时间 */
    public ArrayList<String> buildLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (GainFor item : items) {
            labels.add(periodType == 5 || periodType == 6 || periodType == 7
                    ? DateFormatter.getInstance().formatDateOnly(item.priceTime)
                    : DateFormatter.getInstance().formatTimeOnly(item.priceTime));
        }
        return labels;
    }

    public TileLayer buildCandles(List<String> labels) {
        ArrayList<ChartEntry> entries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GainFor item = items.get(i);
            entries.add(new ChartEntry(i, (float) item.highPrice, (float) item.lowPrice,
                    (float) item.openPrice, (float) item.lastPrice));
        }
        LineDataSet candles = new LineDataSet(entries, StringDecoder.decode("", ""));
        candles.setLineColor(ThemeColors.getInstance().lineColor);
        candles.setCircleColor(ThemeColors.getInstance().circleColor);
        candles.setHighlightColor(ThemeColors.getInstance().highlightColor);
        candles.setLineStyle(Paint.Style.FILL);
        candles.setFillStyle(Paint.Style.FILL);
        candles.setLineWidth(0.5f);
        candles.setDrawFilled(true);
        candles.setDrawValues(false);
        candles.setShowValues(false);
        candles.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);
        return new TileLayer(labels, candles);
    }

    /**
     * 指标线: 数值个数可能少于K线数, 与K线末端对齐.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LabelledItemList buildLines(List<String> labels, SingleOnly lines, boolean highlight) {
        List sets = new ArrayList();
        if (lines != null && lines.mLineList != null) {
            for (int k = 0; k < lines.mLineList.size(); k++) {
                PersonalityOperation line = (PersonalityOperation) lines.mLineList.get(k);
                List<Double> values = line.mLineData.mLines;
                List<Sample> samples = new ArrayList<>();
                int offset = items.size() - values.size();
                for (int i = 0; i < values.size(); i++) {
                    samples.add(new Sample(values.get(i).floatValue(), i + offset));
                }
                LineSet set = new LineSet(samples, line.mName);
                set.setColor(line.mColor);
                set.setLineStyle(1f);
                set.setDrawCircles(false);
                set.setDrawValues(false);
                set.setShowValues(false);
                set.setShowHighlight(highlight && k == 0);
                set.setHighlightColor(ThemeColors.getInstance().highlightColor);
                set.setAxisDependency(AnimationEasing.AxisAlignment.LEFT);
                sets.add(set);
            }
        }
        return new LabelledItemList(labels, sets);
    }

    public DecimalFormat decimalFormat() {
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < decimalPlaces; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString());
    }

    /** 价格轴与提示框按小数位数格式化 */
    public void applyFormat() {
        final DecimalFormat format = decimalFormat();
        for (WearFair chart : new WearFair[]{mainChart, viceChart}) {
            chart.decimalPlaces = decimalPlaces;
            chart.getAxisRight().setValueFormatter((value, axis) ->
                    formatter != null ? formatter.format(value) : format.format(value));
            if (chart.highMarker != null) {
                chart.setMarkerFormat(format);
            }
        }
    }
}
