package app.ui.dated;

import static org.junit.Assert.assertTrue;

import app.history.BaseActivity;
import app.productlist.ProductAdapterTest.HostActivity;
import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;
import com.libs.base.AppActivities;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import round.establishment.loose.safe.EstablishmentOccupy;
import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import timeline.TimelineAdapter;

@RunWith(RobolectricTestRunner.class)
public class DatedListFragmentTest {

    private BaseActivity host;

    @After
    public void leaveNoCurrentActivity() {
        AppActivities.getSingleton().popActivity(host);
    }

    @Test
    public void shortLoadMorePageEndsTheList() {
        ImageName.getApp().startFlag = false;
        host = Robolectric.buildActivity(HostActivity.class).create().get();
        DatedListFragment fragment = new DatedListFragment();
        fragment.listView = new HouseFun(host);
        fragment.animLayout = new SubPlus(host);
        fragment.adapter = new TimelineAdapter(host);
        EstablishmentOccupy firstPage = new EstablishmentOccupy();
        firstPage.add(new LapWorried());
        fragment.adapter.setData(firstPage);
        fragment.loadMode = 2;
        EstablishmentOccupy lastPage = new EstablishmentOccupy();
        lastPage.add(new LapWorried());

        fragment.handleResult(lastPage);

        assertTrue(fragment.listView.noMore);
    }
}
