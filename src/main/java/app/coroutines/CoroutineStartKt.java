/*
 * Kotlin-style launch helpers that forward to kotlinx.coroutines BuildersKt.launch and return the
 * started Job. start passes its arguments through unchanged, while startDefault takes a bitmask
 * that swaps in defaults before making the same call.
 */
package app.coroutines;

import app.function.BiFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineStartKt {
    // 转到 BuildersKt.launch 实现。
    public static final Job start(CoroutineScope $this$start,
                                       CoroutineContext context,
                                       final CoroutineStart start,
                                       BiFunction<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        // The lambda adapts the project's BiFunction to the two-argument function type that launch
        // expects, calling invoke with the same scope and continuation.
        return BuildersKt.launch($this$start, context, start, (scope, continuation) -> block.invoke(scope, continuation));
    }

    /**
     * For example, i = 3 uses EmptyCoroutineContext and CoroutineStart.DEFAULT, while i = 2 keeps
     * the given context; obj is ignored.
     */
    public static Job startDefault(CoroutineScope $this$start,
                                        CoroutineContext context,
                                        CoroutineStart start,
                                        BiFunction block,
                                        int i,
                                        Object obj) {
        // i 的各位标出取默认值的参数：1 为 context，2 为 start
        return BuildersKt.launch($this$start, (i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (i & 2) != 0 ? CoroutineStart.DEFAULT : start, (scope, continuation) -> block.invoke(scope, continuation));
    }
}
