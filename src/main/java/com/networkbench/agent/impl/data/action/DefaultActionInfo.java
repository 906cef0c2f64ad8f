package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.batch.ArrayBatch;

import decoder.StringDecoder;

public class DefaultActionInfo extends ArrayBatch  {

    public DefaultActionInfo( ) {
        label = StringDecoder.decode("", "");
        arrayName = StringDecoder.decode("", "");
    }

}
