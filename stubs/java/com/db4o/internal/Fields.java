/*
 * Stand-in for db4o (not served by any registry): reflective field access of the stand-in, for
 * SODA descend, query by example and reloading stored objects on rollback/refresh.
 */
package com.db4o.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class Fields {

    /** Result of reading a field the object's class does not have. */
    static final Object MISSING = new Object();

    private Fields() {
    }

    static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object read(Object obj, String name) {
        Field f = find(obj.getClass(), name);
        if (f == null) {
            return MISSING;
        }
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            return MISSING;
        }
    }

    private static boolean persistent(Field f) {
        int m = f.getModifiers();
        return !Modifier.isStatic(m) && !Modifier.isTransient(m);
    }

    /**
     * Copies the persistent fields of a reloaded copy into the instance the application holds;
     * references to reloaded stored objects (direct or as List elements) are replaced by the held
     * instances. Returns false when a field cannot be set.
     */
    @SuppressWarnings("unchecked")
    static boolean copy(Object from, Object to, Map<Object, Object> heldInstances) {
        try {
            for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!persistent(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(from);
                    if (heldInstances.containsKey(value)) {
                        value = heldInstances.get(value);
                    } else if (value instanceof List) {
                        List<Object> list = (List<Object>) value;
                        for (int i = 0; i < list.size(); i++) {
                            if (heldInstances.containsKey(list.get(i))) {
                                list.set(i, heldInstances.get(list.get(i)));
                            }
                        }
                    }
                    f.set(to, value);
                }
            }
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            return false;
        }
    }

    /** Query by example: every field of the template that is not null/0/false equals the candidate's. */
    static boolean matchesExample(Object template, Object candidate) {
        return matchesExample(template, candidate, new IdentityHashMap<>());
    }

    private static boolean matchesExample(Object template, Object candidate, Map<Object, Object> seen) {
        if (!template.getClass().isInstance(candidate)) {
            return false;
        }
        if (seen.put(template, candidate) != null) {
            return true;
        }
        try {
            for (Class<?> c = template.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!persistent(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object expected = f.get(template);
                    if (isDefault(expected) || expected instanceof Collection || expected instanceof Map
                            || expected.getClass().isArray()) {
                        continue;
                    }
                    Object actual = f.get(candidate);
                    if (isSimple(expected) ? !simpleEquals(expected, actual)
                            : actual == null || !matchesExample(expected, actual, seen)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            return false;
        }
    }

    static boolean isDefault(Object value) {
        if (value == null || Boolean.FALSE.equals(value) || Character.valueOf('\0').equals(value)) {
            return true;
        }
        return value instanceof Number && ((Number) value).doubleValue() == 0;
    }

    static boolean isSimple(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Date || value instanceof Enum
                || value instanceof Class;
    }

    /** Equality of values, numbers by value whatever their box type. */
    static boolean simpleEquals(Object expected, Object actual) {
        if (expected == null || actual == null) {
            return expected == actual;
        }
        if (expected instanceof Number && actual instanceof Number) {
            return compare(actual, expected) == 0;
        }
        return expected.equals(actual);
    }

    /** Order of two values, or null when they cannot be compared. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Integer compare(Object actual, Object expected) {
        if (actual == null || expected == null) {
            return null;
        }
        if (actual instanceof Number && expected instanceof Number) {
            if (integral(actual) && integral(expected)) {
                return Long.compare(((Number) actual).longValue(), ((Number) expected).longValue());
            }
            return Double.compare(((Number) actual).doubleValue(), ((Number) expected).doubleValue());
        }
        if (actual instanceof Comparable && expected.getClass().isInstance(actual)) {
            return ((Comparable) actual).compareTo(expected);
        }
        return null;
    }

    private static boolean integral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
