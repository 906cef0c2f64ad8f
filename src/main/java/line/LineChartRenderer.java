package line;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import app.chart.dataset.LineDataSet;
import app.model.Sample;
import app.text3.ViewUtil;
import chart.animation.PhaseAnimator;
import chart.viewport.ViewPortRect;
import clipping.ClipRenderer;
import dataset.BaseDataSet;
import highlight.Highlight;
import listing.LabelledItemList;
import series.Collection2;
import transform.Transformer;
import viewport.ChartContext;

/**
 * 折线渲染器: 折线、虚线或柱状(如MACD)画法, 可填充到底部.
 */
public class LineChartRenderer extends ClipRenderer {

    public ViewPortRect chart;

    public LineChartRenderer(ViewPortRect chart, PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        // 坐标按可见区间在绘制时计算
    }

    public List<?> getDataSets() {
        LabelledItemList lineData = chart.getLineData();
        return lineData == null ? null : lineData.getDataSets();
    }

    @Override
    public void drawData(Canvas c) {
        List<?> sets = getDataSets();
        if (sets == null) {
            return;
        }
        for (Object o : sets) {
            Collection2<?> set = (Collection2<?>) o;
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /** 可见区间内数据点的像素坐标(x, y交替) */
    public float[] visiblePoints(Collection2<?> set, Transformer trans) {
        int from = Math.max(lowestVisibleX - 1, 0);
        int to = Math.min(highestVisibleX + 1, set.getEntryCount() - 1);
        int count = 0;
        float[] pts = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Sample e = set.getEntryForIndex(i);
            if (e.getCount() < from || e.getCount() > to + 1 || Float.isNaN(e.getWeight())) {
                continue;
            }
            pts[count++] = e.getCount();
            pts[count++] = e.getWeight() * animator.getPhaseY();
        }
        float[] result = new float[(int) (count * Math.max(0f, Math.min(1f, animator.getPhaseX()))) / 2 * 2];
        System.arraycopy(pts, 0, result, 0, result.length);
        trans.pointValuesToPixel(result);
        return result;
    }

    public void drawDataSet(Canvas c, Collection2<?> set) {
        Transformer trans = chart.getTransformer(set.getAxisDependency());
        float[] pts = visiblePoints(set, trans);
        if (pts.length < 2) {
            return;
        }
        LineSet.LineStyle mode = set instanceof LineSet ? ((LineSet) set).mode : LineSet.LineStyle.LINEAR;
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(set.getLineWidth());
        renderPaint.setColor(set.getLineColor());
        renderPaint.setPathEffect(mode == LineSet.LineStyle.DOTTED
                ? new DashPathEffect(new float[]{ViewUtil.dpToPx(4f), ViewUtil.dpToPx(3f)}, 0f) : null);

        if (mode == LineSet.LineStyle.BARS) {
            // 从0值处画到数值处的竖线
            float[] zero = new float[]{0f, 0f};
            trans.pointValuesToPixel(zero);
            for (int j = 0; j < pts.length; j += 2) {
                c.drawLine(pts[j], zero[1], pts[j], pts[j + 1], renderPaint);
            }
        } else {
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int j = 2; j < pts.length; j += 2) {
                path.lineTo(pts[j], pts[j + 1]);
            }
            c.drawPath(path, renderPaint);
            if (set.isDrawFilled()) {
                float[] bottom = new float[]{0f, chart.getYChartMin()};
                trans.pointValuesToPixel(bottom);
                path.lineTo(pts[pts.length - 2], bottom[1]);
                path.lineTo(pts[0], bottom[1]);
                path.close();
                drawClipOverlay(c, path, set.getLineColor(), (int) (set.getFillAlpha() * 255));
            }
        }
        renderPaint.setPathEffect(null);

        if (set instanceof LineDataSet && ((LineDataSet) set).drawCircles) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getCircleColor());
            float radius = ViewUtil.dpToPx(2f);
            for (int j = 0; j < pts.length; j += 2) {
                if (viewPortHandler.isInBoundsX(pts[j]) && viewPortHandler.isInBoundsY(pts[j + 1])) {
                    c.drawCircle(pts[j], pts[j + 1], radius, renderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        List<?> sets = getDataSets();
        if (sets == null) {
            return;
        }
        for (int i = 0; i < sets.size(); i++) {
            Collection2<?> set = (Collection2<?>) sets.get(i);
            if (!set.isDrawValues() || !set.isShowValues() || set.getEntryCount() == 0
                    || highestVisibleX - lowestVisibleX >= chart.getMaxVisibleCount() * viewPortHandler.getScaleX()
                    || !(set instanceof BaseDataSet)) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            float yOffset = ViewUtil.dpToPx(5f);
            for (int k = 0; k < set.getEntryCount(); k++) {
                Sample e = set.getEntryForIndex(k);
                if (e.getCount() < lowestVisibleX || e.getCount() > highestVisibleX) {
                    continue;
                }
                float[] pts = new float[]{e.getCount(), e.getWeight() * animator.getPhaseY()};
                trans.pointValuesToPixel(pts);
                if (viewPortHandler.isInBoundsX(pts[0]) && viewPortHandler.isInBoundsY(pts[1])) {
                    drawLabel(c, ((BaseDataSet<?>) set).getValueFormatter(), e.getWeight(), e, i,
                            pts[0], pts[1] - yOffset, set.getValueTextColor());
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // 折线无附加内容
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        List<?> sets = getDataSets();
        if (sets == null) {
            return;
        }
        for (Highlight high : indices) {
            int from = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();
            int to = high.getDataSetIndex() == -1 ? sets.size() : Math.min(high.getDataSetIndex() + 1, sets.size());
            for (int i = from; i < to; i++) {
                Collection2<?> set = (Collection2<?>) sets.get(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                float[] pts = new float[]{high.getXIndex(), high.getValue() * animator.getPhaseY()};
                chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                drawHighlightLines(c, pts, set);
            }
        }
    }
}
