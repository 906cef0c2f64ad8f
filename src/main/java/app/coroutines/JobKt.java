package app.coroutines;

import app.continuation.CoroutineContext;

import java.util.concurrent.CancellationException;

public final class JobKt {
    public static final void cancelContext(CoroutineContext $this$cancelContext, CancellationException cause) {
        JobUtils.cancelContext($this$cancelContext, cause);
    }

    public static void cancelContext(CoroutineContext $this$cancelContext, CancellationException cause, int i, Object obj) {
        JobUtils.cancelContextDefault($this$cancelContext, cause, i, obj);
    }

    public static final void ensureActive(CoroutineContext $this$ensureActive) {
        JobUtils.ensureActive($this$ensureActive);
    }

    public static final void cancelTask(LazyTask $this$cancel) {
        JobUtils.cancelJob($this$cancel);
    }
}
