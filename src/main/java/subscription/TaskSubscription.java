package subscription;

import reactive.Disposable;

/** The subscription a {@link tasks.TaskObserver} receives in onSubscribe. */
public interface TaskSubscription extends Disposable {
}
