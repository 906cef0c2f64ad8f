package rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.BarChartRenderer;
import app.chart6.BarChartHost;
import app.text.format.ValueFormatter;
import app.text3.ViewUtil;
import app.widget.pager.ItemPagerAdapter;
import chart.animation.PhaseAnimator;
import chart.data2.ChartEntry;
import highlight.Highlight;
import renderer.BaseRenderer;
import settings.Settings2;
import transform.Transformer;
import viewport.ChartContext;

import java.util.List;

/**
 * 柱状图渲染器(竖直柱子).
 */
public class DataRenderer extends BaseRenderer {

    public BarChartHost chart;

    public RectF barRect = new RectF();

    /** 每个数据集的柱子坐标缓冲 */
    public BarChartRenderer[] buffers;

    public Paint valuePaint;

    public DataRenderer(BarChartHost chart, PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        valuePaint = textPaint;
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.rgb(0, 0, 0));
        highlightPaint.setAlpha(120);
        fillPaint.setColor(Color.rgb(215, 215, 215));
    }

    @Override
    public void initBuffers() {
        ItemPagerAdapter barData = chart.getBarData();
        buffers = new BarChartRenderer[barData.getDataSetCount()];
        for (int i = 0; i < buffers.length; i++) {
            Settings2 set = barData.getDataSetByIndex(i);
            buffers[i] = new BarChartRenderer(
                    set.getEntryCount() * 4 * (set.isEnabled() ? set.getStackSize() : 1),
                    barData.getScrollRatio(),
                    barData.getDataSetCount(),
                    set.isEnabled());
        }
    }

    @Override
    public void drawData(Canvas c) {
        ItemPagerAdapter barData = chart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            Settings2 set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    public void drawDataSet(Canvas c, Settings2 dataSet, int index) {
        Transformer trans = chart.getTransformer(dataSet.getAxis());
        fillPaint.setColor(dataSet.getItemSpacing());
        strokePaint.setColor(dataSet.getMaxCount());
        strokePaint.setStrokeWidth(ViewUtil.dpToPx(dataSet.getRadius()));
        boolean drawBorder = dataSet.getRadius() > 0f;

        BarChartRenderer buffer = buffers[index];
        buffer.setPhases(animator.getPhaseX(), animator.getPhaseY());
        buffer.setBarSpace(dataSet.getScale());
        buffer.setOffset(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxis()));
        buffer.prepareBuffer(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        for (int j = 0; j < buffer.getBufferSize(); j += 4) {
            if (!context.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!context.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            if (chart.hasMore()) {
                c.drawRect(buffer.buffer[j], context.getContentTop(), buffer.buffer[j + 2], context.getContentBottom(), fillPaint);
            }
            renderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], renderPaint);
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], strokePaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!hasEnoughVisibleEntries()) {
            return;
        }
        List<Settings2> dataSets = chart.getBarData().getDataSets();
        float valueOffset = ViewUtil.dpToPx(4.5f);
        boolean drawAboveBar = chart.isEmpty();
        for (int i = 0; i < dataSets.size(); i++) {
            Settings2 dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || dataSet.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float textHeight = ViewUtil.getTextHeight(valuePaint, "8");
            float posOffset = drawAboveBar ? -valueOffset : textHeight + valueOffset;
            float negOffset = drawAboveBar ? textHeight + valueOffset : -valueOffset;
            if (chart.isInverted(dataSet.getAxis())) {
                posOffset = -posOffset - textHeight;
                negOffset = -negOffset - textHeight;
            }
            ValueFormatter formatter = dataSet.getValueFormatter();
            float[] positions = generateTransformedValues(chart.getTransformer(dataSet.getAxis()), dataSet, i);
            for (int j = 0; j < positions.length * animator.getPhaseX(); j += 2) {
                if (!context.isInBoundsRight(positions[j])) {
                    break;
                }
                if (!context.isInBoundsY(positions[j + 1]) || !context.isInBoundsLeft(positions[j])) {
                    continue;
                }
                ChartEntry e = dataSet.getEntryForIndex(j / 2);
                float val = e.getValue();
                drawValue(c, formatter.formatValue(val, e, i, context), positions[j],
                        positions[j + 1] + (val >= 0 ? posOffset : negOffset), dataSet.getCircleColor(j / 2));
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        valuePaint.setColor(color);
        c.drawText(valueText, x, y, valuePaint);
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ItemPagerAdapter barData = chart.getBarData();
        int setCount = barData.getDataSetCount();
        for (Highlight high : indices) {
            int index = high.getXIndex();
            Settings2 set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            if (index < 0 || index >= (chart.getXChartMax() * animator.getPhaseX()) / setCount) {
                continue;
            }
            for (ChartEntry e : set.getEntriesForXValue(index)) {
                float space = barData.getScrollRatio();
                float x = index * setCount + high.getDataSetIndex() + space / 2f + space * index;
                float y = e.getValue();
                prepareBarHighlight(x, y >= 0 ? y : 0, y <= 0 ? y : 0, set.getScale() / 2f,
                        chart.getTransformer(set.getAxis()));
                c.drawRect(barRect, highlightPaint);
            }
        }
    }

    public void prepareBarHighlight(float x, float y1, float y2, float barWidth, Transformer trans) {
        barRect.set(x - 0.5f + barWidth, y1, x + 0.5f - barWidth, y2);
        trans.rectToPixelPhase(barRect, animator.getPhaseY());
    }

    public void applyValueTextStyle(Settings2 set) {
        valuePaint.setTypeface(set.getValueTypeface());
    }

    /**
     * 每个柱子顶端(数值处)的像素坐标.
     */
    public float[] generateTransformedValues(Transformer trans, Settings2 data, int dataSetIndex) {
        float[] points = new float[data.getEntryCount() * 2];
        int setCount = chart.getBarData().getDataSetCount();
        float space = chart.getBarData().getScrollRatio();
        for (int j = 0; j < points.length; j += 2) {
            ChartEntry e = data.getEntryForIndex(j / 2);
            int i = e.getXIndex();
            points[j] = i + i * (setCount - 1) + dataSetIndex + space * i + space / 2f;
            points[j + 1] = e.getValue() * animator.getPhaseY();
        }
        trans.pointValuesToPixel(points);
        return points;
    }

    public boolean hasEnoughVisibleEntries() {
        return chart.getBarData().getYValCount() < chart.getMaxVisibleCount() * context.getScaleX();
    }
}
