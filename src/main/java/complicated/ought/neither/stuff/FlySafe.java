/*
 * Abstract bridge whose subclasses receive server responses through two onServerResponse
 * overloads. Callback Handlers are kept by tag in one static map shared by every instance.
 */
package complicated.ought.neither.stuff;

import android.os.Handler;

import text.StringDecoder;

import java.util.HashMap;

/**
 * application对JNI层的控制接口
 */
public abstract class FlySafe {


    public static HashMap<String, Handler> jniCallbackHandlerList = new HashMap<String, Handler>();
    public static FlySafe instance = null;


    // 添加回调
    public void addJniCallBackHandler(String tag, Handler handler) {
        if (tag == null || handler == null) return;
        System.out.println(StringDecoder.decode("", "") + tag);
        // Null tags or handlers are ignored, and a second handler under the same tag replaces the
        // first.
        jniCallbackHandlerList.put(tag, handler);
    }

    public abstract void onServerResponse(int type, int code, int extra1, int extra2, String message);


    public abstract void onServerResponse(int type, int code, Object cookie, int what, int errorCode);

    public Handler getHandler(String msg) {
        // Returns null for an unknown tag; since addJniCallBackHandler never adds a null handler,
        // this matches a plain get.
        if (jniCallbackHandlerList.containsKey(msg)) {
            return jniCallbackHandlerList.get(msg);
        } else {
            return null;
        }
    }


    public void removeJniCallBackHandler(String tag) {
        System.out.println(StringDecoder.decode("", "") + tag);
        jniCallbackHandlerList.remove(tag);
    }

}
