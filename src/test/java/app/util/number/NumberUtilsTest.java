package app.util.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    // Trading calculator (job 42): P/L = price difference x lots x contract unit / rate, margin = lots x deposit.
    @Test
    public void calculatorProfitAndMarginComeOutInCentsWithoutFloatDrift() {
        assertEquals("900.00", NumberUtils.multiplyDivide(1.2345 - 1.2300, 2, 100000, 1));
        assertEquals("-900.00", NumberUtils.multiplyDivide(1.2300 - 1.2345, 2, 100000, 1));
        assertEquals("16.67", NumberUtils.multiplyDivide(0.5, 1, 100, 3));
        assertEquals("0.12", NumberUtils.multiplyDivide(1, 1, 1, 8.05));
        assertEquals("62.50", NumberUtils.multiplyAll(0.5, 1, 100, 1.25));
        assertEquals("2001.00", NumberUtils.multiply2(2, 1000.5));
        assertEquals("0.13", NumberUtils.multiply2(0.125, 1));
    }

    // Deposit bonus sums and balance gaps must not show binary-fraction noise.
    @Test
    public void sumsAndDifferencesAreExactDecimals() {
        assertEquals(0.3, NumberUtils.add2(0.1, 0.2), 0.0);
        assertEquals(0.9, NumberUtils.subtract2(1.1, 0.2), 0.0);
        assertEquals(0.3f, NumberUtils.addFloat(0.1f, 0.2f), 0.0f);
        assertEquals(0.9f, NumberUtils.subtractFloat(1.1f, 0.2f), 0.0f);
    }

    // Price range checks (chart ranges, indicator parameter limits, lot steps) compare at a given precision.
    @Test
    public void comparisonsIgnoreDigitsBeyondThePrecision() {
        assertTrue(NumberUtils.equalsAtPrecision(1.004, 1.0, 2));
        assertFalse(NumberUtils.equalsAtPrecision(1.006, 1.0, 2));
        assertTrue(NumberUtils.greaterThanAtPrecision(1.006, 1.0, 2));
        assertFalse(NumberUtils.greaterThanAtPrecision(1.004, 1.0, 2));
        assertTrue(NumberUtils.lessThanAtPrecision(0.994, 1.0, 2));
        assertFalse(NumberUtils.lessThanAtPrecision(0.996, 1.0, 2));
        assertTrue(NumberUtils.lessThanAtPrecision(1.2344, 1.2345, 4));
    }

    @Test
    public void signAndZeroUseATinyTolerance() {
        assertTrue(NumberUtils.isZero(1e-11));
        assertFalse(NumberUtils.isZero(-1e-9));
        assertEquals(-1, NumberUtils.signum(-0.5));
        assertEquals(0, NumberUtils.signum(0.0));
        assertEquals(1, NumberUtils.signum(2.0));
    }
}
