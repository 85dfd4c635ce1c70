/*
 * Called once by plugin__init.load() while jark.plugin is current, so refer maps the public vars
 * of clojure.core into jark.plugin.
 */
package jark;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading step of the ns form: refers clojure.core into jark.plugin.
 */
public final class plugin$loading__4414__auto__ extends AFunction {

    public static final Var referVar = RT.var("clojure.core", "refer");

    public static final AFn coreSymbol = Symbol.create(null, "clojure.core");

    public Object invoke() {
        // Push and pop are paired through try/finally, so a failing refer leaves no
        // Compiler.LOADER binding on the thread.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn) referVar.getRawRoot()).invoke(coreSymbol);
        } finally {
            Var.popThreadBindings();
        }
    }
}
