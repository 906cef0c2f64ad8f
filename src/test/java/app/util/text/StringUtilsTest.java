package app.util.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void equalStringsCompareEqualAndPrefixesOrderTheSameBothWays() {
        assertEquals(0, StringUtils.compareString("2024", "2024"));
        assertEquals(-Integer.signum(StringUtils.compareString("2024", "20241")),
                Integer.signum(StringUtils.compareString("20241", "2024")));
    }
}
