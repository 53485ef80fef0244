/*
 * Stand-in for db4o (not served by any registry): the common configuration calls the app makes.
 * Only reflectWith has an effect (its ClassLoader loads the stored classes); depths, indexes,
 * message level, native-query optimisation and B-tree size tune the real engine and are recorded
 * without effect here (all objects are held in memory and queries scan them).
 */
package com.db4o.config;

import com.db4o.reflect.jdk.JdkReflector;

import java.util.ArrayList;
import java.util.List;

public class CommonConfiguration {

    private final List<ConfigurationItem> items = new ArrayList<>();
    private JdkReflector reflector;

    public void add(ConfigurationItem item) {
        items.add(item);
    }

    public void activationDepth(int depth) {
    }

    public void maxStackDepth(int depth) {
    }

    public void updateDepth(int depth) {
    }

    public void messageLevel(int level) {
    }

    public void optimizeNativeQueries(boolean optimize) {
    }

    public void bTreeNodeSize(int size) {
    }

    public void reflectWith(JdkReflector reflector) {
        this.reflector = reflector;
    }

    public ObjectClass objectClass(Object clazz) {
        return new ObjectClass();
    }

    /** The loader for stored classes: the reflector's, else this stand-in's own. */
    public ClassLoader classLoader() {
        if (reflector != null && reflector.classLoader() != null) {
            return reflector.classLoader();
        }
        return CommonConfiguration.class.getClassLoader();
    }
}
