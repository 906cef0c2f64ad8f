package reactive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import callback2.ThrowingConsumer;
import callback2.ThrowingFunction;
import callback2.ThrowingPredicate;
import errors.RxPlugins;
import scheduling.Observable2;

/**
 * A stream of events: values, then an error or completion. Operators build new streams on top of it;
 * nothing runs until a subscriber subscribes.
 */
public abstract class EventStream<T> {

    protected abstract void subscribeActual(StreamSubscriber<? super T> s);

    public final void subscribe(StreamSubscriber<? super T> s) {
        try {
            subscribeActual(s);
        } catch (Throwable e) {
            RxPlugins.onError(e);
        }
    }

    /** Calls {@code onNext} for every value; errors go to {@link RxPlugins#onError}. */
    public final EventSubscription subscribe(final ThrowingConsumer<? super T> onNext) {
        ConsumerSubscriber<T> s = new ConsumerSubscriber<>(onNext);
        subscribe(s);
        return s;
    }

    // ---------- sources ----------

    public static <T> EventStream<T> just(final T value) {
        return new EventStream<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                Flag d = new Flag();
                s.onSubscribe(d);
                if (!d.disposed) {
                    s.onNext(value);
                }
                if (!d.disposed) {
                    s.onComplete();
                }
            }
        };
    }

    public static <T> EventStream<T> fromIterable(final Iterable<? extends T> items) {
        return new EventStream<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                Flag d = new Flag();
                s.onSubscribe(d);
                for (T item : items) {
                    if (d.disposed) {
                        return;
                    }
                    s.onNext(item);
                }
                if (!d.disposed) {
                    s.onComplete();
                }
            }
        };
    }

    /** Runs all sources at once; completes when all have completed. */
    public static <T> EventStream<T> merge(Iterable<? extends EventStream<? extends T>> sources) {
        return EventStream.<EventStream<? extends T>>fromIterable(sources)
                .flatMap(new ThrowingFunction<EventStream<? extends T>, EventStream<? extends T>>() {
                    @Override
                    public EventStream<? extends T> apply(EventStream<? extends T> source) {
                        return source;
                    }
                });
    }

    // ---------- operators ----------

    public final EventStream<T> filter(final ThrowingPredicate<? super T> predicate) {
        final EventStream<T> source = this;
        return new EventStream<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                source.subscribe(new Link<T, T>(s) {
                    @Override
                    public void onNext(T t) {
                        if (disposed) {
                            return;
                        }
                        boolean pass;
                        try {
                            pass = predicate.test(t);
                        } catch (Throwable e) {
                            fail(e);
                            return;
                        }
                        if (pass) {
                            down.onNext(t);
                        }
                    }
                });
            }
        };
    }

    public final <R> EventStream<R> map(final ThrowingFunction<? super T, ? extends R> mapper) {
        final EventStream<T> source = this;
        return new EventStream<R>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super R> s) {
                source.subscribe(new Link<T, R>(s) {
                    @Override
                    public void onNext(T t) {
                        if (disposed) {
                            return;
                        }
                        R r;
                        try {
                            r = mapper.apply(t);
                        } catch (Throwable e) {
                            fail(e);
                            return;
                        }
                        down.onNext(r);
                    }
                });
            }
        };
    }

    public final <R> EventStream<R> cast(final Class<R> type) {
        return map(new ThrowingFunction<T, R>() {
            @Override
            public R apply(T t) {
                return type.cast(t);
            }
        });
    }

    public final <R> EventStream<R> ofType(final Class<R> type) {
        return filter(new ThrowingPredicate<T>() {
            @Override
            public boolean test(T t) {
                return type.isInstance(t);
            }
        }).cast(type);
    }

    public final EventStream<T> mergeWith(EventStream<? extends T> other) {
        return merge(Arrays.<EventStream<? extends T>>asList(this, other));
    }

    /** Maps every value to a stream and merges them; completes when this and all inner streams have. */
    public final <R> EventStream<R> flatMap(final ThrowingFunction<? super T, ? extends EventStream<? extends R>> mapper) {
        final EventStream<T> source = this;
        return new EventStream<R>() {
            @Override
            protected void subscribeActual(final StreamSubscriber<? super R> s) {
                source.subscribe(new Link<T, R>(s) {
                    final AtomicInteger active = new AtomicInteger(1);
                    final List<Disposable> inners = new CopyOnWriteArrayList<>();

                    @Override
                    public void onNext(T t) {
                        if (disposed) {
                            return;
                        }
                        EventStream<? extends R> inner;
                        try {
                            inner = mapper.apply(t);
                        } catch (Throwable e) {
                            fail(e);
                            return;
                        }
                        active.incrementAndGet();
                        inner.subscribe(new StreamSubscriber<R>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                inners.add(d);
                            }

                            @Override
                            public void onNext(R r) {
                                synchronized (s) {
                                    if (!disposed) {
                                        s.onNext(r);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                fail(e);
                            }

                            @Override
                            public void onComplete() {
                                innerDone();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        innerDone();
                    }

                    void innerDone() {
                        if (active.decrementAndGet() == 0) {
                            synchronized (s) {
                                if (!disposed) {
                                    disposed = true;
                                    s.onComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void dispose() {
                        super.dispose();
                        for (Disposable d : inners) {
                            d.dispose();
                        }
                    }
                });
            }
        };
    }

    /** Subscribes to this stream on the given scheduler. */
    public final EventStream<T> subscribeOn(final Observable2 scheduler) {
        final EventStream<T> source = this;
        return new EventStream<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                final Link<T, T> link = new Link<T, T>(s) {
                    @Override
                    public void onNext(T t) {
                        if (!disposed) {
                            down.onNext(t);
                        }
                    }
                };
                link.task = scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (!link.disposed) {
                            source.subscribe(link);
                        }
                    }
                }, 0L, TimeUnit.MILLISECONDS);
            }
        };
    }

    /** Delivers the events on the given scheduler, in order. */
    public final EventStream<T> observeOn(final Observable2 scheduler) {
        final EventStream<T> source = this;
        return new EventStream<T>() {
            @Override
            protected void subscribeActual(StreamSubscriber<? super T> s) {
                source.subscribe(new ObserveOn<T>(s, scheduler.createWorker()));
            }
        };
    }

    /** One upstream subscription shared by all current subscribers. */
    public final EventStream<T> share() {
        return new Share<>(this);
    }

    // ---------- internals ----------

    static final class Flag implements EventSubscription {
        volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Subscribes to an upstream and forwards to {@code down}; is the downstream's subscription. */
    abstract static class Link<T, R> implements StreamSubscriber<T>, EventSubscription {
        final StreamSubscriber<? super R> down;
        volatile Disposable up;
        volatile Disposable task;
        volatile boolean disposed;

        Link(StreamSubscriber<? super R> down) {
            this.down = down;
        }

        @Override
        public void onSubscribe(Disposable d) {
            up = d;
            down.onSubscribe(this);
        }

        @Override
        public void onError(Throwable e) {
            if (disposed) {
                RxPlugins.onError(e);
                return;
            }
            disposed = true;
            down.onError(e);
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                down.onComplete();
            }
        }

        void fail(Throwable e) {
            dispose();
            synchronized (down) {
                down.onError(e);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable d = up;
            if (d != null) {
                d.dispose();
            }
            Disposable t = task;
            if (t != null) {
                t.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class ConsumerSubscriber<T> implements StreamSubscriber<T>, EventSubscription {
        final ThrowingConsumer<? super T> onNext;
        volatile Disposable up;
        volatile boolean disposed;

        ConsumerSubscriber(ThrowingConsumer<? super T> onNext) {
            this.onNext = onNext;
        }

        @Override
        public void onSubscribe(Disposable d) {
            up = d;
            if (disposed) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (disposed) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                dispose();
                RxPlugins.onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            disposed = true;
            RxPlugins.onError(e);
        }

        @Override
        public void onComplete() {
            disposed = true;
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable d = up;
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class ObserveOn<T> extends Link<T, T> implements Runnable {
        final Observable2.TaskWorker worker;
        final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
        final AtomicInteger wip = new AtomicInteger();
        volatile boolean done;
        volatile Throwable error;

        ObserveOn(StreamSubscriber<? super T> down, Observable2.TaskWorker worker) {
            super(down);
            this.worker = worker;
        }

        @Override
        public void onNext(T t) {
            if (!disposed && !done) {
                queue.offer(t == null ? NULL : t);
                drainLater();
            }
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
            drainLater();
        }

        @Override
        public void onComplete() {
            done = true;
            drainLater();
        }

        void drainLater() {
            if (wip.getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                Object o;
                while ((o = queue.poll()) != null) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    down.onNext(o == NULL ? null : (T) o);
                }
                if (done && !disposed) {
                    disposed = true;
                    worker.dispose();
                    if (error != null) {
                        down.onError(error);
                    } else {
                        down.onComplete();
                    }
                    return;
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            worker.dispose();
        }

        static final Object NULL = new Object();
    }

    static final class Share<T> extends EventStream<T> implements StreamSubscriber<T> {
        final EventStream<T> source;
        final List<Inner<T>> subscribers = new CopyOnWriteArrayList<>();
        Disposable upstream;
        boolean connected;

        Share(EventStream<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(StreamSubscriber<? super T> s) {
            Inner<T> inner = new Inner<>(this, s);
            s.onSubscribe(inner);
            boolean connect;
            synchronized (this) {
                subscribers.add(inner);
                connect = !connected;
                connected = true;
            }
            if (connect) {
                source.subscribe(this);
            }
        }

        void remove(Inner<T> inner) {
            Disposable up = null;
            synchronized (this) {
                subscribers.remove(inner);
                if (subscribers.isEmpty() && connected) {
                    connected = false;
                    up = upstream;
                    upstream = null;
                }
            }
            if (up != null) {
                up.dispose();
            }
        }

        @Override
        public synchronized void onSubscribe(Disposable d) {
            upstream = d;
        }

        @Override
        public void onNext(T t) {
            for (Inner<T> inner : subscribers) {
                inner.down.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            for (Inner<T> inner : terminate()) {
                inner.down.onError(e);
            }
        }

        @Override
        public void onComplete() {
            for (Inner<T> inner : terminate()) {
                inner.down.onComplete();
            }
        }

        synchronized List<Inner<T>> terminate() {
            List<Inner<T>> list = new ArrayList<>(subscribers);
            subscribers.clear();
            connected = false;
            upstream = null;
            return list;
        }
    }

    static final class Inner<T> implements EventSubscription {
        final Share<T> parent;
        final StreamSubscriber<? super T> down;
        volatile boolean disposed;

        Inner(Share<T> parent, StreamSubscriber<? super T> down) {
            this.parent = parent;
            this.down = down;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
