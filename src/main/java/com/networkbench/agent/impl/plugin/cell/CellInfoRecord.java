/*
 * Holds one cell's fields as filled by CellInfoCollector and serialises them into a Gson
 * JsonObject for harvesting. Before writing, asJsonObject checks the stored operator against a
 * code rebuilt from mcc and mnc. It overwrites the operator when the two differ or the operator is
 * not numeric.
 */
package com.networkbench.agent.impl.plugin.cell;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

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

        // the operator code is mcc followed by the (at least two-digit) mnc
        String operatorCode = mcc + (mnc < 10 ? "0" : "") + mnc;
        try {
            // the reported operator must match that code, otherwise it is replaced
            int zonNetCode = Integer.valueOf(networkOperator);
            // The comparison is numeric: with mcc 460 and mnc 1 the code is 46001, so an operator
            // of 46001 is kept and 46002 is replaced.
            if (zonNetCode != Integer.valueOf(operatorCode)) {
                networkOperator = operatorCode;
            }
        } catch (Throwable e) {
            // Reached when networkOperator is empty or not a number, e.g. after normalizeRecord
            // blanked it for an unregistered cell. The field itself is changed, so later reads see
            // the rebuilt code.
            networkOperator = operatorCode;

        }

        // Ten properties are written in a fixed order; the null check guards only the operator
        // string.
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(registered));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(networkType));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(networkOperator == null ? "" : networkOperator));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(mcc));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(mnc));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(cellId));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(pci));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(earfcn));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(signalLevel));
        cellInfoRecord.add(StringDecoder.decode("", ""), new JsonPrimitive(signalQuality));

        return cellInfoRecord;
    }
}
