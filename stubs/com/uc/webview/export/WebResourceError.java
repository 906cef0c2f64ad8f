// Stands in for the UC web view SDK's WebResourceError (not served here): the error of a failed resource load.
package com.uc.webview.export;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
