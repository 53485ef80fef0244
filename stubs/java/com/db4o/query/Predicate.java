/*
 * Stand-in for db4o (not served by any registry): native query. The extent is the parameter type
 * of the subclass's match method (so an anonymous Predicate<Colmena> queries Colmena objects).
 * As in db4o, a candidate for which match throws does not match.
 */
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class Predicate<ExtentType> implements Serializable {

    private transient Class<?> extentType;

    public abstract boolean match(ExtentType candidate);

    /** The class whose stored instances are candidates. */
    public Class<?> extentType() {
        if (extentType == null) {
            extentType = findExtentType();
        }
        return extentType;
    }

    /** Whether a candidate of the extent type matches; false if match throws. */
    @SuppressWarnings("unchecked")
    public boolean appliesTo(Object candidate) {
        try {
            return match((ExtentType) candidate);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Class<?> findExtentType() {
        for (Class<?> c = getClass(); c != null && c != Predicate.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("match") && m.getParameterTypes().length == 1
                        && !m.isBridge() && !m.isSynthetic()) {
                    return m.getParameterTypes()[0];
                }
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == Predicate.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return Object.class;
    }
}
