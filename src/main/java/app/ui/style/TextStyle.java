/*
 * Mutable text settings: offsets, spacing, black default color, and NaN as the default maximum
 * width.
 */
package app.ui.style;

import android.graphics.Color;

public class TextStyle {

    public String text;
    public float offsetX;
    public float offsetY;
    public float maxWidth = Float.NaN;
    public int textColor = Color.BLACK;
    public float spacing;

}
