package hooks;

/** 无法交给订阅者的异常：打印后交给当前线程的未捕获异常处理器 */
public final class ErrorHooks {

    public static void reportError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
