/*
 * Accumulates errors in an AtomicReference until it is swapped to the shared TERMINATED sentinel,
 * after which further additions are refused.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

import errors.CombinedException;

public final class ExceptionHelper {

    /**
     * Lock-free: the first error is stored as is, later ones are wrapped together with the
     * existing one in a CombinedException; returns false once terminated.
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
        for (; ; ) {
            Throwable current = field.get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable update;
            if (current == null) {
                update = exception;
            } else {
                update = new CombinedException(current, exception);
            }
            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    /**
     * Returns the errors collected so far, or TERMINATED if termination already happened, and
     * leaves the sentinel in place.
     */
    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        if (current != TERMINATED) {
            current = field.getAndSet(TERMINATED);
        }
        return current;
    }

    public static final Throwable TERMINATED = new TerminatedException();

    public static final class TerminatedException extends Throwable {
        public TerminatedException() {
            super("No further exceptions");
        }

        /**
         * Skips stack capture, since the one shared instance is only compared by identity.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    /**
     * Errors are thrown directly; runtime exceptions are returned unchanged and checked ones are
     * wrapped for the caller to throw.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return ((RuntimeException) error);
        }
        return new RuntimeException(error);
    }
}
