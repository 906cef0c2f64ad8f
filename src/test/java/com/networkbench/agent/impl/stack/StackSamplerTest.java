package com.networkbench.agent.impl.stack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StackSamplerTest {

    @Test
    public void samplesOutsideTheRequestedWindowAreLeftOut() throws Exception {
        StackSampler sampler = new StackSampler(10, Thread.currentThread());
        sampler.start();
        Thread.sleep(200);
        long now = System.currentTimeMillis();
        assertFalse(sampler.getSamples(0, now).isEmpty());
        assertTrue(sampler.getSamples(now + 60000, now + 120000).isEmpty());
    }
}
