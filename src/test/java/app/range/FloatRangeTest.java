package app.range;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FloatRangeTest {

    @Test
    public void bothEndsBelongToTheRange() {
        FloatRange range = new FloatRange(1f, 5f);
        assertTrue(range.contains(1f));
        assertTrue(range.contains(5f));
    }
}
