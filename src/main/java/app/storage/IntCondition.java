/*
 * A single-method test on an int, used to judge event counts.
 */
package app.storage;

public interface IntCondition {

    boolean test(int number);

}
