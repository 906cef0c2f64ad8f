/*
 * Two-argument function whose apply may throw any checked exception.
 */
package callback2;

public interface ThrowingBiFunction<T, U, R> {
    R apply(T t, U u) throws Exception;
}
