/*
 * Tests for an existing directory, converting any argument to a path with String.valueOf.
 */
package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;

import java.io.File;

/**
 * (dir? path): whether path names an existing directory.
 */
public final class classpath$dir_QMARK_ extends AFunction {

    final IPersistentMap __meta;

    public classpath$dir_QMARK_(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$dir_QMARK_(meta);
    }

    public Object invoke(Object path) {
        // isDirectory is false both for a missing path and for a plain file; a nil argument turns
        // into the relative path "null".
        return new File(String.valueOf(path)).isDirectory();
    }
}
