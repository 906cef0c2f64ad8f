package app.webview;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

public class DateUtilsTest {

    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void daysAcrossAClockChangeCountWholeDays() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Calendar before = Calendar.getInstance();
        before.set(2021, Calendar.MARCH, 13, 12, 0);
        Calendar after = Calendar.getInstance();
        after.set(2021, Calendar.MARCH, 15, 12, 0);

        assertEquals(2, DateUtils.daysBetweenCalendars(before, after));
    }
}
