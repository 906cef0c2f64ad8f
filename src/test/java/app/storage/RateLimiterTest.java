package app.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateLimiterTest {

    @Test
    public void recordedEventCountsOnlyWithinItsWindowUntilForgotten() {
        RateLimiter.init(RuntimeEnvironment.getApplication());
        assertFalse(RateLimiter.allowWithin(TimeUnit.DAYS, 1, "prompt"));
        RateLimiter.record("prompt");
        assertTrue(RateLimiter.allowWithin(TimeUnit.DAYS, 1, "prompt"));
        assertFalse(RateLimiter.checkWithin(TimeUnit.DAYS, 1, "prompt", ThresholdFactory.greaterThan(1)));
        RateLimiter.forget("prompt");
        assertFalse(RateLimiter.allowWithin(TimeUnit.DAYS, 1, "prompt"));
    }
}
