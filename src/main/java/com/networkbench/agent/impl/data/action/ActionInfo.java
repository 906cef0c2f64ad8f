/*
 * Holds a label plus an index and a count that both default to -1, and renders all three as a JSON
 * object string whose values are strings.
 */
package com.networkbench.agent.impl.data.action;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

public class ActionInfo {

    private String label = "";

    private int index = -1;

    private int count = -1;


    public String toJson() {

        JsonObject jo = new JsonObject();
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(label));
        // The numbers are written as JSON strings, so an unset index becomes "-1" rather than the
        // number -1.
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(String.valueOf(index)));
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(String.valueOf(count)));

        return jo.toString();

    }
}
