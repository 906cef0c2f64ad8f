package start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void shellLauncherReachesItsMainScreen() throws Exception {
        assertEquals("com.melnorix.mktapp.ui.activity.FBHJMainActivity",
                Launcher.run("FBHJMainActivity").getClass().getName());
    }
}
