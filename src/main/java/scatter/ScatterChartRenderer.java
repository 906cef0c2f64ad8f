package scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.list4.ItemList;
import app.model.Sample;
import app.model3.PointSource;
import app.text3.ViewUtil;
import chart.animation.PhaseAnimator;
import highlight.Highlight;
import renderer.BaseRenderer;
import transform.Transformer;
import viewport.ChartContext;

/**
 * 散点渲染器: 每个数据点画一个圆点.
 */
public class ScatterChartRenderer extends BaseRenderer {

    public ScatterChartProvider chart;

    public ScatterChartRenderer(ScatterChartProvider chart, PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        // 坐标在绘制时计算
    }

    public List<PointSource> getDataSets() {
        ItemList scatterData = chart.getScatterData();
        return scatterData == null ? null : scatterData.getDataSets();
    }

    @Override
    public void drawData(Canvas c) {
        List<PointSource> sets = getDataSets();
        if (sets == null) {
            return;
        }
        renderPaint.setStyle(Paint.Style.FILL);
        for (PointSource set : sets) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            float radius = ViewUtil.dpToPx(set.getRadius());
            renderPaint.setColor(set.getCircleColor());
            renderPaint.setAlpha((int) (set.getOpacity() * 255));
            int count = (int) Math.ceil(set.getEntryCount() * Math.max(0f, Math.min(1f, animator.getPhaseX())));
            for (int i = 0; i < count; i++) {
                Sample e = set.getEntryForIndex(i);
                float[] pts = new float[]{e.getCount(), e.getWeight() * animator.getPhaseY()};
                trans.pointValuesToPixel(pts);
                if (!viewPortHandler.isInBoundsRight(pts[0])) {
                    break;
                }
                if (viewPortHandler.isInBoundsLeft(pts[0]) && viewPortHandler.isInBoundsY(pts[1])) {
                    c.drawCircle(pts[0], pts[1], radius, renderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        List<PointSource> sets = getDataSets();
        if (sets == null) {
            return;
        }
        for (PointSource set : sets) {
            if (!set.isDrawValues() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getAxisDependency());
            textPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Sample e = set.getEntryForIndex(i);
                if (e.getCount() < lowestVisibleX || e.getCount() > highestVisibleX) {
                    continue;
                }
                float[] pts = new float[]{e.getCount(), e.getWeight() * animator.getPhaseY()};
                trans.pointValuesToPixel(pts);
                c.drawText(String.valueOf(e.getWeight()), pts[0], pts[1] - ViewUtil.dpToPx(set.getRadius() + 2f), textPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // 散点无附加内容
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        List<PointSource> sets = getDataSets();
        if (sets == null) {
            return;
        }
        for (Highlight high : indices) {
            if (high.getDataSetIndex() < 0 || high.getDataSetIndex() >= sets.size()) {
                continue;
            }
            PointSource set = sets.get(high.getDataSetIndex());
            if (!set.isHighlightEnabled()) {
                continue;
            }
            float[] pts = new float[]{high.getXIndex(), high.getValue() * animator.getPhaseY()};
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawHighlightLines(c, pts, set);
        }
    }
}
