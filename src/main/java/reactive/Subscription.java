/*
 * Lets a subscriber ask for n more items or stop receiving.
 */
package reactive;

public interface Subscription {
    void request(long n);
    void cancel();
}
