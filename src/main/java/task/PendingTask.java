package task;

import reactive.EventStream;
import reactive.StreamSubscriber;

/** A job made by {@link TaskRunner}; it runs when subscribed to. */
public class PendingTask<T> extends EventStream<T> {
    final EventStream<T> source;

    PendingTask(EventStream<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(StreamSubscriber<? super T> s) {
        source.subscribe(s);
    }
}
