package app.raise.list;

import static org.junit.Assert.assertNull;

import app.api.ApiClient;
import app.net2.ResultCallback;
import com.base.common.GTConfig;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RaiseListFragmentTest {

    @After
    public void forgetStoredSettings() {
        GTConfig.sInstance = null;
    }

    @Test
    public void pollAnsweredAfterTheScreenLeftDoesNotPollAgain() {
        final List<ResultCallback> polls = new ArrayList<>();
        RaiseListFragment fragment = new RaiseListFragment();
        fragment.dataLoader = new ApiClient(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestWithIntMap(int page, ResultCallback callback) {
                polls.add(callback);
            }
        };
        GTConfig.instance().referralCode = "invite";
        fragment.loadPage();

        polls.get(0).onFailure("", "");

        assertNull(fragment.timerTask);
        fragment.onDestroy();
    }
}
