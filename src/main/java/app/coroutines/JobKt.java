/*
 * Thin wrappers over kotlinx.coroutines cancellation and active checks for a context or a Job.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class JobKt {
    public static final void cancelContext(CoroutineContext $this$cancelContext, CancellationException cause) {
        kotlinx.coroutines.JobKt.cancel($this$cancelContext, cause);
    }

    public static void cancelContext(CoroutineContext $this$cancelContext, CancellationException cause, int i, Object obj) {
        // Bit 1 of i drops the given cause and cancels with null; obj is ignored.
        kotlinx.coroutines.JobKt.cancel($this$cancelContext, (i & 1) != 0 ? null : cause);
    }

    public static final void ensureActive(CoroutineContext $this$ensureActive) {
        // Throws CancellationException when the Job in this context is no longer active.
        kotlinx.coroutines.JobKt.ensureActive($this$ensureActive);
    }

    public static final void cancelTask(Job $this$cancel) {
        $this$cancel.cancel((CancellationException) null);
    }
}
