/*
 * Reads java.class.path on every call, so entries that add appends to the property show up at
 * once.
 */
package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentList;

import java.io.File;
import java.util.Arrays;

/**
 * (list): this JVM's classpath, the entries of the system property java.class.path, which add
 * extends.
 */
public final class classpath$list extends AFunction {

    final IPersistentMap __meta;

    public classpath$list(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$list(meta);
    }

    public Object invoke() {
        // The property is split on File.pathSeparator, so the list keeps the property's order,
        // with the latest added entry last.
        return PersistentList.create(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
    }
}
