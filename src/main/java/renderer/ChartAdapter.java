package renderer;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.listener2.PlaybackListener;
import app.model.Sample;
import app.time.DateFormatter;
import app.ui2.NumberFormatter;
import chart.axis.AnimationEasing;
import chart.axis.LimitLine;
import chart.view.time.line.TimeChartView;
import definitely.clothing.system.cable.HearingUltimately;
import line.LineSet;
import listing.LabelledItemList;
import map.layers.LayerList;
import theme.ThemeColors;

/**
 * 分时图控制器: 把分时数据按距开盘的分钟数画成价格线, 以参考价画一条参考线.
 */
public class ChartAdapter implements PlaybackListener {

    public TimeChartView chart;
    public FragmentActivity activity;

    public ArrayList<HearingUltimately> entries = new ArrayList<>();
    /** 开盘时间(秒) */
    public int startTime = 0;
    public int codeId;
    public int decimalPlaces = 2;
    public NumberFormatter formatter;
    /** 行情信息: 参考价、最高、最低等 */
    public float[] referencePrices = new float[0];

    public ChartAdapter(TimeChartView chart, FragmentActivity activity) {
        this.chart = chart;
        this.activity = activity;
        chart.setScaleYEnabled(false);
        chart.setDrawBorders(true);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
    }

    @Override
    public void invalidate() {
        if (entries.isEmpty()) {
            chart.clearChart();
            return;
        }
        List<Sample> prices = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int last = -1;
        for (HearingUltimately entry : entries) {
            int minute = (int) ((entry.mTime - startTime) / 60L);
            if (minute < 0 || minute <= last) {
                continue;
            }
            while (labels.size() <= minute) {
                labels.add(DateFormatter.getInstance().formatTimeOnly(startTime + labels.size() * 60));
            }
            prices.add(new Sample((float) entry.mPrice, minute));
            last = minute;
        }
        LineSet priceLine = new LineSet(prices, "");
        priceLine.setColor(ThemeColors.getInstance().lineColor);
        priceLine.setLineStyle(1f);
        priceLine.setDrawCircles(false);
        priceLine.setDrawValues(false);
        priceLine.setDrawFilled(true);
        priceLine.setHighlightColor(ThemeColors.getInstance().highlightColor);
        priceLine.setAxisDependency(AnimationEasing.AxisAlignment.RIGHT);
        List<LineSet> sets = new ArrayList<>();
        sets.add(priceLine);
        LayerList data = new LayerList(labels);
        data.setRootSource(new LabelledItemList(labels, new ArrayList(sets)));

        // 价格轴范围包含参考价与最高/最低价, 上下各留5%
        AnimationEasing axis = chart.getAxisRight();
        axis.getLimitLines().clear();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Sample price : prices) {
            min = Math.min(min, price.getWeight());
            max = Math.max(max, price.getWeight());
        }
        for (float price : referencePrices) {
            min = Math.min(min, price);
            max = Math.max(max, price);
        }
        if (referencePrices.length > 0) {
            LimitLine reference = new LimitLine();
            reference.limit = referencePrices[0];
            reference.lineWidth = 1f;
            axis.getLimitLines().add(reference);
        }
        if (min <= max) {
            float pad = Math.max((max - min) * 0.05f, 0.0001f);
            axis.setCustomMin(min - pad);
            axis.setCustomMax(max + pad);
        }
        applyFormat();
        chart.setData(data);
    }

    @Override
    public boolean isReady() {
        return chart.getData() != null && chart.getData().getXValCount() > 0;
    }

    /** 价格小数位数 */
    @Override
    public void onIndexChanged(int index) {
        decimalPlaces = index;
        applyFormat();
    }

    @Override
    public void onItemsLoaded(ArrayList<HearingUltimately> items) {
        entries = items == null ? new ArrayList<HearingUltimately>() : items;
    }

    /** 开盘时间(秒) */
    @Override
    public void onModeChanged(int mode) {
        startTime = mode;
    }

    @Override
    public void onDetailReady(NumberFormatter detail) {
        formatter = detail;
        applyFormat();
    }

    /** 参考价(第一个)与其余价格 */
    @Override
    public void onMessageShown(String msg, String msg2, String msg3, String msg4) {
        List<Float> prices = new ArrayList<>();
        for (String text : new String[]{msg, msg2, msg3, msg4}) {
            try {
                float price = Float.parseFloat(text);
                if (price > 0) {
                    prices.add(price);
                }
            } catch (Exception e) {
                // 非数值的信息不参与价格范围
            }
        }
        referencePrices = new float[prices.size()];
        for (int i = 0; i < prices.size(); i++) {
            referencePrices[i] = prices.get(i);
        }
    }

    /** 当前产品 */
    @Override
    public void onErrorCode(int errcode) {
        codeId = errcode;
    }

    public void applyFormat() {
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < decimalPlaces; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        final java.text.DecimalFormat format = new java.text.DecimalFormat(pattern.toString());
        chart.getAxisRight().setValueFormatter((value, axis) ->
                formatter != null ? formatter.format(value) : format.format(value));
    }
}
