/*
 * Builds IntCondition tests; greaterThan(0) accepts counts of 1 or more and rejects 0 and
 * negatives.
 */
package app.storage;

public class ThresholdFactory {

    public static IntCondition greaterThan(final int i) {
        return new IntCondition() {
            @Override
            public boolean test(int in) {
                return in > i;
            }
        };
    }

}
