/*
 * Base chart renderer that gives subclasses a Transformer and four prepared Paint objects. The
 * constructor passes the context to ChartRenderer, keeps the model and sets up the fill, stroke,
 * axis and highlight paints once, and the getters return these same instances.
 */
package chart.paint;

import android.graphics.Color;
import android.graphics.Paint;

import app.chart3.ChartRenderer;
import transform.Transformer;
import viewport.ChartContext;

/**
 * 抽象图形渲染器
 */
public abstract class AbstractPaintRenderer extends ChartRenderer {
    public Transformer model; // 定义model

    public Paint fillPaint; // 定义填充画笔

    public Paint strokePaint; // 定义描边画笔

    public Paint axisPaint; // 定义轴画笔

    public Paint highlightPaint; // 定义高亮画笔

    public AbstractPaintRenderer(ChartContext context, Transformer model) {
        super(context);
        this.model = model;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Thin gray grid-style stroke at alpha 90 of 255, roughly 35% opacity, drawn without
        // anti-aliasing.
        strokePaint = new Paint();
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAlpha(90);

        axisPaint = new Paint();
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(1);
        axisPaint.setStyle(Paint.Style.STROKE);

        // Only the style is set here; the highlight color and width keep the Paint defaults unless
        // a subclass changes them.
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    // 获取填充画笔
    public Paint getFillPaint() {
        return fillPaint;
    }

    // 获取model
    public Transformer getModel() {
        return model;
    }
}
