/*
 * Single-argument function whose apply may throw any checked exception.
 */
package callback2;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
