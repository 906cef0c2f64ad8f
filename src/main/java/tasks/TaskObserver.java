package tasks;

import reactive.Disposable;
import reactive.StreamSubscriber;
import subscription.TaskSubscription;

/** Receives the result of a {@link task.PendingTask}; its subscription comes as a {@link TaskSubscription}. */
public interface TaskObserver<T> extends StreamSubscriber<T> {
    void onSubscribe(TaskSubscription d);

    @Override
    default void onSubscribe(Disposable d) {
        onSubscribe((TaskSubscription) d);
    }
}
