package com.networkbench.agent.impl.data.pages;

import static org.junit.Assert.assertFalse;

import com.networkbench.agent.impl.data.action.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewDataArrayTest {

    @Test
    public void quickPageIsNotSlow() {
        long entry = System.currentTimeMillis();
        PageInfo trace = new PageInfo(entry, -1, "page");
        trace.endTime = entry + 200;

        assertFalse(new ViewDataArray(0, "page", trace).isSlow());
    }
}
