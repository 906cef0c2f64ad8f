/*
 * Source of items of type T that pushes them to a subscriber.
 */
package reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
