/*
 * Draws a chart's horizontal axis on a Canvas: the tick range, the axis line, vertical grid lines,
 * tick labels, and limit lines with their labels. Values become screen x through
 * model.valuesToPixels, and viewPortHandler supplies the content edges used for every vertical
 * extent. drawLabels converts each entry to pixels and picks a baseline, then hands off to
 * drawLabelTexts to draw the strings. Each draw method sets up its paint before drawing, and
 * drawReferenceLines overwrites the highlightPaint alignment set in the constructor.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import chart.axis.AnimationEasing;

import app.geometry.Point;

import chart.axis.LimitLine;

import app.text3.ViewUtil;

import chart.render.AxisRenderer;

import text.StringDecoder;

import transform.Transformer;

import viewport.ChartContext;

/**
 * X轴绘制类
 */
public class XAxisRenderer extends AxisRenderer {
    public XAxisRenderer(ChartContext context, AnimationEasing model, Transformer trans) {
        super(context, model, trans);
        highlightPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 内容区域足够宽且未完全缩小时，按可见区域两端换算出的数值计算刻度
     */
    @Override
    public void prepareRange(float realMaxY, float baseLine) {
        // Only when the content is wider than 10 px and zoomed in are the arguments replaced by
        // the values at the left and right content edges. Otherwise the caller's range reaches
        // computeTicks unchanged.
        if (viewPortHandler.contentWidth() > 10f && !viewPortHandler.isFullyZoomedOut()) {
            Point p1 = model.pixelsToValue(viewPortHandler.contentLeft(), viewPortHandler.contentTop());
            Point p2 = model.pixelsToValue(viewPortHandler.contentRight(), viewPortHandler.contentTop());
            // Inversion swaps which edge supplies each argument. Only the x of each point is used,
            // so both points use contentTop.
            if (!axisModel.isInverted()) {
                realMaxY = (float) p1.x;
                baseLine = (float) p2.x;
            } else { // reversed X-axis
                realMaxY = (float) p2.x;
                baseLine = (float) p1.x;
            }
        }
        computeTicks(realMaxY, baseLine);
    }

    @Override
    public void drawLabelTexts(Canvas c, float sourceY, float[] targetY, float offset) {
        fillPaint.setTypeface(axisModel.getTypeface());
        fillPaint.setTextSize(axisModel.getTextSize());
        fillPaint.setColor(axisModel.getTextColor());

        for (int currentIndex = 0; currentIndex < axisModel.labelCount; currentIndex++) {
            String value = axisModel.getFormattedLabel(currentIndex);
            // With the last label disabled, the loop stops one short: a labelCount of 5 draws
            // indices 0 to 3.
            if (!axisModel.isDrawLastLabelEnabled()) { // avoid clipping the last
                if (currentIndex >= axisModel.labelCount - 1)
                    break;
            }
            // targetY holds x,y pairs, so label i's x is at index 2i, and every label shares the
            // baseline sourceY minus offset.
            c.drawText(value, targetY[currentIndex * 2], sourceY - offset, fillPaint);
        }
    }

    @Override
    public void drawLabels(Canvas c) {

        if (!axisModel.isEnabled() || !axisModel.isDrawLabelsEnabled()) {
            return;
        }

        // Each entry fills an even slot and the odd slots stay 0. Entries {0, 5, 10} give
        // {0,0,5,0,10,0}, which valuesToPixels turns into pixels in place.
        int XValueCount = axisModel.labelCount * 2;
        float[] oldDates = new float[XValueCount];
        for (int i = 0; i < XValueCount; i += 2) {
            oldDates[i] = axisModel.entries[i / 2];
        }
        model.valuesToPixels(oldDates);

        fillPaint.setTypeface(this.axisModel.getTypeface());
        fillPaint.setTextSize(this.axisModel.getTextSize());
        fillPaint.setColor(this.axisModel.getTextColor());
        // Centered text puts the middle of each label on its tick's x.
        fillPaint.setTextAlign(Paint.Align.CENTER);

        float XAxisLabelOffset = ViewUtil.dpToPx(2.5f);

        // The height is measured after the typeface and size are set, so it matches the drawn
        // text.
        float MinYWidth = ViewUtil.getTextHeight(fillPaint, StringDecoder.decode("", ""));

        AnimationEasing.AxisAlignment XAxisAlignment = axisModel.getPosition();
        AnimationEasing.AxisLabelPosition YAxisLabelPosition = axisModel.getLabelPosition();

        float XValue;

        // Top-aligned labels sit 2.5 dp above the content. Otherwise the baseline drops by the
        // text height plus the gap, because drawText's y is the baseline and the glyphs must clear
        // the bottom edge.
        if (XAxisAlignment == AnimationEasing.AxisAlignment.TOP) {
            XValue = YAxisLabelPosition == AnimationEasing.AxisLabelPosition.OUTSIDE
                    ? viewPortHandler.contentTop() - XAxisLabelOffset
                    : viewPortHandler.contentTop() - XAxisLabelOffset;
        } else {
            XValue = YAxisLabelPosition == AnimationEasing.AxisLabelPosition.OUTSIDE
                    ? viewPortHandler.contentBottom() + MinYWidth + XAxisLabelOffset
                    : viewPortHandler.contentBottom() + MinYWidth + XAxisLabelOffset;
        }
        drawLabelTexts(c, XValue, oldDates, axisModel.getYOffset());
    }

    @Override
    public void drawAxisLine(Canvas c) {  //轴线
        if (!axisModel.isEnabled() || !axisModel.isDrawAxisLineEnabled()) return;

        axisPaint.setColor(axisModel.getAxisLineColor());
        axisPaint.setStrokeWidth(axisModel.getAxisLineWidth());
        // Any position other than TOP draws along the bottom edge.
        if (axisModel.getPosition() == AnimationEasing.AxisAlignment.TOP) {
            c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(), viewPortHandler.contentRight(), viewPortHandler.contentTop(), axisPaint);
        } else {
            c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), viewPortHandler.contentRight(), viewPortHandler.contentBottom(), axisPaint);
        }
    }


    /**
     * 绘制纵向网格线，以及起始处的刻度线
     */
    @Override
    public void drawTickLines(Canvas c) {
        // Grid lines and the start line both depend on the axis being enabled.
        if (!axisModel.isEnabled()) return; //都是基于是否设置是否显示轴来实现的

        float[] pos = new float[2];

        if (axisModel.isDrawGridLinesEnabled()) {  //是否绘制纵向网格线
            strokePaint.setColor(axisModel.getGridColor());
            strokePaint.setStrokeWidth(axisModel.getGridLineWidth()); //设置表格的粗细
            for (int i = 0; i < axisModel.labelCount; i++) {
                // Only pos[0] is set and read, and each line spans the full content height at that
                // x.
                pos[0] = axisModel.entries[i];
                model.valuesToPixels(pos);
                c.drawLine(pos[0], viewPortHandler.contentTop(), pos[0], viewPortHandler.contentBottom(), strokePaint);
            }
        }

        if (axisModel.isDrawStartLineEnabled()) { // 轴最前面的那条刻度线
            // The start line sits at value 0 in pixels, moved 1 px to the right.
            pos[0] = 0.0f;
            model.valuesToPixels(pos);
            drawGridLine(c, pos[0] + 1, pos[0] + 1, viewPortHandler.contentTop(), viewPortHandler.contentBottom());
        }
    }

    @Override  //绘制x轴的参考线及其标签
    public void drawReferenceLines(Canvas c) {
        List<LimitLine> list = axisModel.getLimitLines();
        if (list == null || list.size() <= 0) {
            return;
        }
        float[] frPostion2 = new float[4];
        Path frPotition1 = new Path();
        for (int i = 0; i < list.size(); i++) {
            LimitLine line = list.get(i);
            if (line.isEnabled()) {
                // The array is x0,y0,x1,y1. Both x values come from the limit value, and after
                // conversion the y slots are overwritten with the content top and bottom, so the
                // line always spans the full height.
                frPostion2[0] = line.getLimit();
                frPostion2[2] = line.getLimit();
                model.valuesToPixels(frPostion2);
                frPostion2[1] = viewPortHandler.contentTop();
                frPostion2[3] = viewPortHandler.contentBottom();
                frPotition1.moveTo(frPostion2[0], frPostion2[1]);
                frPotition1.lineTo(frPostion2[2], frPostion2[3]);
                // Stroke settings are reapplied for every line because each line has its own
                // color, dash and width, and the label code below changes the style and path
                // effect.
                highlightPaint.setStyle(Paint.Style.STROKE);
                highlightPaint.setColor(line.getLineColor());
                highlightPaint.setPathEffect(line.getDashPathEffect());
                highlightPaint.setStrokeWidth(line.getLineWidth());
                c.drawPath(frPotition1, highlightPaint);
                // Resetting keeps the next line's path from redrawing this segment.
                frPotition1.reset();
                String label = line.getLabel();
                if (label != null && !"".equals(label)) {
                    highlightPaint.setStyle(line.getTextStyle());
                    highlightPaint.setPathEffect(null);
                    highlightPaint.setColor(line.getTextColor());
                    highlightPaint.setTypeface(line.getTypeface());
                    highlightPaint.setStrokeWidth(0.5f);
                    highlightPaint.setTextSize(line.getTextSize());
                    // The horizontal gap is line width plus x offset, and the vertical gap is 2 dp
                    // plus y offset: a width of 1 and an x offset of 4 put the text 5 px from the
                    // line.
                    float addedOffset = (line.getLineWidth() + line.getXOffset());
                    float S = ViewUtil.dpToPx(2.0f) + line.getYOffset();
                    LimitLine.LabelPosition range = line.getLabelPosition();
                    // Top positions add the text height so the text hangs below the top edge; for
                    // example, top 20, gap 5 and height 12 give baseline 37. Bottom positions put
                    // the baseline the gap above the bottom edge.
                    if (range == LimitLine.LabelPosition.RIGHT_TOP) { //线的右上方
                        float MinYWidth = ViewUtil.getTextHeight(highlightPaint, label);
                        highlightPaint.setTextAlign(Paint.Align.LEFT);
                        c.drawText(label, frPostion2[0] + addedOffset, viewPortHandler.contentTop() + S + MinYWidth, highlightPaint);
                    } else if (range == LimitLine.LabelPosition.RIGHT_BOTTOM) { //线的右下方
                        highlightPaint.setTextAlign(Paint.Align.LEFT);
                        c.drawText(label, frPostion2[0] + addedOffset, viewPortHandler.contentBottom() - S, highlightPaint);
                    } else if (range == LimitLine.LabelPosition.LEFT_TOP) { //线的左上方
                        // Right alignment makes the text end the gap to the left of the line.
                        highlightPaint.setTextAlign(Paint.Align.RIGHT);
                        float MinYWidth = ViewUtil.getTextHeight(highlightPaint, label);
                        c.drawText(label, frPostion2[0] - addedOffset, viewPortHandler.contentTop() + S + MinYWidth, highlightPaint);
                    } else {  //线的左下方
                        // Every position not matched above lands here and is drawn as left-bottom.
                        highlightPaint.setTextAlign(Paint.Align.RIGHT);
                        c.drawText(label, frPostion2[0] - addedOffset, viewPortHandler.contentBottom() - S, highlightPaint);
                    }
                }
            }
        }
    }
}
