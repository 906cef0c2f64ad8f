package app.reactive;

import reactive.StreamSubscriber;

/** Hands a queued item to a subscriber: a Throwable ends the stream with that error, anything else is a value. */
public final class TradeDialog {

    /** Returns true when the item ended the stream. */
    @SuppressWarnings("unchecked")
    public static <U> boolean dispatch(Object value, StreamSubscriber<? super U> subscriber) {
        if (value instanceof Throwable) {
            subscriber.onError((Throwable) value);
            return true;
        }
        subscriber.onNext((U) value);
        return false;
    }
}
