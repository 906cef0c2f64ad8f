package com.networkbench.agent.impl.plugin.logan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateRangeCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rangeEndingBeforeItStartsGivesNoDates() {
        DateRangeCache cache = new DateRangeCache(2000L, 1000L, new HashMap<String, Long>(), tmp.getRoot().getPath());
        assertEquals(0, cache.listDates().length);
    }

    @Test
    public void withoutKnownDatesTheEndDayIsUsedAndItsCacheFileCreated() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 15, 30, 10);
        long end = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        File dir = new File(tmp.getRoot(), "logs");

        DateRangeCache cache = new DateRangeCache(end - 3600_000L, end, new HashMap<String, Long>(), dir.getPath());

        assertEquals(1, cache.listDates().length);
        assertTrue(new File(dir, String.valueOf(c.getTimeInMillis())).isFile());
    }
}
