package task;

import java.util.concurrent.atomic.AtomicBoolean;

import reactive.EventStream;
import reactive.StreamSubscriber;

/** Makes {@link PendingTask}s. */
public final class TaskRunner {

    /** A job that is given a listener and calls its onComplete when done. */
    public interface Job<T> {
        void run(CompletionListener<T> listener) throws Exception;
    }

    private TaskRunner() {
    }

    public static <T> PendingTask<T> just(T value) {
        return new PendingTask<>(EventStream.just(value));
    }

    /** Runs {@code job} on subscription; the task completes when the job calls onComplete, fails when it throws. */
    public static <T> PendingTask<T> create(final Job<T> job) {
        return new PendingTask<>(new EventStream<T>() {
            @Override
            protected void subscribeActual(final StreamSubscriber<? super T> s) {
                final AtomicBoolean done = new AtomicBoolean();
                s.onSubscribe(new reactive.EventSubscription() {
                    @Override
                    public void dispose() {
                        done.set(true);
                    }

                    @Override
                    public boolean isDisposed() {
                        return done.get();
                    }
                });
                try {
                    job.run(new CompletionListener<T>() {
                        @Override
                        public void onComplete() {
                            if (done.compareAndSet(false, true)) {
                                s.onComplete();
                            }
                        }
                    });
                } catch (Exception e) {
                    if (done.compareAndSet(false, true)) {
                        s.onError(e);
                    }
                }
            }
        });
    }

    /** Runs all tasks at once; completes when all have completed. */
    public static <T> PendingTask<T> merge(Iterable<? extends EventStream<? extends T>> tasks) {
        return new PendingTask<>(EventStream.<T>merge(tasks));
    }
}
