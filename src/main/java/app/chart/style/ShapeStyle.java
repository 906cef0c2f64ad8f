/*
 * Line-style chart data set whose color, alpha, stroke width and fill flag can also be listed as
 * rows through ListItemModel. The selected state of a row follows the filled flag.
 */
package app.chart.style;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.list2.ListItemModel;
import app.model.Sample;
import app.text3.ViewUtil;
import chart.dataset.AbstractLineDataSet;

import java.util.List;

public abstract class ShapeStyle<T extends Sample>
        extends AbstractLineDataSet<T>
        implements ListItemModel<T> {

    public int color = Color.rgb(140, 234, 255);
    public int alpha = 85;
    public float strokeWidth = 2.5f;
    public boolean filled = false;

    public Drawable drawable;

    public ShapeStyle(List<T> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Clearing drawable drops any icon built for the old color, so getIcon returns null until a
     * new one is assigned.
     */
    public void setColor(int color) {
        this.color = color;
        drawable = null;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public boolean isSelected() {
        return filled;
    }

    /**
     * Clamps to the range 0.2 to 10 before converting dp to pixels, so 15 is stored as dpToPx(10)
     * and 0.1 as dpToPx(0.2).
     */
    public void setStrokeWidth(float strokeWidth) {
        if (strokeWidth < 0.2f) strokeWidth = 0.2f;
        strokeWidth = strokeWidth > 10f ? 10f : strokeWidth;
        this.strokeWidth = ViewUtil.dpToPx(strokeWidth);
    }

    @Override
    public int getTitleRes() {
        return color;
    }

    @Override
    public int getSubtitleRes() {
        return alpha;
    }

    @Override
    public float getAlpha() {
        return strokeWidth;
    }

    @Override
    public Drawable getIcon() {
        return drawable;
    }
}
