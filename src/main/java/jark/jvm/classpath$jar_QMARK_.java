/*
 * Accepts a path as a jar when the root of the file? var says it is a file and its name carries
 * the .jar suffix.
 */
package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (jar? path): whether path names an existing file whose name ends in .jar.
 */
public final class classpath$jar_QMARK_ extends AFunction {

    public static final Var fileQVar = RT.var("jark.jvm.classpath", "file?");

    final IPersistentMap __meta;

    public classpath$jar_QMARK_(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$jar_QMARK_(meta);
    }

    public Object invoke(Object path) {
        // The && runs the suffix test only for existing files; endsWith is case-sensitive, so
        // A.JAR fails.
        return RT.booleanCast(((IFn) fileQVar.getRawRoot()).invoke(path)) && String.valueOf(path).endsWith(".jar");
    }
}
