package com.networkbench.agent.impl.plugin.cell;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class CellInfoRecord extends HarvestableObject {

    public boolean registered = false;
    public int networkType;
    public String networkOperator = "";
    public int mcc;
    public int mnc;
    public int cellId;
    public int pci;
    public int earfcn;
    public int signalLevel;
    public int signalQuality;

    @Override
    public JsonObject asJsonObject() {
        JsonObject cellInfoRecord = new JsonObject();

        try {
            // the reported operator must match mcc + mnc, otherwise it is replaced
            int zonNetCode = Integer.valueOf(networkOperator);
            if (zonNetCode != mcc + mnc) {
                networkOperator = String.valueOf(mcc + mnc);
            }
        } catch (Throwable e) {
            networkOperator = String.valueOf(mcc + mnc);

        }

        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(registered));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(networkType));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(networkOperator == null ? "" : networkOperator));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(mcc));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(mnc));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(cellId));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(pci));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(earfcn));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(signalLevel));
        cellInfoRecord.add(dd.a_2.a("", ""), new JsonPrimitive(signalQuality));

        return cellInfoRecord;
    }
}
