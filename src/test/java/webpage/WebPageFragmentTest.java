package webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    @Test
    public void userInfoGoesOnlyToPagesOnTheOpenedHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        WebPageFragment fragment = new WebPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        WebPageFragment.JsBridge bridge = fragment.new JsBridge(fragment);
        fragment.startUrl = "https://h5.localhost/deposit?id=1";

        fragment.lastUrl = "https://h5.localhost/deposit/result";
        assertNotEquals("", bridge.getUserInfo());

        fragment.lastUrl = "https://elsewhere.localhost/page";
        assertEquals("", bridge.getUserInfo());
    }
}
