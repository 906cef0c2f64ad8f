// Stands in for the UC web view SDK's WebResourceRequest (not served here): same shape as the platform's.
package com.uc.webview.export;

public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
