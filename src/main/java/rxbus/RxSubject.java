package rxbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import reactive.EventStream;
import reactive.EventSubscription;
import reactive.StreamSubscriber;

/** A stream that the program feeds by hand: every value emitted goes to the current subscribers. */
public class RxSubject<T> extends EventStream<T> {

    final List<Entry<T>> subscribers = new CopyOnWriteArrayList<>();

    @Override
    protected void subscribeActual(StreamSubscriber<? super T> s) {
        Entry<T> entry = new Entry<>(this, s);
        subscribers.add(entry);
        s.onSubscribe(entry);
    }

    public void emit(T value) {
        for (Entry<T> entry : subscribers) {
            if (!entry.disposed) {
                entry.down.onNext(value);
            }
        }
    }

    /** A view of this subject whose emit may be called from several threads at once. */
    public RxSubject<T> serialized() {
        final RxSubject<T> actual = this;
        return new RxSubject<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                actual.subscribe(s);
            }

            @Override
            public synchronized void emit(T value) {
                actual.emit(value);
            }
        };
    }

    static final class Entry<T> implements EventSubscription {
        final RxSubject<T> parent;
        final StreamSubscriber<? super T> down;
        volatile boolean disposed;

        Entry(RxSubject<T> parent, StreamSubscriber<? super T> down) {
            this.parent = parent;
            this.down = down;
        }

        @Override
        public void dispose() {
            disposed = true;
            parent.subscribers.remove(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
