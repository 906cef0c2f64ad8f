package app.coroutines;

/**
 * StartMode 的 ordinal 到 switch 分支序号的映射表。
 */
public final class StartModeSwitchMap {
    public static final int[] $SwitchMap$app$coroutines$StartMode = new int[StartMode.values().length];
    public static final int[] $SwitchMap$app$coroutines$StartMode$;

    static {
        StartMode defaultMode = StartMode.DEFAULT;
        $SwitchMap$app$coroutines$StartMode[defaultMode.ordinal()] = 1;
        StartMode atomicMode = StartMode.ATOMIC;
        $SwitchMap$app$coroutines$StartMode[atomicMode.ordinal()] = 2;
        StartMode undispatchedMode = StartMode.UNDISPATCHED;
        $SwitchMap$app$coroutines$StartMode[undispatchedMode.ordinal()] = 3;
        StartMode lazyMode = StartMode.LAZY;
        $SwitchMap$app$coroutines$StartMode[lazyMode.ordinal()] = 4;
        $SwitchMap$app$coroutines$StartMode$ = new int[StartMode.values().length];
        $SwitchMap$app$coroutines$StartMode$[defaultMode.ordinal()] = 1;
        $SwitchMap$app$coroutines$StartMode$[atomicMode.ordinal()] = 2;
        $SwitchMap$app$coroutines$StartMode$[undispatchedMode.ordinal()] = 3;
        $SwitchMap$app$coroutines$StartMode$[lazyMode.ordinal()] = 4;
    }
}
