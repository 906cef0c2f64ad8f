/*
 * Coordinates onNext from one thread with onError and onComplete from others through a shared wip
 * counter and AtomicThrowable, so the subscriber sees no overlapping calls and the terminal signal
 * is delivered once.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicInteger;

import hooks.ErrorHooks;

import reactive.StreamSubscriber;

public final class EmissionHelper {

    public static void completeOrError(StreamSubscriber<?> actual, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    /**
     * An error arriving after termination goes to ErrorHooks instead of the subscriber.
     */
    public static void addError(StreamSubscriber<?> actual, Throwable t, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(t)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }
        } else {
            ErrorHooks.reportError(t);
        }
    }

    public static <T> void emitNext(StreamSubscriber<? super T> actual, T value, AtomicInteger wip, AtomicThrowable error) {
        // Drops the value if another call holds wip; if a terminal event arrived during onNext,
        // the counter stays above zero after the decrement and this thread delivers that event.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            actual.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable t = error.terminate();
                if (t != null) {
                    actual.onError(t);
                } else {
                    actual.onComplete();
                }
            }
        }
    }
}
