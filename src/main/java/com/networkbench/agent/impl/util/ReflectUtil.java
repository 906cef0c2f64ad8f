package com.networkbench.agent.impl.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /** value of a declared field of the object's class or its superclasses */
    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static void setAccessible(Field field, AccessibleObject[] others) {
        field.setAccessible(true);
        AccessibleObject.setAccessible(others, true);
    }

    public static void setMethodsAccessible(Method[] methods) {
        AccessibleObject.setAccessible(methods, true);
    }

    public static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }
}
