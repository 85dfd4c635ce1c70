/*
 * Called once by server__init.load() while jark.server is current; refer runs first, then require
 * loads the nREPL server namespace so start-server has a definition before server$_main calls it.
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
 * The loading step of the ns form: refers clojure.core into jark.server and requires
 * clojure.tools.nrepl.server.
 */
public final class server$loading__4414__auto__ extends AFunction {

    public static final Var referVar = RT.var("clojure.core", "refer");

    public static final AFn coreSymbol = Symbol.create(null, "clojure.core");

    public static final Var requireVar = RT.var("clojure.core", "require");

    public static final AFn nreplServerSymbol = Symbol.create(null, "clojure.tools.nrepl.server");

    public Object invoke() {
        // One binding covers both calls, so the nREPL namespace is loaded while Compiler.LOADER is
        // this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn) referVar.getRawRoot()).invoke(coreSymbol);
            return ((IFn) requireVar.getRawRoot()).invoke(nreplServerSymbol);
        } finally {
            Var.popThreadBindings();
        }
    }
}
