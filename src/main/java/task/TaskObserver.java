package task;

import reactive.StreamSubscriber;

/** Receives the result of a {@link PendingTask}. */
public interface TaskObserver<T> extends StreamSubscriber<T> {
}
