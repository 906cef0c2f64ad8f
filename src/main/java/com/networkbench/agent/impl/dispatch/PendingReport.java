/*
 * Mutable Report holding an event type, a timestamp and a map of named JSON objects. The type is
 * set on construction and the timestamp stays 0 until setTimestamp is called. attributes begins as
 * an empty map, which setAttributes replaces by reference. toString joins type and timestamp with
 * decoded labels.
 */
package com.networkbench.agent.impl.dispatch;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import text.StringDecoder;

import java.util.HashMap;

//消息载体，又称为事件

public class PendingReport implements Report {
    public static final Logger LOG = LoggerFactory.getLogger();
    private EventType type;
    private long timestamp;
    public HashMap<String,JsonObject> attributes;

    public PendingReport(EventType type) {
        setType(type);
        this.attributes = new HashMap<String, JsonObject>();
    }

     public void setType(EventType type){
        this.type = type;
    }

     public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

     @Override
     public EventType getType(){
        return this.type;

    }
     public void setAttributes(HashMap<String,JsonObject> attributes){
        this.attributes = attributes;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.type + "''" + StringDecoder.decode("", "") + this.timestamp + '}';
    }
}
