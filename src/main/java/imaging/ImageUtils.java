/*
 * Loads images from content URIs and shrinks them: decodeSampledBitmap downsamples to about screen
 * size, and compressImageToFile re-encodes that bitmap as JPEG under a size budget and writes it
 * to a timestamped file that createTempFilePath places under getExternalFilesPath.
 * compressImageAsync instead hands a path, taken from queryStringFromUri, to the Luban library and
 * reports the result to a listener. The remaining helpers resolve a picked image path from two
 * intents, check file existence, and build content or file URIs and intents that carry them.
 */
package imaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.FileProvider;

import callback.OnImageLoadListener;
import text.StringDecoder;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import app.filepath.FilePathResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;

public class ImageUtils {
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Decodes in two passes, the first reading only the bounds and the second the pixels; returns
     * null if either pass throws.
     */
    public static Bitmap decodeSampledBitmap(Context c, Uri i) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        InputStream inputStream = null;
        InputStream bitmapIpStream = null;
        try {
            inputStream = c.getContentResolver().openInputStream(i);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 解码流,此时不向内存写入位图，只是将图片的尺寸载入options;
            BitmapFactory.decodeStream(inputStream, null, options);
            // 获取屏幕的大小
            final DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            // Rounds up, so any side larger than the screen gives a ratio of at least 2, e.g.
            // 4000x3000 on a 1080x1920 screen gives ceil(1.56)=2 and ceil(3.70)=4, so inSampleSize
            // becomes 4.
            final int heightRatio = (int) Math.ceil(options.outHeight / (float) metrics.heightPixels);
            final int widthRatio = (int) Math.ceil(options.outWidth / (float) metrics.widthPixels);

            // 对比屏幕的大小和原图大小，对options的sampleSize赋值
            if (heightRatio > 1 || widthRatio > 1) {
                options.inSampleSize = Math.max(heightRatio, widthRatio);
            }

            // 重置标识
            options.inJustDecodeBounds = false;
            // A second stream is opened because the bounds pass has already consumed the first
            // one.
            bitmapIpStream = c.getContentResolver().openInputStream(i);
            // 重新解码流，将图片内容写入内存
            bitmap = BitmapFactory.decodeStream(bitmapIpStream, null, options);
        } catch (Exception e) {
        } finally {
            // Both streams are closed here whether decoding succeeded or threw.
            try {
                if (inputStream != null) inputStream.close();
                if (bitmapIpStream != null) bitmapIpStream.close();
            } catch (IOException e) {

            }
        }
        return bitmap;
    }

    /**
     * Synchronized on the class, so concurrent callers compress one at a time; returns null only
     * when the bitmap cannot be decoded.
     */
    public synchronized static File compressImageToFile(Context c, Uri i) {
        Bitmap image = decodeSampledBitmap(c, i);
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size is the quality-100 JPEG length in KB, and tiers pick a lower starting quality,
        // e.g. 18000 KB falls in the over-15000 tier and is re-encoded at 90.
        int size = baos.toByteArray().length / 1024;
        if (size > 30000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (size > 25000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (size > 20000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        } else if (size > 15000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        }

        // Each pass re-encodes at the current quality and then lowers it by 10 until the output is
        // at most 614.4 KB, e.g. a 700 KB buffer is redone at 90, then at 80 if still too big.
        int options = 90;
        // 逐步降低质量，直到不超过 614.4 KB
        while (baos.toByteArray().length / 1024 > 614.4) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Written under a new timestamped name in the app's external files directory.
        File f = new File(createTempFilePath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return f;
    }

    /**
     * Needs a non-empty string from queryStringFromUri, otherwise reports onError with a null
     * throwable at once; inputs below 100 KB are left uncompressed by Luban's ignoreBy threshold.
     */
    public static void compressImageAsync(Context context, Uri imageFileUri, OnImageLoadListener listener) {
        List<String> originalPaths = new ArrayList<>();
        String path = queryStringFromUri(context, imageFileUri);
        if (path != null && !path.isEmpty()) {
            originalPaths.add(path);
        } else {
            listener.onError(null, imageFileUri);
            return;
        }
        Luban
                .with(context)
                .load(originalPaths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(Throwable t) {
                        listener.onError(t, imageFileUri);
                        return;
                    }

                    @Override
                    public void onSuccess(File imageFile) {
                        // The listener receives a file-scheme URI for Luban's output file.
                        Uri compressImageFileUri = Uri.fromFile(imageFile);
                        listener.onSuccess(compressImageFileUri);
                        return;
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .launch();

    }
    
    /**
     * Creates the directory when it is missing; returns an empty string when getExternalFilesDir
     * returns null.
     */
    public static final String getExternalFilesPath() {
        File f = ImageName.getApp().getExternalFilesDir(StringDecoder.decode("", ""));
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        return f == null ? "" : f.getAbsolutePath();
    }


    /**
     * Reads one column from the first row of the query; returns an empty string when the query
     * yields no cursor.
     */
    public static String queryStringFromUri(Context context, Uri uri) {

        String fileName = "";
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int displayNameIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
            fileName = cursor.getString(displayNameIndex);
            cursor.close();
        }

        return fileName;
    }

    /**
     * 判断文件是否存在
     */
    public static final boolean isFileExists(String filePath) {
        // Null or empty paths return false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * On Q and later filePath is ignored and a new MediaStore image row is inserted with the
     * current time as a value; from N it goes through FileProvider with an authority of package
     * name plus a suffix; older versions get a plain file URI.
     */
    public static Uri createFileUri(Context ctx, String filePath) {
        if (ctx == null)
            return null;

        Uri uri;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode("", ""), System.currentTimeMillis() + "");
            if (version >= Build.VERSION_CODES.Q) {
                values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ContentResolver contentResolver = ctx.getContentResolver();
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else if (version >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + StringDecoder.decode("", ""),
                    new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }

    /**
     * Tries the URI in data first, returning its resolved path only if that file exists; otherwise
     * falls back to a URI extra in dataIntent, using its path when the scheme matches. If no
     * fallback applies, a missing path from data is still returned, and the fallback's existence
     * check only logs a warning.
     */
    public static final String resolveImagePath(Context context, Intent dataIntent, Intent data) {
        String imagePath = null;
        try {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    imagePath = FilePathResolver.getPath(context, uri);
                }
                if (!isFileExists(imagePath)) {
                    Log.w(TAG, String.format(StringDecoder.decode("", ""), data, data.getExtras()));
                } else {
                    return imagePath;
                }
            }
            if (dataIntent != null) {
                Uri tempUri = (Uri) dataIntent.getParcelableExtra(StringDecoder.decode("", ""));
                if (tempUri != null) {
                    String scheme = tempUri.getScheme();
                    if (scheme != null && scheme.startsWith(StringDecoder.decode("", ""))) {
                        imagePath = tempUri.getPath();
                    }
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    File f = new File(imagePath);
                    if (!f.exists() || !f.isFile()) {
                        Log.w(TAG, String.format(StringDecoder.decode("", ""), imagePath));
                    }
                }
            }
            return imagePath;
        } finally {
            // Runs on every return, logging both intents and the path that was returned.
            Log.d(TAG, StringDecoder.decode("", "") + dataIntent + StringDecoder.decode("", "") + data + StringDecoder.decode("", "") + imagePath);
        }
    }

    public static Intent buildImageIntent(Context context, String filePath) {
        Intent getImageIntent = new Intent(StringDecoder.decode("", ""));
        getImageIntent.addFlags(3);
        // The extra comes from createFileUri, so on Q and later it points to a freshly inserted
        // MediaStore row rather than to filePath.
        getImageIntent.putExtra(StringDecoder.decode("", ""), createFileUri(context, filePath));
        return getImageIntent;
    }

    /**
     * Same as buildImageIntent but carries a URI the caller already has.
     */
    public static Intent buildUriIntent(Uri uri) {

        Intent getImageIntent = new Intent(StringDecoder.decode("", ""));
        getImageIntent.addFlags(3);
        getImageIntent.putExtra(StringDecoder.decode("", ""), uri);
        return getImageIntent;
    }

    /**
     * Targets the external image collection in MediaStore.
     */
    public static final Intent buildMediaStoreIntent() {
        return new Intent(StringDecoder.decode("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Directory plus timestamp in milliseconds, so two calls within the same millisecond produce
     * the same path.
     */
    public static final String createTempFilePath() {
        return getExternalFilesPath() + StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "");
    }
}
