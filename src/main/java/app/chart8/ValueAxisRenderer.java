package app.chart8;

import android.graphics.Canvas;
import android.graphics.Path;

import viewport.ChartContext;
import app.text3.ViewUtil;
import chart.axis.AnimationEasing;
import chart.render.AxisRenderer;
import text.StringDecoder;
import transform.Transformer;

/**
 * Renderer for a vertical value axis.
 * Extends AxisRenderer with label and grid line drawing.
 */
public class ValueAxisRenderer extends AxisRenderer {

    public AnimationEasing series;

    /**
     * Constructor for ValueAxisRenderer.
     * 
     * @param chartContext Chart context for access to renderer instances
     * @param axis Axis model containing configuration
     * @param transformer Data transformer for coordinate mapping
     */
    public ValueAxisRenderer(ChartContext chartContext, AnimationEasing axis,
                             Transformer transformer) {
        super(chartContext, axis, transformer);
        this.series = axis;
    }

    @Override
    public void drawLabelTexts(Canvas canvas, float labelX, float[] tickPositions,
                               float labelOffset) {
        float range = config.getContentBottom() - config.getContentTop();
        
        for (int index = 0; index < series.labelCount; index++) {
            String label = series.getLabel(index);
            
            // Skip the last (top) label unless the axis draws it
            if (!series.isDrawLastLabelEnabled() && index >= series.labelCount - 1) break;

            int textHeight = ViewUtil.getTextHeight(fillPaint, label);
            float yPosition = range - index * range / (series.labelCount - 1) + labelOffset;
            
            // Bounds check - adjust position if label would be outside visible area
            if (yPosition - textHeight < config.getContentTop()) {
                yPosition = config.getContentTop() + 2.5F * labelOffset + 3.0F;
            } else if (textHeight / 2 + yPosition > config.getContentBottom()) {
                yPosition = config.getContentBottom() - 3.0F;
            }
            
            canvas.drawText(label, labelX, yPosition, fillPaint);
        }
    }

    @Override
    public void drawTickLines(Canvas canvas) {
        if (!series.isEnabled()) return;
        
        float[] tickPositions = new float[2];
        
        if (series.isGridEnabled()) {
            strokePaint.setColor(series.getGridColor());
            strokePaint.setStrokeWidth(series.getGridLineWidth());
            strokePaint.setPathEffect(series.getGridDashEffect());
            
            Path tickPath = new Path();
            float range = config.getContentBottom() - config.getContentTop();
            float labelHeight = ViewUtil.getTextHeight(fillPaint, StringDecoder.decode("", ""));
            float labelOffset = series.getYOffset() + labelHeight / 2.5f;
            
            for (int index = 0; index < series.labelCount; index++) {
                float lineY = range - index * range / (series.labelCount - 1) + labelOffset;
                tickPath.moveTo(config.getContentLeft(), lineY);
                tickPath.lineTo(config.getContentRight(), lineY);
                canvas.drawPath(tickPath, strokePaint);
                tickPath.reset();
            }
        }
        
        if (series.isZeroLineEnabled()) {
            // Draw separator line at y=0
            tickPositions[1] = 0.0f;
            model.mapPointsToPixels(tickPositions);
            drawGridLine(canvas, config.getContentLeft(), config.getContentRight(), tickPositions[1] - 1.0f,
                        tickPositions[1] - 1.0f);
        }
    }
}
