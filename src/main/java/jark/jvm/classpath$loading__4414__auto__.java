package jark.jvm;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading step of the ns form: refers clojure.core into jark.jvm.classpath, which load() has
 * made current.
 */
public final class classpath$loading__4414__auto__ extends AFunction {

    public static final Var referVar = RT.var("clojure.core", "refer");

    public static final AFn coreSymbol = Symbol.create(null, "clojure.core");

    /**
     * load() hands in nil: the loading step carries no metadata.
     */
    public classpath$loading__4414__auto__(IPersistentMap meta) {
    }

    public Object invoke() {
        // Classes and namespaces loaded from here on come through this class's own loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            // refer runs while LOADER is bound. The finally pops that binding even if refer
            // throws, so the caller's bindings are left as they were.
            return ((IFn) referVar.getRawRoot()).invoke(coreSymbol);
        } finally {
            Var.popThreadBindings();
        }
    }
}
