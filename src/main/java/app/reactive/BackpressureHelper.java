/*
 * Lock-free arithmetic on request counters, where Long.MAX_VALUE stands for an unbounded request
 * and, in the Cancellable variants, Long.MIN_VALUE marks a cancelled counter that is left
 * untouched. Each method repeats its compare-and-set loop until its update wins against concurrent
 * callers.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicLong;

import hooks.ErrorHooks;

public final class BackpressureHelper {

    /**
     * Returns the count before the addition; an unbounded counter stays unbounded.
     */
    public static long addRequested(AtomicLong currentRequest, long value) {
        long m, r;
        do {
            r = currentRequest.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            m = addCap(r, value);
        } while (!currentRequest.compareAndSet(r, m));
        return r;
    }

    public static long addRequestedCancellable(AtomicLong currentRequest, long value) {
        long m, r;
        do {
            r = currentRequest.get();
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            m = addCap(r, value);
        } while (!currentRequest.compareAndSet(r, m));
        return r;
    }

    /**
     * Returns the remaining count; producing more than was requested is reported through
     * ErrorHooks and clamped, e.g. 5 requested with 7 produced gives -2, which is reported and
     * stored as 0.
     */
    public static long produced(AtomicLong requested, long produced) {
        long r, u;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - produced;
            if (u < 0) {
                ErrorHooks.reportError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));
        return u;
    }

    public static long producedCancellable(AtomicLong requested, long produced) {
        long r, u;
        do {
            r = requested.get();
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - produced;
            if (u < 0) {
                ErrorHooks.reportError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));
        return u;
    }

    /**
     * Saturating add: a sum that overflows wraps negative and is replaced by Long.MAX_VALUE, so
     * Long.MAX_VALUE - 1 plus 5 yields Long.MAX_VALUE.
     */
    public static long addCap(long a, long b) {
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }
}
