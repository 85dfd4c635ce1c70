/*
 * Puts a path on the classpath only when no entry matches it, calling exists? and then add through
 * the roots of their vars, read afresh on each call.
 */
package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (add-unless-exists jar): add, unless exists? already holds it; then nil.
 */
public final class classpath$add_unless_exists extends AFunction {

    public static final Var existsVar = RT.var("jark.jvm.classpath", "exists?");

    public static final Var addVar = RT.var("jark.jvm.classpath", "add");

    final IPersistentMap __meta;

    public classpath$add_unless_exists(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$add_unless_exists(meta);
    }

    public Object invoke(Object jar) {
        // Since exists? normalises paths, d/. counts as present once d is added and yields nil.
        return RT.booleanCast(((IFn) existsVar.getRawRoot()).invoke(jar)) ? null : ((IFn) addVar.getRawRoot()).invoke(jar);
    }
}
