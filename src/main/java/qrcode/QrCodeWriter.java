package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/** Draws a QR code (or another zxing format) of a text as a black on white bitmap. */
public class QrCodeWriter {

    public Bitmap encode(String contents, BarcodeFormat format, int width, int height,
                         Map<EncodeHintType, Object> hints) throws WriterException {
        BitMatrix matrix = format == BarcodeFormat.QR_CODE
                ? new QRCodeWriter().encode(contents, format, width, height, hints)
                : new com.google.zxing.MultiFormatWriter().encode(contents, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
