package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void userInfoGoesOnlyToPagesOnTheOpenedHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        WebViewFragment fragment = new WebViewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        WebViewFragment.JsBridge bridge = fragment.new JsBridge(fragment);
        fragment.url = "https://h5.localhost/activity?id=1";

        fragment.loadedUrl = "https://h5.localhost/activity/rules";
        assertNotEquals("", bridge.getUserInfo());

        fragment.loadedUrl = "https://elsewhere.localhost/page";
        assertEquals("", bridge.getUserInfo());
    }
}
