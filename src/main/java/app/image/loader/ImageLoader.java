/*
 * Loads images from the app's assets by file name as Bitmaps or BitmapDrawables, optionally scaled
 * to a target width with the aspect ratio kept. Each load, get and decode method funnels into one
 * of the two loadBitmap overloads, so any failure shows up as a null result. resolveResId instead
 * looks up a resource id by name, trying drawable before mipmap. A shared DefaultImageLoader
 * instance is created when the class initializes.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import app.image.impl.DefaultImageLoader;

/**
 * Base type with a shared default instance.
 */
public abstract class ImageLoader {

    /** Shared default instance */
    public static final ImageLoader instance = new DefaultImageLoader();

    /**
     * Callback without arguments.
     */
    public interface Callback2 {

        public abstract void onDone();
    }

    /** 按文件名从assets读取图片，读取失败返回null */
    public static Bitmap loadBitmap(Context context, String name) {
        // try-with-resources closes the asset stream. A missing asset raises IOException and gives
        // null, and decodeStream itself returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** 读取图片并按宽度size（像素）等比缩放 */
    public static Bitmap loadBitmap(Context context, String name, int size) {
        Bitmap bitmap = loadBitmap(context, name);
        // Returns the bitmap unscaled for a size of 0 or less, and skips a zero width, which would
        // divide by zero below.
        if (bitmap == null || size <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Height keeps the aspect ratio, rounded and at least 1. A 200×150 bitmap at size 100
        // gives round(150·100/200)=75, while a 1000×1 bitmap at size 100 gives round(0.1)=0,
        // raised to 1.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) size / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, size, height, true);
    }

    public static Bitmap load(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap getIcon(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap loadScaledBitmap(Context context, String name, int size) {
        return loadBitmap(context, name, size);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return toDrawable(context, loadBitmap(context, name));
    }

    /** 缩放后的Drawable，已设置边界，可直接用于TextView的compound drawable */
    public static Drawable loadDrawable(Context context, String name, int size) {
        Drawable drawable = toDrawable(context, loadBitmap(context, name, size));
        if (drawable != null) {
            // Sets the bounds to the drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable loadScaledDrawable(Context context, String name, int size) {
        return loadDrawable(context, name, size);
    }

    private static Drawable toDrawable(Context context, Bitmap bitmap) {
        // Passing the Resources lets the drawable use the display density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** 图片名对应的drawable（或mipmap）资源id */
    public static int resolveResId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name, so a final 0 means neither type
        // matched. A name present in both types resolves to the drawable.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
