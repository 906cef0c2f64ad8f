/*
 * Two identical lookup tables, indexed by CoroutineStart ordinal, give DEFAULT 1, ATOMIC 2,
 * UNDISPATCHED 3 and LAZY 4 for use as switch branch numbers.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineStart;

/**
 * StartMode（即 CoroutineStart）的 ordinal 到 switch 分支序号的映射表。
 */
public final class StartModeSwitchMap {
    /**
     * Sized from values().length, so any start mode not assigned below reads 0.
     */
    public static final int[] $SwitchMap$app$coroutines$StartMode = new int[CoroutineStart.values().length];
    public static final int[] $SwitchMap$app$coroutines$StartMode$;

    static {
        CoroutineStart defaultMode = CoroutineStart.DEFAULT;
        $SwitchMap$app$coroutines$StartMode[defaultMode.ordinal()] = 1;
        CoroutineStart atomicMode = CoroutineStart.ATOMIC;
        $SwitchMap$app$coroutines$StartMode[atomicMode.ordinal()] = 2;
        CoroutineStart undispatchedMode = CoroutineStart.UNDISPATCHED;
        $SwitchMap$app$coroutines$StartMode[undispatchedMode.ordinal()] = 3;
        CoroutineStart lazyMode = CoroutineStart.LAZY;
        $SwitchMap$app$coroutines$StartMode[lazyMode.ordinal()] = 4;
        // The second table is allocated inside the static block after the first is filled, and it
        // gets the same four entries.
        $SwitchMap$app$coroutines$StartMode$ = new int[CoroutineStart.values().length];
        $SwitchMap$app$coroutines$StartMode$[defaultMode.ordinal()] = 1;
        $SwitchMap$app$coroutines$StartMode$[atomicMode.ordinal()] = 2;
        $SwitchMap$app$coroutines$StartMode$[undispatchedMode.ordinal()] = 3;
        $SwitchMap$app$coroutines$StartMode$[lazyMode.ordinal()] = 4;
    }
}
