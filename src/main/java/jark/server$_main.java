package jark;

import clojure.lang.AFn;
import clojure.lang.DynamicClassLoader;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * (-main [& [port]]): starts the nREPL server on port, 9000 when none is given, and prints the
 * port. The server's own threads keep the JVM running until the process is ended.
 */
public final class server$_main extends RestFn {

    public static final Var startServerVar = RT.var("clojure.tools.nrepl.server", "start-server");

    public static final Var createNsVar = RT.var("clojure.core", "create-ns");

    public static final Var referVar = RT.var("clojure.core", "refer");

    public static final Var printlnVar = RT.var("clojure.core", "println");

    public static final AFn userSymbol = Symbol.create(null, "user");

    public static final AFn coreSymbol = Symbol.create(null, "clojure.core");

    public static final Keyword portKey = Keyword.intern(null, "port");

    public int getRequiredArity() {
        return 0;
    }

    public Object doInvoke(Object args) {
        // A given port must be a decimal string, or Integer.valueOf throws. Arguments after the
        // first are ignored.
        Object port = RT.first(args) != null ? Integer.valueOf((String) RT.first(args)) : 9000;
        // Connection and evaluation threads inherit this loader, so what jark.jvm.classpath/add
        // puts on it in one message is there for every later message and session.
        Thread thread = Thread.currentThread();
        // This must come before start-server, since a thread takes its context loader from the
        // thread that creates it.
        thread.setContextClassLoader(new DynamicClassLoader(thread.getContextClassLoader()));
        // Sessions start in the namespace user, which, as clojure.main does, refers clojure.core.
        Var.pushThreadBindings(RT.map(RT.CURRENT_NS, ((IFn) createNsVar.getRawRoot()).invoke(userSymbol)));
        try {
            ((IFn) referVar.getRawRoot()).invoke(coreSymbol);
        } finally {
            // The binding lasts only for refer. After the pop, user still exists and still refers
            // clojure.core.
            Var.popThreadBindings();
        }
        Object server = ((IFn) startServerVar.getRawRoot()).invoke(portKey, port);
        // The printed port is the one read back from the server value, not the argument.
        return ((IFn) printlnVar.getRawRoot()).invoke("jark server listening on port", RT.get(server, portKey));
    }
}
