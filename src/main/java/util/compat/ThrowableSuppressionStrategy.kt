/*
 * Attaches a secondary exception to a primary one. It uses Throwable.addSuppressed when the SDK
 * level read by SdkVersionHolder is at least 19 or unknown, and otherwise falls back to the
 * inherited a.
 */
package util.compat

import je.a_2
import strategy.SuppressionStrategy

open class ThrowableSuppressionStrategy : a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }

    open fun createStrategy(): SuppressionStrategy = SuppressionStrategy()

    fun isSdkAtLeast(apiLevel: Int): Boolean {
        // An unknown level counts as new enough, so JVMs outside Android take the addSuppressed
        // path.
        return SdkVersionHolder.sdkInt?.let { it >= apiLevel } ?: true
    }

    object SdkVersionHolder {
        @JvmField
        val sdkInt: Int? = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (_: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
}
