/*
 * Models one task entry read from JSON: name, url, version, an optional extras object and a token,
 * plus an atomic active flag and a validity flag. parse sets validity from whether a token is
 * present. TaskConfig reads both flags when it prunes and resets tasks.
 */
package com.networkbench.agent.impl.data.task;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import text.StringDecoder;

public class TaskItem {
    public String name;
    public String url;
    public String version;
    public JSONObject extras;
    public String token;

    /**
     * AtomicBoolean lets the flag be set and read from different threads without locking.
     */
    private AtomicBoolean active = new AtomicBoolean(false);

    private boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void setActive(boolean actived) {
        active.set(actived);
    }

    /**
     * Returns true whenever reading finishes without throwing, even when the token is missing.
     * optString yields empty strings for absent keys, so name, url and version end up non-null.
     * The explicit null default for the token is what lets a missing token be told apart from an
     * empty one.
     */
    public boolean parse(JSONObject j) {
        try {
            name = j.optString(StringDecoder.decode("", ""));
            url = j.optString(StringDecoder.decode("", ""));
            version = j.optString(StringDecoder.decode("", ""));
            extras = j.optJSONObject(StringDecoder.decode("", ""));
            try {
                token = j.optString(StringDecoder.decode("", ""), null);
            } catch (Throwable t) {
            }
            // a task without token is invalid, one with token gets a name suffix
            if (token == null) {
                valid = false;
                token = "";
            } else {
                name = name + StringDecoder.decode("", "");
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isActive() {
        return active.get();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + url + '\'' +
                StringDecoder.decode("", "") + version + '\'' +
                StringDecoder.decode("", "") + extras +
                StringDecoder.decode("", "") + token + '\'' +
                '}';
    }
}
