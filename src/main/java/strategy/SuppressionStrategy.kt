package strategy

/** Attaches a suppressed exception to its cause through reflection; does nothing where the platform lacks it. */
open class SuppressionStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
