/*
 * Turns each bitmap Glide hands to the transformation into a same-size ARGB_8888 copy with rounded
 * corners, by drawing the source through a shader onto a pooled or newly created bitmap. The
 * corner radius and the disk-cache key bytes live in static fields that the constructor sets, so
 * every instance uses the values from the most recent construction. Equality, hash and cache key
 * are identical for all instances, so Glide treats any two of them as the same transformation.
 */
package app.image2;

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

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the image with rounded corners.
 * The radius is shared by all instances.
 */
public class RoundImageTransform extends BitmapTransformation {

  public static float cornerRadius = 0.0F;
  
  public static byte[] cacheKeyBytes;
  
  public RoundImageTransform(Context context, int radiusDp) {
    // Converts dp to pixels with the system display density; for example 8 dp at density 2.0 gives
    // a 16-pixel radius. Because the field is static, this also changes the radius used by
    // instances built earlier.
    cornerRadius = radiusDp * (Resources.getSystem().getDisplayMetrics()).density;
    try {
      // These bytes feed Glide's disk-cache key digest; if getBytes throws, the field keeps its
      // previous value, which is null before any successful construction.
      cacheKeyBytes = "roh.hrg.rh_views.GlideRoundImage".getBytes("UTF-8");
      return;
    } catch (UnsupportedEncodingException unsupportedEncodingException) {
      unsupportedEncodingException.printStackTrace();
      return;
    } 
  }
  
  public static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
    if (source == null)
      return null; 
    // Asks the pool for a bitmap of the source's exact size and falls back to a fresh allocation;
    // outWidth and outHeight are never used, so the output always keeps the source size.
    Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    if (bitmap == null)
      bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888); 
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    // Painting through a shader of the source fills the rounded rectangle with the source's own
    // pixels, and anti-aliasing smooths the curved edges; only the area inside that rectangle is
    // drawn.
    BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(bitmapShader);
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight());
    float radius = cornerRadius;
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return bitmap;
  }
  
  @Override
  public boolean equals(Object other) {
    // Any two instances compare equal whatever their radius, which matches the constant hashCode
    // and the shared cache key.
    return other instanceof RoundImageTransform;
  }
  
  @Override
  public int hashCode() {
    return -643545475;
  }
  
  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return roundBitmap(pool, toTransform);
  }
  
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(cacheKeyBytes);
  }
}
