// Stands in for the nebula web container SDK's H5ContentProvider (not served here; the APM agent only passes it on).
package com.alipay.mobile.nebula.appcenter.api;

public interface H5ContentProvider {
}
