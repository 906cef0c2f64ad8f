package scheduling;

import java.util.concurrent.TimeUnit;

import reactive.Disposable;

/** A scheduler: runs tasks now or later on its threads, directly or through a worker that keeps their order. */
public abstract class Observable2 {

    public abstract TaskWorker createWorker();

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.MILLISECONDS);
    }

    public Disposable scheduleDirect(final Runnable run, long delay, TimeUnit unit) {
        final TaskWorker worker = createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    run.run();
                } finally {
                    worker.dispose();
                }
            }
        }, delay, unit);
        return worker;
    }

    /** Runs its tasks one after another; disposing it drops the tasks not yet run. */
    public abstract static class TaskWorker implements Disposable {

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.MILLISECONDS);
        }

        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);
    }
}
