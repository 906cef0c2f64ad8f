package app.coroutines;

import app.continuation.Continuation;
import app.continuation.CoroutineContext;
import app.function.BiFunction;
import app.lang.Unit;

public final class CoroutineStartKt {
    // 可以看到实际上并不是在这里实现的，而是转到了 CoroutineStarter.start 中来实现的。
    public static final LazyTask start(LaunchScope $this$start,
                                       CoroutineContext context,
                                       final StartMode start,
                                       BiFunction<? super LaunchScope, ? super Continuation<? super Unit>, ?> block) {
        return CoroutineStarter.start($this$start, context, start, block);
    }

    public static LazyTask startDefault(LaunchScope $this$start,
                                        CoroutineContext context,
                                        StartMode start,
                                        BiFunction block,
                                        int i,
                                        Object obj) {
        return CoroutineStarter.startDefault($this$start, context, start, block, i, obj);
    }
}
