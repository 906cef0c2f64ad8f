package com.networkbench.agent.impl.profile;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.store.ProfileStore;
import com.networkbench.agent.impl.util.AgentConfig;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionDataCacheTest {

    @Test
    public void actionQueuedBeforeTheStoreIsNotStoredAgainAfterHarvest() throws Exception {
        AgentConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key", "host", 16383);
        ActionDataCache cache = ActionDataCache.getInstance();
        Field store = ActionDataCache.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(cache, null);
        cache.addAction("first", "c", null);
        cache.addAction("second", "c", null);
        cache.loadCachedData();
        cache.removeCachedData();
        cache.addAction("third", "c", null);
        assertEquals(1, ((ProfileStore) store.get(cache)).getAll().size());
    }
}
