/*
 * Predicate whose test may throw any checked exception.
 */
package callback2;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
