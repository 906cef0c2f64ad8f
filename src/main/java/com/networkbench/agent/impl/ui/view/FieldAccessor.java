/*
 * Wraps an object by reading one declared field from it reflectively, even a private one, and
 * keeping that field's value as target.
 */
package com.networkbench.agent.impl.ui.view;

import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

import java.lang.reflect.Field;

public class FieldAccessor {
    private static final String TAG = StringDecoder.decode("", "");
    private Object target;

    public FieldAccessor(Object target) {
        this.target = getFieldValue(target, StringDecoder.decode("", ""));
    }

    private Object getFieldValue(Object instance, String fieldName) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; a
            // missing field or a null instance is caught, logged and gives null.
            Field field = instance.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (Exception e) {
            AgentLog.log(TAG, StringDecoder.decode("", ""), e);
            return null;
        }
    }
}
