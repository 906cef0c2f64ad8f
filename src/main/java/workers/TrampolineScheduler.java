package workers;

import java.util.concurrent.Executor;

/** Runs tasks on the thread that schedules them (delayed ones on the timer thread), queued behind any running task. */
public final class TrampolineScheduler extends ExecutorScheduler {
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler instance() {
        return INSTANCE;
    }

    private TrampolineScheduler() {
        super(new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        }, false);
    }
}
