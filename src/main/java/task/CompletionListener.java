package task;

/** Told by a {@link TaskRunner#create} job when it has finished. */
public interface CompletionListener<T> {
    void onComplete();
}
