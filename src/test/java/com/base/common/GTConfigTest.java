package com.base.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GTConfigTest {

    @After
    public void forgetStoredSettings() {
        GTConfig.sInstance = null;
    }

    @Test
    public void indexedValuesKeepEveryIndexInTheirList() {
        GTConfig config = GTConfig.instance();

        config.appendIndexedValue(1, "lot", "lots", "0.1");
        config.appendIndexedValue(2, "lot", "lots", "0.2");

        assertEquals("12", config.getRawString(config.keySuffix + "lots" + config.state));
    }
}
