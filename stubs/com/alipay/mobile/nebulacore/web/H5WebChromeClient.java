// Stands in for the nebula web container SDK's H5WebChromeClient (not served here): the chrome client the APM agent wraps.
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.webview.APWebChromeClient;

public abstract class H5WebChromeClient implements APWebChromeClient {
}
