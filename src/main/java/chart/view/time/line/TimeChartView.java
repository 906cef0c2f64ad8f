package chart.view.time.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.data.DataEntry;
import app.mapping.CategoryNameHolder;
import chart.axis.AnimationEasing;
import chart.render.AxisRenderer;
import chart.renderer.XAxisRenderer;
import gene.hunter.nearby.KneeOther;
import map.layers.LayerList;

/**
 * 分时图: 按分钟的价格线, 右侧为价格轴.
 */
public class TimeChartView extends KneeOther {

    public TimeChartView(Context context) {
        super(context);
    }

    public TimeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepareChart() {
        super.prepareChart();
        axisRight = new DataEntry(AnimationEasing.AxisAlignment.RIGHT);
        xAxisInfo = new CategoryNameHolder();
        rendererRightYAxis = new AxisRenderer(viewPort, axisRight, rightTransformer);
        rendererXAxis = new XAxisRenderer(viewPort, xAxisInfo, leftTransformer);
        axisLeft.setDrawLabels(false);
        axisRight.setLabelCount(5, true);
        doubleTapToZoom = false;
    }

    @Override
    public DataEntry getAxisRight() {
        return (DataEntry) axisRight;
    }

    @Override
    public CategoryNameHolder getXAxis() {
        return (CategoryNameHolder) xAxisInfo;
    }

    public void clearChart() {
        setData(new LayerList());
    }

    /** 高亮处写出时间与价格 */
    @Override
    public void drawMarkers(Canvas canvas) {
        if (!markersEnabled || !hasHighlights() || data == null) {
            return;
        }
        int x = highlights[0].getXIndex();
        if (x < 0 || x >= data.getXValCount()) {
            return;
        }
        infoPaint.setTextAlign(Paint.Align.LEFT);
        float value = highlights[0].getValue();
        String price = axisRight.valueFormatter != null
                ? axisRight.valueFormatter.getFormattedValue(value, axisRight) : String.valueOf(value);
        canvas.drawText(data.getXVals().get(x) + "  " + price,
                viewPort.contentLeft(), viewPort.contentTop() + infoPaint.getTextSize(), infoPaint);
        infoPaint.setTextAlign(Paint.Align.CENTER);
    }
}
