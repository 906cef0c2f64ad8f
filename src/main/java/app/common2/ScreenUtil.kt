/*
 * Groups screen, view, device and status bar helpers, several of which are aliases delegating to
 * one implementation. A single cached DisplayMetrics starts as the system metrics and is replaced
 * by init. Only getViewHeight and the no-argument getScreenInfo read that cache; the methods that
 * take a context read that context's metrics on each call.
 */
package app.common2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import java.security.MessageDigest

object ScreenUtil {
    /**
     * Until init runs, this holds the system resources' metrics rather than those of any context.
     */
    private var metrics: DisplayMetrics = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getInstance(): ScreenUtil = this

    /** Takes the display metrics of the given context for later use. */
    fun init(context: Context) {
        metrics = context.resources.displayMetrics
    }

    fun getScreenWidth(context: Context): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * getScale, dp and the one-argument dpToPx all return the raw density, not a converted size.
     */
    fun getScale(context: Context): Float = getDensity(context)

    fun dp(context: Context): Float = getDensity(context)

    fun dpToPx(context: Context): Float = getDensity(context)

    /**
     * Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    fun dpToPx(dp: Float, context: Context): Int = (dp * getDensity(context) + 0.5f).toInt()

    fun dp2px(dp: Float, context: Context): Int = dpToPx(dp, context)

    fun getStatusBarHeight(view: View): Int {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // When the system dimen is missing, falls back to 24dp in pixels, for example 72 at
        // density 3.
        return if (id > 0) res.getDimensionPixelSize(id) else (24 * res.displayMetrics.density).toInt()
    }

    /**
     * calculateHeight and toPixels both return the status bar height.
     */
    fun calculateHeight(view: View): Int = getStatusBarHeight(view)

    fun toPixels(view: View): Int = getStatusBarHeight(view)

    /** Left system inset of the window the view is attached to. */
    fun getViewOffset(view: View): Int =
        if (Build.VERSION.SDK_INT >= 23) view.rootWindowInsets?.systemWindowInsetLeft ?: 0 else 0

    fun getViewHeight(view: View): Int {
        // A laid-out view returns its height. Otherwise the view is measured with width at most
        // the cached screen width and unlimited height, which overwrites its measured size.
        if (view.height > 0) return view.height
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }

    fun getModel(): String = Build.MODEL

    fun getDeviceInfo(activity: Activity): String = getScreenInfo(activity)

    fun getDisplayInfo(activity: Activity): String = getScreenInfo(activity)

    @JvmStatic
    fun getScreenInfo(activity: Activity): String {
        val dm = activity.resources.displayMetrics
        // Gives width then height in pixels, for example 1080x2400.
        return "${dm.widthPixels}x${dm.heightPixels}"
    }

    @JvmStatic
    fun getScreenInfo(): String = "${metrics.widthPixels}x${metrics.heightPixels}"

    /** A mainland mobile number: 11 digits starting with 1. */
    fun matches(account: String?): Boolean = account != null && account.matches(Regex("1\\d{10}"))

    fun isValidAccount(account: String?): Boolean = matches(account)

    /**
     * Any package the package manager cannot resolve reports false.
     */
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** SHA-1 of the app's signing certificate, hex. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSign(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        // Only the first signature is hashed; any failure, including a missing signatures array,
        // returns an empty string.
        val digest = MessageDigest.getInstance("SHA-1").digest(info.signatures!![0].toByteArray())
        digest.joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }

    /** Dark status bar icons on a light bar; false where the system can't. */
    fun setStatusBarLight(window: Window, light: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < 23) return false
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        // Only the light-status-bar bit changes; all other visibility flags are kept.
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }

    /** Fallback: a dimmed bar keeps the light icons readable. */
    fun setStatusBarDark(window: Window, dark: Boolean) {
        // Alpha 0x66 is 102 of 255, about 40% black; false makes the bar fully transparent.
        window.statusBarColor = if (dark) Color.argb(0x66, 0, 0, 0) else Color.TRANSPARENT
    }
}
