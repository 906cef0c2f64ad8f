/*
 * Supplies a placeholder DataItem built from fixed decoded strings. Its index is -1, so its JSON
 * omits the index, and a fixed detail replaces the empty default.
 */
package com.networkbench.agent.impl.data.pages;

import text.StringDecoder;

public class DefaultDataItem extends DataItem {
    private final static String startName = StringDecoder.decode("", "");
    private final static String endName = StringDecoder.decode("", "");

    private final static String category = StringDecoder.decode("", "");
    private final static String source = StringDecoder.decode("", "");

    public DefaultDataItem() {
        super(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), -1);
        this.detail = StringDecoder.decode("", "");
    }
}
