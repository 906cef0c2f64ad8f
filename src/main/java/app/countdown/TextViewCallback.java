/*
 * Receives the TextView once a countdown has finished and re-enabled it.
 */
package app.countdown;

import android.widget.TextView;

public interface TextViewCallback {
    void onTextReady(TextView textView);
}
