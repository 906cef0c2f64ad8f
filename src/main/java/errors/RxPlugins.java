package errors;

import callback2.ThrowingConsumer;
import callback2.ThrowingFunction;

/** 反应式类的全局钩子：调度任务的包装、无法投递的异常，以及异常传递（非运行时异常包装为RuntimeException后抛出） */
public final class RxPlugins {

    public static RuntimeException propagate(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }

    public static volatile ThrowingFunction<Runnable, Runnable> scheduleHandler;
    public static volatile ThrowingConsumer<Throwable> errorHandler;

    public static Runnable onSchedule(Runnable run) {
        ThrowingFunction<Runnable, Runnable> f = scheduleHandler;
        if (f == null) {
            return run;
        }
        try {
            return f.apply(run);
        } catch (Exception e) {
            onError(e);
            return run;
        }
    }

    /** An error no subscriber can take: goes to the handler, else is printed. */
    public static void onError(Throwable error) {
        ThrowingConsumer<Throwable> f = errorHandler;
        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        error.printStackTrace();
    }
}
