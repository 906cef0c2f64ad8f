package reactive;

/** Receives the events of an {@link EventStream}. */
public interface StreamSubscriber<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
