package workers;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import disposal.EmptyDisposable;
import errors.RxPlugins;
import reactive.Disposable;
import scheduling.Observable2;

/** Runs tasks on an {@link Executor}; each worker hands its tasks to the executor one at a time, in order. */
public class ExecutorScheduler extends Observable2 {

    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(threads("RxTimer"));

    final Executor executor;
    final boolean interruptible;

    public ExecutorScheduler(Executor executor, boolean interruptible) {
        this.executor = executor;
        this.interruptible = interruptible;
    }

    static ThreadFactory threads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    @Override
    public TaskWorker createWorker() {
        return new ExecutorWorker(executor, interruptible);
    }

    static final class ExecutorWorker extends TaskWorker implements Runnable {
        final Executor executor;
        final boolean interruptible;
        final ConcurrentLinkedQueue<Task> queue = new ConcurrentLinkedQueue<>();
        final AtomicInteger wip = new AtomicInteger();
        volatile boolean disposed;

        ExecutorWorker(Executor executor, boolean interruptible) {
            this.executor = executor;
            this.interruptible = interruptible;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.get();
            }
            final Task task = new Task(RxPlugins.onSchedule(run), interruptible);
            if (delay <= 0) {
                enqueue(task);
            } else {
                task.timer = TIMER.schedule(new Runnable() {
                    @Override
                    public void run() {
                        enqueue(task);
                    }
                }, delay, unit);
            }
            return task;
        }

        void enqueue(Task task) {
            if (disposed) {
                return;
            }
            queue.offer(task);
            if (wip.getAndIncrement() == 0) {
                executor.execute(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                Task t;
                while ((t = queue.poll()) != null) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    t.run();
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            queue.clear();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class Task implements Runnable, Disposable {
        final Runnable run;
        final boolean interruptible;
        volatile boolean disposed;
        volatile Future<?> timer;

        Task(Runnable run, boolean interruptible) {
            this.run = run;
            this.interruptible = interruptible;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            try {
                run.run();
            } catch (Throwable e) {
                RxPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Future<?> f = timer;
            if (f != null) {
                f.cancel(interruptible);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
