/*
 * Static helpers for the web layer: clearing cookies and web storage through the com.tencent.smtt
 * SDK, hiding the soft keyboard, converting dp to pixels, and a process-wide enabled flag.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class BrowserHelper {
    public static boolean enabled;

    /**
     * Removes session cookies, then all cookies, then flushes and syncs before deleting all web
     * storage data.
     */
    public static void clearWebData() {
        CookieSyncManager syncManager = CookieSyncManager.createInstance(ImageName.getApp());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        syncManager.sync();

        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus. The
     * null check covers a missing service.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(StringDecoder.decode("", ""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Rounds by adding 0.5 and truncating: 10dp at density 2.75 gives 27.5 + 0.5 = 28. Negative
     * input truncates toward zero instead: -27.5 + 0.5 gives -27.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        BrowserHelper.enabled = enabled;
    }
}
