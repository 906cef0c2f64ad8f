package nativestrategy

import strategy.SuppressionStrategy

/** Attaches a suppressed exception to its cause with the platform's own Throwable.addSuppressed. */
class NativeSuppressionStrategy : SuppressionStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
