/*
 * Stand-alone helpers: a double-click guard built on one shared timestamp, masking of hosts and
 * phone numbers, input format checks, a connectivity check, and loading a JSON array from the
 * app's assets.
 */
package app.common2

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import org.json.JSONArray
import supposed.character.couch.behind.ImageName

object CommonUtil {
    /**
     * Shared by all callers, so a click anywhere counts against the next isFastClick call.
     */
    @JvmField
    var lastClickTime: Long = 0

    @JvmStatic
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Every call records its time, even one judged fast, and the first call compares against 0
        // and returns false. For calls at 1000 and 1300 ms the gap is 300, so the result is true;
        // a negative gap from a clock change returns false.
        val timeDiff = currentTime - lastClickTime
        lastClickTime = System.currentTimeMillis()
        return timeDiff in 0..<500
    }

    @JvmStatic
    fun getSafeHost(urlString: String?): String {
        var host: String

        try {
            val url = URL(urlString)
            host = url.host
            val port = url.port
            if (port != -1) {
                // The port is appended before masking, so it ends up in the kept suffix.
                host += ":$port"
            }
            Log.e("NHJYCommonUtil", "失败域名11：$host")
            return if (TextUtils.isEmpty(host)) {
                ""
            } else {
                if (host.contains(".")) {
                    val dotIndex = host.lastIndexOf(".")
                    val length = host.length
                    // Drops the three characters before the last dot, so a.bcdefg.hi becomes
                    // a.bcd******.hi; maxOf keeps the start at 0 when the dot falls within the
                    // first three characters.
                    val prefix = host.substring(0, maxOf(0, dotIndex - 3))
                    val suffix = host.substring(dotIndex, length)
                    host = "$prefix******$suffix"
                }

                Log.e("NHJYCommonUtil", "失败域名2222：$host")
                host
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()

            return ""
        }
    }

    fun maskPhone(phone: String): String {
        return if (phone.isNotEmpty() && phone.length == 11) {
            // 12345678901 becomes 123****8901; any other length gives an empty string.
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else ""
    }

    fun isAlphanumeric(str: String): Boolean {
        var hasDigit = false
        var hasLetter = false

        for (char in str) {
            if (char.isDigit()) {
                hasDigit = true
            } else if (char.isLetter()) {
                hasLetter = true
            }
        }

        // Needs at least one digit and one letter, and the regex rejects non-ASCII letters and
        // symbols: abc123 is true, abc is false.
        return hasDigit && hasLetter && str.matches(Regex("^[a-zA-Z0-9]+$"))
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        context?.let {
            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
        }
        // A null context is treated as connected.
        return true
    }

    fun isNumeric(str: String?): Boolean {
        // The star allows zero digits, so an empty string counts as numeric.
        val pattern = Pattern.compile("[0-9]*") // 匹配 0-9 的数字
        val matcher = pattern.matcher(str)

        return matcher.matches()
    }

    fun readJsonAsset(assetFileName: String): JSONArray? {
        return try {
            val input = ImageName.app.assets.open(assetFileName)
            val jsonString = input.bufferedReader().use { it.readText() }
            JSONArray(jsonString)
        } catch (e: Exception) {
            // A missing file, a read error and invalid JSON all return null.
            null
        }
    }
}
