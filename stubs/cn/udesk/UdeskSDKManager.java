// Stands in for the Udesk customer-service SDK's UdeskSDKManager (not served here): customer service is
// unavailable in this build; initApiKey keeps the keys and reports that.
package cn.udesk;

import android.content.Context;
import android.util.Log;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String domain;
    private String appKey;
    private String appId;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
        Log.w("UdeskSDKManager", "customer service unavailable in this build: " + domain);
    }
}
