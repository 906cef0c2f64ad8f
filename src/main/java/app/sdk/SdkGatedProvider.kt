/*
 * Picks a suppression strategy by platform level: NativeSuppressionStrategy at SDK 24 or above,
 * otherwise the parent's choice.
 */
package app.sdk

import nativestrategy.NativeSuppressionStrategy
import strategy.SuppressionStrategy
import util.compat.ThrowableSuppressionStrategy

open class SdkGatedProvider : ThrowableSuppressionStrategy() {

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Build.VERSION is read by reflection, so when that class is unavailable the lookup
            // throws and sdkInt becomes null.
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val field = buildClass.getField("SDK_INT")
            val value = field.get(null)
            when (value) {
                is Int -> value.takeIf { it > 0 }
                else -> null
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    private fun isSdkAtLeast2(requiredSdk: Int): Boolean {
        val currentSdk = SdkVersion.sdkInt
        // An unknown SDK level counts as new enough, so in that case the native strategy is
        // chosen.
        return currentSdk == null || currentSdk >= requiredSdk
    }

    override fun createStrategy(): SuppressionStrategy {
        return if (isSdkAtLeast2(24)) {
            NativeSuppressionStrategy()
        } else {
            super.createStrategy()
        }
    }
}
