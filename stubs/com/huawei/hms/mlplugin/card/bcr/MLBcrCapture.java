// Stands in for the HMS ML Kit bank-card recognition plugin's MLBcrCapture (not served here). The card reader is
// unavailable in this build: captureFrame answers the callback with a failure and no image.
package com.huawei.hms.mlplugin.card.bcr;

import android.content.Context;
import android.graphics.Bitmap;

public class MLBcrCapture {
    public static final int ERROR_UNAVAILABLE = -1;

    public interface Callback {
        void onSuccess(MLBcrCaptureResult result);

        void onCanceled();

        void onFailure(int retCode, Bitmap bitmap);

        void onDenied();
    }

    public void captureFrame(Context context, Callback callback) {
        callback.onFailure(ERROR_UNAVAILABLE, null);
    }
}
