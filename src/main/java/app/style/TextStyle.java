/*
 * Abstract holder for text drawing settings: visibility, horizontal and vertical padding,
 * typeface, size and color. Defaults are visible, 5f padding each way, size 10 and black, with no
 * typeface set. Getters expose every value, while only visibility and color have setters here.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public abstract class TextStyle {

    public boolean visible = true;
    public float paddingHorizontal = 5f;
    public float paddingVertical = 5f;

    /**
     * Null by default, so callers of getTypeface must handle the no-typeface case.
     */
    @Nullable public Typeface typeface = null;
    public float textSize = 10;
    @ColorInt public int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }

    public float getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public float getPaddingVertical() {
        return paddingVertical;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Control whether or not to display it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Set the text color.
     * @param textColor  Integer color format, can be written in 0xAARRGGBB
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }
}
