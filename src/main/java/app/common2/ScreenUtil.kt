package app.common2

import android.content.Context
import android.util.DisplayMetrics

object ScreenUtil {
    fun getScreenWidth(context: Context): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }
}
