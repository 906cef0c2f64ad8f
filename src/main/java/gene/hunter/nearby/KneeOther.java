package gene.hunter.nearby;

import android.content.Context;
import android.util.AttributeSet;

import app.chart6.BarChartHost;
import app.list2.ObjectAdapter;
import app.list4.ItemList;
import app.widget.pager.ItemPagerAdapter;
import bubble.BubbleDataProvider;
import chart.CandleChart;
import chart.combined.CombinedChartRenderer;
import chart.provider.CandleData;
import chart.viewport.ViewPortRect;
import chartdata.BarData;
import dataset.CandleEntry;
import highlight.Highlight;
import listing.LabelledItemList;
import map.layers.LayerList;
import scatter.ScatterChartProvider;
import ui.chart.base.view.BaseChartView;

/**
 * 组合图: 柱状、气泡、折线、蜡烛、散点与美国线数据按顺序叠加绘制.
 */
public abstract class KneeOther extends BaseChartView<LayerList> implements CandleChart, CandleData,
        BarChartHost, ScatterChartProvider, BubbleDataProvider, ViewPortRect {

    /** 各类数据的绘制顺序 */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER, STICK
    }

    public DrawOrder[] drawOrder = new DrawOrder[]{
            DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER, DrawOrder.STICK
    };

    /** 主图(副图不画价格线等叠加内容) */
    public boolean main = true;

    public boolean drawValueAboveBar = true;

    public boolean drawBarShadow = false;

    public KneeOther(Context context) {
        super(context);
    }

    public KneeOther(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KneeOther(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(LayerList data) {
        paintSource = null;
        this.data = data;
        if (data != null) {
            paintSource = new CombinedChartRenderer(this, animator, viewPort);
        }
        super.setData(data);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        // 柱子与蜡烛占据整个x单位, 两端各留半个单位
        if (getBarData() != null || getCandleData() != null || getStickData() != null) {
            xChartMin = -0.5f;
            xChartMax = data.getXValCount() - 0.5f;
            deltaX = Math.max(Math.abs(xChartMax - xChartMin), 1f);
        }
    }

    /**
     * 触摸高亮落在蜡烛数据(没有时为第一个数据)上.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight h = super.getHighlightByTouchPoint(x, y);
        BarData<CandleEntry> main = getCandleData() != null ? getCandleData() : getStickData();
        if (h != null && main != null) {
            h.dataIndex = Math.max(data.getSources().indexOf(main), 0);
        }
        return h;
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    @Override
    public LabelledItemList getLineData() {
        return data == null ? null : data.getRootSource();
    }

    @Override
    public ItemPagerAdapter getBarData() {
        return data == null ? null : data.getLabelSource();
    }

    @Override
    public ItemList getScatterData() {
        return data == null ? null : data.getOverlaySource();
    }

    @Override
    public BarData<CandleEntry> getCandleData() {
        return data == null ? null : data.getTileSource();
    }

    @Override
    public BarData<CandleEntry> getStickData() {
        return data == null ? null : data.getMapSource();
    }

    @Override
    public ObjectAdapter getBubbleData() {
        return data == null ? null : data.getDefaultSource();
    }

    @Override
    public float getYChartMax() {
        return Math.max(axisLeft.axisMaximum, axisRight.axisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(axisLeft.axisMinimum, axisRight.axisMinimum);
    }

    @Override
    public boolean isChartReady() {
        return data != null;
    }

    /** 数值画在柱子上方 */
    @Override
    public boolean isEmpty() {
        return drawValueAboveBar;
    }

    /** 画柱子的背景阴影 */
    @Override
    public boolean hasMore() {
        return drawBarShadow;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    /** 是否绘制价格线等叠加内容 */
    public boolean isOverlayEnabled() {
        return main;
    }
}
