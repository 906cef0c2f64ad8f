/*
 * Base for chart renderers that paint inside a Path. They clip the canvas to the path on SDK 18
 * and above, and below that they either fill the path with the shared paint or refuse to draw.
 */
package clipping;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import chart.animation.PhaseAnimator;

import app.text3.ViewUtil;
import text.StringDecoder;
import renderer.BaseRenderer;
import viewport.ChartContext;

public abstract class ClipRenderer extends BaseRenderer {
    public ClipRenderer(PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);
    }

    public void drawClipOverlay(Canvas canvas, Path clipPath, int color, int alpha) {
        // Keeps the color's RGB bits and puts alpha in the top byte; for example, color 0xFF336699
        // with alpha 0x80 gives 0x80336699.
        int maskColor = color & 0xffffff | alpha << 24;
        if (isClipSupported()) {
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawColor(maskColor);
            canvas.restore();
        } else {
            // Fallback without clipping: it fills the path with the shared paint and then restores
            // that paint's color and style, so later drawing that uses this.paint is unchanged.
            Paint.Style originalStyle = this.paint.getStyle();
            int originalColor = this.paint.getColor();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(maskColor);
            canvas.drawPath(clipPath, this.paint);
            this.paint.setColor(originalColor);
            this.paint.setStyle(originalStyle);
        }
    }

    public void drawClippedDrawable(Canvas canvas, Path clipPath, Drawable drawable) {
        // A drawable cannot be shaped by a filled path, so this throws with the SDK version
        // instead of drawing.
        if (!isClipSupported()) {
            throw new RuntimeException(StringDecoder.decode("", "") + ViewUtil.getSdkVersion() + StringDecoder.decode("", ""));
        }
        canvas.save();
        canvas.clipPath(clipPath);
        // The drawable is sized to the whole viewport content area, and the clip then limits it to
        // the path.
        drawable.setBounds((int) this.viewPortHandler.left(), (int) this.viewPortHandler.top(), (int) this.viewPortHandler.right(), (int) this.viewPortHandler.bottom());
        drawable.draw(canvas);
        canvas.restore();
    }

    public final boolean isClipSupported() {
        // Path clipping is used only from SDK 18 on.
        return ViewUtil.getSdkVersion() >= 18;
    }
}
