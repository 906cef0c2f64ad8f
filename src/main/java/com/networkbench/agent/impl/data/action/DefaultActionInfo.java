/*
 * Configures an ArrayBatch by setting its inherited label and arrayName fields to StringDecoder
 * constants at construction.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.batch.ArrayBatch;

import text.StringDecoder;

public class DefaultActionInfo extends ArrayBatch  {

    public DefaultActionInfo( ) {
        label = StringDecoder.decode("", "");
        arrayName = StringDecoder.decode("", "");
    }

}
