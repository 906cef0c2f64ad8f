/*
 * Posts a form request when run and forwards the HTTP result to the callback given at
 * construction. run() does nothing and reports nothing unless the url is non-empty, the params map
 * is non-null and a callback is set.
 */
package net;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.HttpUtil.ResponseCallBack;

import java.util.Map;

public class FormPostTask implements Runnable {

    public final Map<String, String> params;

    public final String url;

    public final ResponseCallBack callback;

    public FormPostTask(Map<String, String> params, String url, ResponseCallBack callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.url) && this.params != null && getCallback(this) != null) {
            // No headers are passed; both outcomes are relayed unchanged to the stored callback.
            HttpUtil.doPostRequestByForm(this.url, this.params, null, new ResponseCallBack() {

                @Override
                public void onError(int i, String str) {
                    FormPostTask.getCallback(FormPostTask.this).onError(i, str);
                }

                @Override
                public void onSuccess(String str) {
                    FormPostTask.getCallback(FormPostTask.this).onSuccess(str);
                }
            });
        }
    }

    /**
     * Static accessor the anonymous relay uses to reach the outer task's callback.
     */
    public static ResponseCallBack getCallback(FormPostTask formPostTask) {
        return formPostTask.callback;
    }
}
