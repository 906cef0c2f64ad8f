package app.text3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewUtilTest {

    @Test
    public void zeroOrEndlessIntervalRoundsToZero() {
        assertEquals(0f, ViewUtil.roundSignificant(0), 0f);
        assertEquals(0f, ViewUtil.roundSignificant(Double.POSITIVE_INFINITY), 0f);
    }
}
