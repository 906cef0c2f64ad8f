package app.ui.list;

import static org.junit.Assert.assertEquals;

import app.net2.ResultCallback;
import com.base.common.GTConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import network.ApiClient;
import okhttp3.Call;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterTest {

    @After
    public void forgetClientAndSettings() {
        ApiClient.instance = null;
        GTConfig.sInstance = null;
    }

    @Test
    public void hostListWaitsForALaterAnswerWhenAnEarlierHostFails() {
        final List<ResultCallback> requests = new ArrayList<>();
        ApiClient.instance = new ApiClient(RuntimeEnvironment.getApplication()) {
            @Override
            public <T> Call getWithHeader(String path, HashMap<String, String> params, String value, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        final int[] completed = {0};

        new ConfigUpdater(null).downloadAll(new JSONArray().put("http://a/").put("http://b/"), "", "host", () -> completed[0]++);
        requests.get(0).onFailure("", "");
        assertEquals(0, completed[0]);
        requests.get(1).onSuccess("");
        assertEquals(1, completed[0]);
        assertEquals(1, GTConfig.instance().getIntRaw("host", -1));
    }
}
