package workers;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

/** Starts a new thread for each run of a worker's tasks. */
public final class NewThreadScheduler extends ExecutorScheduler {
    private static final ThreadFactory FACTORY = threads("RxNewThread");

    public NewThreadScheduler() {
        super(new Executor() {
            @Override
            public void execute(Runnable r) {
                FACTORY.newThread(r).start();
            }
        }, false);
    }
}
