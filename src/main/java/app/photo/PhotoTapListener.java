package app.photo;

import android.widget.ImageView;

/**
 * Callback for a tap on the photo, with the x and y of the tap.
 */
public interface PhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
