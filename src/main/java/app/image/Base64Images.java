/*
 * Decodes a Base64 string with the Android decoder into a Bitmap. It returns null when decoding
 * throws or when the bytes do not form an image.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64Images {
    public static Bitmap decodeBase64Bitmap(String s) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ignored) {

        }
        return bitmap;
    }
}
