/*
 * Stand-in for the SDK's manager registry: one instance of each manager type.
 */
package com.pdragon.common.managers;

import java.util.HashMap;
import java.util.Map;

public class DBTClient {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = managers.get(type);
        if (manager == null) {
            try {
                manager = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            managers.put(type, manager);
        }
        return type.cast(manager);
    }
}
