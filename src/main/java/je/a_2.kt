package je

/**
 * Base of the platform-specific helpers: attaches a suppressed exception to its cause through
 * Throwable.addSuppressed when the platform has it, and does nothing where it is missing.
 */
open class a_2 {
    open fun a(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
