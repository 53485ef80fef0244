/*
 * Stand-in for db4o (not served by any registry): reflection through a given ClassLoader, which
 * the stand-in uses to load the classes of stored objects.
 */
package com.db4o.reflect.jdk;

public class JdkReflector {

    private final ClassLoader classLoader;

    public JdkReflector(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader classLoader() {
        return classLoader;
    }
}
