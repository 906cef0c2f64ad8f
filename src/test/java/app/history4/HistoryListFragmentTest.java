package app.history4;

import static org.junit.Assert.assertEquals;

import android.view.View;
import cookie.assistance.narrow.HouseFun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryListFragmentTest {

    @Test
    public void listGivesWayToTheNetworkErrorWhenTheBaseFindsNoNetwork() {
        HistoryListFragment page = HistoryListFragment.newInstance("");
        page.listView = new HouseFun(RuntimeEnvironment.getApplication());

        page.onNetworkChanged(true);
        assertEquals(View.VISIBLE, page.listView.getVisibility());

        page.onNetworkChanged(false);
        assertEquals(View.GONE, page.listView.getVisibility());
    }
}
