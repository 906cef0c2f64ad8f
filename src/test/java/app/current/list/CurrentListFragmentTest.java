package app.current.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.productlist.ProductAdapterTest.HostActivity;
import cookie.assistance.narrow.HouseFun;
import com.libs.base.AppActivities;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

@RunWith(RobolectricTestRunner.class)
public class CurrentListFragmentTest {

    private BaseActivity host;

    @After
    public void leaveNoCurrentActivity() {
        AppActivities.getSingleton().popActivity(host);
    }

    @Test
    public void failedFirstPageEndsTheRefreshAndShowsTheError() {
        ImageName.getApp().startFlag = false;
        host = Robolectric.buildActivity(HostActivity.class).create().get();
        CurrentListFragment fragment = new CurrentListFragment();
        fragment.listView = new HouseFun(host);
        fragment.listView.refreshing = true;
        fragment.netErrorLayout = new LoveHerself(host);
        fragment.netErrorLayout.setVisibility(View.GONE);
        fragment.animLayout = new SubPlus(host);
        fragment.emptyLayout = new View(host);
        fragment.emptyTitle = new TextView(host);
        fragment.dataLoader = new ApiClient(host) {
            @Override
            public void queryInfo(Activity activity, int page, ResultCallback callback) {
                callback.onFailure("500", "");
            }
        };

        fragment.requestPage(fragment.firstPage);

        assertFalse(fragment.listView.refreshing);
        assertEquals(View.VISIBLE, fragment.netErrorLayout.getVisibility());
    }
}
