package app.task5;

import static org.junit.Assert.assertEquals;

import com.base.common.GTConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskHelperTest {

    @After
    public void forgetStoredSettings() {
        GTConfig.sInstance = null;
    }

    @Test
    public void claimedFlagIsReadFromItsOwnKeyOnly() {
        GTConfig.instance().commitString(GTConfig.instance().valueQ, "{\"other\":\"x\"}");
        assertEquals("daily", TaskHelper.saveFlagValue("task", "daily"));
    }
}
