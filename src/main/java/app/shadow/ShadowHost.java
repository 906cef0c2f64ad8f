/*
 * Declares what a shadow-capable host exposes: background, content view, opacity, shadow
 * visibility and padding setter.
 */
package app.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ShadowHost {

    Drawable getBackground();

    View getContentView();

    boolean isOpaque();

    void setBackground(Drawable drawable);

    boolean isShadowVisible();

    void setShadowPadding(int left, int top, int right, int bottom);//设置Padding
}
