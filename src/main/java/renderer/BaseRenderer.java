package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.chart2.AbstractChartRenderer;
import chart.ChartDataProvider;
import chart.animation.PhaseAnimator;
import dataset.CandleEntry;
import highlight.Highlight;
import series.Collection2;
import viewport.ChartContext;

/**
 * 数据渲染器: 绘制数据、数值、附加内容与高亮, 只绘制可见的x区间.
 */
public abstract class BaseRenderer extends AbstractChartRenderer {

    public Paint renderPaint;

    /** 与renderPaint为同一画笔 */
    public Paint paint;

    public Paint highlightPaint;

    /** 可见区间的最小/最大x下标 */
    public int lowestVisibleX = 0;
    public int highestVisibleX = 0;

    public BaseRenderer(PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);
        renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderPaint.setStyle(Paint.Style.FILL);
        paint = renderPaint;
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    @Override
    public void refresh() {
        initBuffers();
    }

    @Override
    public void drawBackground(Canvas c) {
        drawData(c);
    }

    @Override
    public void drawGrid(Canvas c) {
        drawValues(c);
    }

    @Override
    public void drawData(Canvas c, Highlight[] highlights) {
        drawHighlighted(c, highlights);
    }

    @Override
    public void drawOverlay(Canvas c) {
        drawExtras(c);
    }

    @Override
    public void computeRange(ChartDataProvider provider, int yDistance) {
        super.computeRange(provider, yDistance);
        lowestVisibleX = startIndex;
        highestVisibleX = endIndex;
    }

    public void applyValueTextStyle(CandleEntry set) {
        textPaint.setColor(set.getValueTextColor());
    }

    /**
     * 在高亮点画十字线.
     */
    public void drawHighlightLines(Canvas c, float[] pts, Collection2<?> set) {
        if (!set.isShowHighlight()) {
            return;
        }
        highlightPaint.setColor(set.getHighlightColor());
        highlightPaint.setStrokeWidth(set.getFormLineWidth());
        highlightPaint.setPathEffect(set.getHighlightDashEffect());
        c.drawLine(pts[0], viewPortHandler.contentTop(), pts[0], viewPortHandler.contentBottom(), highlightPaint);
        c.drawLine(viewPortHandler.contentLeft(), pts[1], viewPortHandler.contentRight(), pts[1], highlightPaint);
    }
}
