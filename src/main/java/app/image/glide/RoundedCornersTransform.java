/*
 * Glide transformation that copies the source image into a bitmap of the same size, clipped to a
 * rounded rectangle whose corner radius is set in pixels at construction. Glide decides reuse from
 * equals and hashCode and stores disk-cache entries under updateDiskCacheKey. All three depend
 * only on the radius and the decoded identifiers.
 */
package app.image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import text.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    public static final String ID = StringDecoder.decode("","");
    public float radius = 0f;
    /**
     * Static, so every instance shares the bytes set by the most recent constructor.
     */
    public static byte[] keyBytes;

    public Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if(bitmap == null){
            return null;
        }
        // Tries a recycled bitmap from Glide's pool first and allocates a new one only when the
        // pool returns null.
        Bitmap roundBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if(roundBitmap == null){
            roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // 用于绘制固定大小的bitmap
        Canvas canvas = new Canvas(roundBitmap);
        // 画笔
        Paint paint = new Paint();
        // 关联画笔绘制的原理
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // 抗锯齿
        paint.setAntiAlias(true);
        // 绘制
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return roundBitmap;
    }

    public RoundedCornersTransform(Context context, int dp){
        // Uses the system display density, not the passed Context, so 8 dp at density 2.0 gives a
        // radius of 16 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        radius = dp * density;
        try {
            keyBytes = StringDecoder.decode("","").getBytes(StringDecoder.decode("",""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two transforms are equal exactly when their pixel radii match.
        return obj instanceof RoundedCornersTransform && ((RoundedCornersTransform) obj).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output keeps the input's dimensions.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
        // The radius is added as 4 big-endian float bytes, so each radius gets its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
