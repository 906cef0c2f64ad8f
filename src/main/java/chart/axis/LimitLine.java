package chart.axis;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import app.style.TextStyle;

/**
 * 坐标轴上的参考线(限制线)及其标签.
 */
public class LimitLine extends TextStyle {

    /** 标签相对线的位置 */
    public enum LabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public float limit = 0f;
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    public Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    public String label = "";
    public DashPathEffect dashPathEffect = null;
    public LabelPosition labelPosition = LabelPosition.RIGHT_TOP;

    public float getLimit() {
        return limit;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setColor(int color) {
        lineColor = color;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public DashPathEffect getPathEffect() {
        return dashPathEffect;
    }

    public Paint.Style getTextStyle() {
        return textStyle;
    }

    public Paint.Style getStyle() {
        return textStyle;
    }

    public String getLabel() {
        return label;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    public int getLabelColor() {
        return textColor;
    }

    public float getXOffset() {
        return paddingHorizontal;
    }

    public float getYOffset() {
        return paddingVertical;
    }

    public float getLabelXOffset() {
        return paddingHorizontal;
    }

    public float getLabelYOffset() {
        return paddingVertical;
    }

    public boolean isEnabled() {
        return visible;
    }
}
