package threading;

import core.schedulers.Schedulers;
import scheduling.Observable2;

/** The schedulers background tasks run on. */
public final class TaskSchedulers {
    private TaskSchedulers() {
    }

    public static Observable2 asyncOf() {
        return Schedulers.asyncOf();
    }
}
