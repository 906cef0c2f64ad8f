package chart.candle;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.animation.PhaseAnimator;

import renderer.BaseRenderer;

import chart.CandleChart;

import dataset.CandleEntry;

import chart.data2.ChartEntry;

import transform.Transformer;

import viewport.ChartContext;

import highlight.Highlight;

import chartdata.BarData;

import app.text3.ViewUtil;

import java.util.List;

public class CandleStickRenderer extends BaseRenderer {
    public CandleChart chart;

    public float[] shadowBuffer = new float[8];
    public float[] bodyRectBuffer = new float[4];
    public float[] lineBuffer = new float[4];
    public float[] openTickBuffer = new float[4];
    public float[] closeTickBuffer = new float[4];

    public CandleStickRenderer(CandleChart chart, PhaseAnimator honey,
                               ChartContext viewPort) {
        super(honey, viewPort);
        this.chart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        for (CandleEntry set : chart.getCandleData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * 画线、图形
     */
    public void drawDataSet(Canvas c, CandleEntry dataSet) {
        ChartEntry entry;
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
        float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
        float phaseY = animator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();

        // 数据开始渲染的下标点(计算下标点开始到结束)
        int minx = Math.max(lowestVisibleX, 0);
        int maxx = Math.min(highestVisibleX + 1, dataSet.getEntryCount());
        renderPaint.setStrokeWidth(dataSet.getShadowWidth());
        // 在x轴的每个点上遍历
        int currIndex = (int)Math.ceil((maxx - minx) * phaseX + minx) ;
        for (int j = minx; j < currIndex; j++) {

            entry = dataSet.getEntryForIndex(j);
            int xIndex = entry.getXIndex();
            if (xIndex < minx || xIndex >= maxx)
                continue;

            float open = entry.getOpen();
            float close = entry.getClose();
            float high = entry.getHigh();
            float low = entry.getLow();

            if (showCandleBar) {
                // 蜡烛线的阴影
                shadowBuffer[0] = xIndex;
                shadowBuffer[2] = xIndex;
                shadowBuffer[4] = xIndex;
                shadowBuffer[6] = xIndex;

                if (open > close) {
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = open * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = close * phaseY;
                } else if (open < close) {
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = close * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = open * phaseY;
                } else {
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = open * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = shadowBuffer[3];
                }
                trans.pointValuesToPixel(shadowBuffer);

                // 阴影线的颜色(与蜡烛同色时按涨跌平取色，否则用阴影色)
                if (dataSet.getShadowColorSameAsCandle()) {
                    if (open > close) {
                        renderPaint.setColor(dataSet.getDecreasingColor() == 1122867
                                ? dataSet.getColor(j)
                                : dataSet.getDecreasingColor());
                    } else if (open < close) {
                        renderPaint.setColor(dataSet.getIncreasingColor() == 1122867
                                ? dataSet.getColor(j)
                                : dataSet.getIncreasingColor());
                    } else {
                        renderPaint.setColor(dataSet.getNeutralColor() == 1122867
                                ? dataSet.getColor(j)
                                : dataSet.getNeutralColor());
                    }
                } else {
                    renderPaint.setColor(dataSet.getShadowColor() == 1122867
                            ? dataSet.getColor(j)
                            : dataSet.getShadowColor());
                }

                renderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(shadowBuffer, renderPaint);

                // body
                bodyRectBuffer[0] = xIndex - 0.4f  + barSpace;
                bodyRectBuffer[1] = close * phaseY;
                bodyRectBuffer[2] = xIndex + 0.4f - barSpace;
                bodyRectBuffer[3] = open * phaseY;
                trans.pointValuesToPixel(bodyRectBuffer);

                if (open > close) {
                    if (dataSet.getDecreasingColor() == 1122867) {
                        renderPaint.setColor(dataSet.getColor(j));
                    } else {
                        renderPaint.setColor(dataSet.getDecreasingColor());
                    }
                    renderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    c.drawRect(bodyRectBuffer[0], bodyRectBuffer[3], bodyRectBuffer[2], bodyRectBuffer[1], renderPaint);
                } else if (open < close) {
                    if (dataSet.getIncreasingColor() == 1122867) {
                        renderPaint.setColor(dataSet.getColor(j));
                    } else {
                        renderPaint.setColor(dataSet.getIncreasingColor());
                    }
                    renderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    c.drawRect(bodyRectBuffer[0], bodyRectBuffer[1], bodyRectBuffer[2], bodyRectBuffer[3], renderPaint);
                } else {
                    if (dataSet.getNeutralColor() == 1122867) {
                        renderPaint.setColor(dataSet.getColor(j));
                    } else {
                        renderPaint.setColor(dataSet.getNeutralColor());
                    }
                    c.drawLine(bodyRectBuffer[0], bodyRectBuffer[1], bodyRectBuffer[2], bodyRectBuffer[3], renderPaint);
                }
            } else {
                lineBuffer[0] = xIndex;
                lineBuffer[1] = high * phaseY;
                lineBuffer[2] = xIndex;
                lineBuffer[3] = low * phaseY;

                openTickBuffer[0] = xIndex - 0.5f + barSpace;
                openTickBuffer[1] = open * phaseY;
                openTickBuffer[2] = xIndex;
                openTickBuffer[3] = open * phaseY;

                closeTickBuffer[0] = xIndex + 0.5f - barSpace;
                closeTickBuffer[1] = close * phaseY;
                closeTickBuffer[2] = xIndex;
                closeTickBuffer[3] = close * phaseY;

                // 转换为画图时候的坐标
                trans.pointValuesToPixel(lineBuffer);
                trans.pointValuesToPixel(openTickBuffer);
                trans.pointValuesToPixel(closeTickBuffer);

                // 蜡烛线的颜色
                int barColor;
                if (open > close) {
                    barColor = dataSet.getDecreasingColor() == 1122867 ? dataSet.getColor(j)
                            : dataSet.getDecreasingColor();
                } else if (open < close) {
                    barColor = dataSet.getIncreasingColor() == 1122867 ? dataSet.getColor(j)
                            : dataSet.getIncreasingColor();
                } else {
                    barColor = dataSet.getNeutralColor() == 1122867 ? dataSet.getColor(j)
                            : dataSet.getNeutralColor();
                }

                renderPaint.setColor(barColor);
                c.drawLine(
                        lineBuffer[0],
                        lineBuffer[1],
                        lineBuffer[2],
                        lineBuffer[3],
                        renderPaint);
                c.drawLine(
                        openTickBuffer[0],
                        openTickBuffer[1],
                        openTickBuffer[2],
                        openTickBuffer[3],
                        renderPaint);
                c.drawLine(
                        closeTickBuffer[0],
                        closeTickBuffer[1],
                        closeTickBuffer[2],
                        closeTickBuffer[3],
                        renderPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawValues(Canvas c) {

        // 判断是否需要画数据点的注释
        if (chart.getCandleData().getYValCount() < chart.getMaxVisibleCount()
                * viewPortHandler.getScaleX()) {

            List<CandleEntry> dataSets = chart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                CandleEntry dataSet = dataSets.get(i);

                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                applyValueTextStyle(dataSet);

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                int minx = Math.max(lowestVisibleX, 0);
                int maxx = Math.min(highestVisibleX + 1,
                        dataSet.getEntryCount());

                float[] valuePoints = trans.generateTransformedValuesCandle(dataSet, animator.getPhaseX(), animator.getPhaseY(), minx, maxx);
                float yOffset = ViewUtil.dpToPx(5f);

                for (int j = 0; j < valuePoints.length; j += 2) {

                    float x = valuePoints[j];
                    float y = valuePoints[j + 1];

                    if (!viewPortHandler.isInBoundsRight(x))
                        break;

                    if (!viewPortHandler.isInBoundsLeft(x))
                        continue;

                    if (!viewPortHandler.isInBoundsY(y))
                        continue;

                    ChartEntry entry = dataSet.getEntryForIndex(j / 2 + minx);
                    drawLabel(c, dataSet.getValueFormatter(), entry
                            .getHigh(), entry, i,
                            x,
                            y - yOffset,dataSet.getValueTextColor(j / 2));
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BarData candleData = chart.getCandleData();

        for (Highlight high : indices) {

            int dataSetIndex = high.getDataSetIndex();
            int xIndex = high.getXIndex();

            if (dataSetIndex == -1) {
                dataSetIndex = 0;
            }

            int startIndex = dataSetIndex;
            int endIndex = high.getDataSetIndex() == -1 ? candleData.getDataSetCount() : dataSetIndex + 1;

            for (int i = startIndex; i < endIndex; i++) {

                CandleEntry dataSet = chart.getCandleData()
                        .getDataSetByIndex(i);

                if (dataSet == null || !dataSet.isHighlightEnabled())
                    continue;

                ChartEntry e = dataSet.getEntryForXIndex(xIndex);

                if (e == null || e.getXIndex() != xIndex)
                    continue;

                float lowValue = e.getLow() * animator.getPhaseY();
                float highValue = e.getHigh() * animator.getPhaseY();

                float[] pts = new float[] { xIndex, high.getValue() };

                // 转换为画图时候的坐标
                chart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);

                // 画高亮
                drawHighlightLines(c, pts, dataSet);
            }
        }
    }

    @Override
    public void initBuffers() {

        // nothing to do
    }
}
