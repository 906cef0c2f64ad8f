package app.storage2;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {

    // Remote config (job 4): the JSON the updater saved is what the app loads next time.
    @Test
    public void savedConfigIsLoadedBack() throws Exception {
        FileStore.writeToBaseDir("configs_test.json", "{\"line\":2}");
        assertEquals(2, new JSONObject(FileStore.loadJson("configs_test.json")).getInt("line"));
    }

    // A damaged saved copy must not be used: the bundled asset of the same name is loaded instead.
    @Test
    public void damagedSavedConfigFallsBackToTheBundledAsset() throws Exception {
        FileStore.writeToBaseDir("configs_prd.json", "{\"line\":");
        assertEquals(FileStore.readAsset("configs_prd.json"), FileStore.loadJson("configs_prd.json"));
    }
}
