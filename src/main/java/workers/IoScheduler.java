package workers;

import java.util.concurrent.Executors;

/** A growing pool that reuses idle threads, for blocking IO. */
public final class IoScheduler extends ExecutorScheduler {
    public IoScheduler() {
        super(Executors.newCachedThreadPool(threads("RxIo")), false);
    }
}
