package disposal;

import reactive.Disposable;

/** 已取消的空订阅，用于无需取消的任务 */
public final class EmptyDisposable implements Disposable {

    private static final EmptyDisposable INSTANCE = new EmptyDisposable();

    public static Disposable get() {
        return INSTANCE;
    }

    public void dispose() {
    }

    public boolean isDisposed() {
        return true;
    }

    public boolean isActive() {
        return false;
    }
}
