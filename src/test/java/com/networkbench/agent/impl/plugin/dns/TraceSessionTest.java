package com.networkbench.agent.impl.plugin.dns;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import org.junit.Test;

public class TraceSessionTest {

    @Test
    public void hopReportsLossAsFractionAndTimesToOneDecimal() {
        TraceSession.TraceHop hop = new TraceSession.TraceHop();
        hop.ip = "127.0.0.1";
        hop.loss = "25";
        hop.sent = "3";
        hop.min = "1.26";
        hop.avg = "2.04";
        hop.max = "3.36";
        hop.stdDev = "0.5";
        hop.jitter = "0.44";

        JsonArray row = hop.toJsonArray();

        assertEquals(8, row.size());
        assertEquals("127.0.0.1", row.get(0).getAsString());
        assertEquals(0.25, row.get(1).getAsDouble(), 1e-9);
        assertEquals(3, row.get(2).getAsInt());
        assertEquals(1.3, row.get(3).getAsDouble(), 1e-9);
        assertEquals(2.0, row.get(4).getAsDouble(), 1e-9);
        assertEquals(3.4, row.get(5).getAsDouble(), 1e-9);
        assertEquals(0.5, row.get(6).getAsDouble(), 1e-9);
        assertEquals(0.4, row.get(7).getAsDouble(), 1e-9);
    }
}
