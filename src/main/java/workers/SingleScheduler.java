package workers;

import java.util.concurrent.Executors;

/** One shared thread: every task runs on it, in order. */
public final class SingleScheduler extends ExecutorScheduler {
    public SingleScheduler() {
        super(Executors.newSingleThreadExecutor(threads("RxSingle")), false);
    }
}
