/*
 * Consumer whose accept may throw any checked exception.
 */
package callback2;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
