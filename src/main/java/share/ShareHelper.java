package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/** Shares links and pictures through the system share sheet. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, String url, String message) {
        shareLink(activity, url, message);
    }

    public static void shareLink(Activity activity, String url, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message == null || message.isEmpty() ? url : message + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Saves the picture to the gallery and shares it with the message. */
    @SuppressWarnings("deprecation")
    public static void shareImage(Activity activity, Bitmap bitmap, String title, String message) {
        if (bitmap == null) {
            return;
        }
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, message);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
