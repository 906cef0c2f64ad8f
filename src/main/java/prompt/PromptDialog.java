package prompt;

import android.app.Activity;

import app.dialog3.MessageDialog;

/** A prompt built from string resources (0 = none): title, message, button. */
public final class PromptDialog {
    private PromptDialog() {
    }

    public static MessageDialog create(Activity activity, int titleRes, int messageRes, int buttonRes) {
        return MessageDialog.createFromResources(activity, titleRes, messageRes, buttonRes);
    }
}
