package jark;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Defines the jark.server namespace: switches into it, runs the loading step, then binds -main.
 */
public class server__init {

    public static final Var inNsVar = RT.var("clojure.core", "in-ns");

    public static final AFn nsSymbol = Symbol.create(null, "jark.server");

    public static final Var mainVar = RT.var("jark.server", "-main");

    static {
        // As in jark.jvm.classpath__init: the in-ns inside load() changes only this thread's
        // namespace.
        clojure.lang.Compiler.pushNS();
        try {
            load();
        } finally {
            // Popping undoes pushNS and restores the caller's namespace even when load throws.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn) inNsVar.get()).invoke(nsSymbol);
        new server$loading__4414__auto__().invoke();
        // -main is bound last, after nREPL is required. If load throws, the var stays unbound.
        mainVar.bindRoot(new server$_main());
    }
}
