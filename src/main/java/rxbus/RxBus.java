package rxbus;

/** Creates the subjects the event bus sends its events through. */
public final class RxBus {
    private RxBus() {
    }

    public static <T> RxSubject<T> create() {
        return new RxSubject<>();
    }
}
