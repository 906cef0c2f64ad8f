/*
 * Wraps another drawable and draws it with a path-shaped hole. The content is drawn into an
 * offscreen layer, the mask path is painted there with CLEAR, and the layer is composited back.
 * The mask starts as a 100–200 square and setMask can replace it. A null or empty path draws the
 * content unchanged.
 */
package app.drawable.mask;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

public class MaskedDrawable extends Drawable {
    public Drawable content;
    public Paint paint;
    public Path mask=new Path();

    public MaskedDrawable(Drawable content) {
        this.content = content;

        mask.addRect(100, 100, 200, 200, Path.Direction.CW);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        // The content takes this drawable's bounds on every draw, so resizing needs no extra call.
        content.setBounds(getBounds());

        if (mask == null||mask.isEmpty())
        {
            content.draw(canvas);
            return;
        }


        // mask方式：在离屏图层上清除mask区域
        int count=canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),paint,Canvas.ALL_SAVE_FLAG);
        content.draw(canvas);
        // The Xfermode is reset after drawing the path because the same paint is also the layer
        // paint in the next saveLayer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(mask, paint);//具体形状
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    public void setMask(Path path) {
        this.mask= path;
    }

    @Override
    public int getOpacity() {
        return content.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        content.setColorFilter(cf);
    }
}
