package plugins;

import callback2.ThrowingConsumer;
import callback2.ThrowingFunction;

/** Global hooks of the reactive classes: wrapping of scheduled tasks and undeliverable errors. */
public final class RxPlugins {

    public static volatile ThrowingFunction<Runnable, Runnable> scheduleHandler;
    public static volatile ThrowingConsumer<Throwable> errorHandler;

    private RxPlugins() {
    }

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
