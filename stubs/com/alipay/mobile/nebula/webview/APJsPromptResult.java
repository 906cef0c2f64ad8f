// Stands in for the nebula web container SDK's APJsPromptResult (not served here; the APM agent only passes it on).
package com.alipay.mobile.nebula.webview;

public interface APJsPromptResult extends APJsResult {
}
