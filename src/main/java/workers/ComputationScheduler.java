package workers;

import java.util.concurrent.Executors;

/** A fixed pool with one thread per processor, for computation work. */
public final class ComputationScheduler extends ExecutorScheduler {
    public ComputationScheduler() {
        super(Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()),
                threads("RxComputation")), false);
    }
}
