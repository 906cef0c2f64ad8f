package com.networkbench.agent.impl.plugin.cell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CellInfoRecordTest {

    @Test
    public void matchingOperatorCodeIsKept() {
        CellInfoRecord record = new CellInfoRecord();
        record.registered = true;
        record.networkOperator = "46001";
        record.mcc = 460;
        record.mnc = 1;

        record.asJsonObject();

        assertEquals("46001", record.networkOperator);
    }
}
