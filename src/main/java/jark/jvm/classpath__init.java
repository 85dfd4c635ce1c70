/*
 * Loads the jark.jvm.classpath namespace from Java. The static initializer gives this thread its
 * own namespace binding, switches into jark.jvm.classpath, runs the loading step, and then gives
 * each of eight vars its metadata and function object. The Var, Keyword and metadata constants are
 * built in field initializers, which Java runs before the static block, so load can read all of
 * them. Each var first gets a map of :file, :line and :arglists through setMeta, and then its root
 * is bound to a new function instance carrying that same map.
 */
package jark.jvm;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class classpath__init {

    public static final Var nsVar = RT.var("clojure.core", "ns");

    public static final Var inNsVar = RT.var("clojure.core", "in-ns");

    public static final AFn nsSymbol = Symbol.create(null, "jark.jvm.classpath");

    public static final Var withLoadingContextVar = RT.var("clojure.core", "with-loading-context");

    public static final Var fnVar = RT.var("clojure.core", "fn");

    public static final Var defnVar = RT.var("clojure.core", "defn");

    /**
     * RT.var interns the var in the named namespace, creating both if they are absent, so these
     * fields exist before load binds any root.
     */
    public static final Var listVar = RT.var("jark.jvm.classpath", "list");

    public static final Keyword fileKey = Keyword.intern(Symbol.create(null, "file"));

    public static final Keyword lineKey = Keyword.intern(Symbol.create(null, "line"));

    public static final Object listLine = Integer.valueOf(10);

    public static final Keyword arglistsKey = Keyword.intern(Symbol.create(null, "arglists"));

    /**
     * A list holding one empty vector, which declares a single zero-argument arity.
     */
    public static final Object listArglists = PersistentList.create(Arrays.asList(RT.vector()));

    public static final Var existsVar = RT.var("jark.jvm.classpath", "exists?");

    public static final Object existsLine = Integer.valueOf(14);

    /**
     * Two arities: one taking path, and one taking cp and path.
     */
    public static final Object existsArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "path")), RT.vector(Symbol.create(null, "cp"), Symbol.create(null, "path"))));

    public static final Var addVar = RT.var("jark.jvm.classpath", "add");

    public static final Object addLine = Integer.valueOf(21);

    public static final Object addArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "file"))));

    public static final Var addUnlessExistsVar = RT.var("jark.jvm.classpath", "add-unless-exists");

    public static final Object addUnlessExistsLine = Integer.valueOf(32);

    public static final Object addUnlessExistsArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "jar"))));

    public static final Var fileQVar = RT.var("jark.jvm.classpath", "file?");

    public static final Object fileQLine = Integer.valueOf(39);

    public static final Object fileQArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "path"))));

    public static final Var dirQVar = RT.var("jark.jvm.classpath", "dir?");

    public static final Object dirQLine = Integer.valueOf(42);

    public static final Object dirQArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "path"))));

    public static final Var jarQVar = RT.var("jark.jvm.classpath", "jar?");

    public static final Object jarQLine = Integer.valueOf(45);

    public static final Object jarQArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "path"))));

    public static final Var listJarsVar = RT.var("jark.jvm.classpath", "list-jars");

    public static final Object listJarsLine = Integer.valueOf(48);

    public static final Object listJarsArglists = PersistentList.create(Arrays.asList(RT.vector(Symbol.create(null, "dir"))));

    static {
        // pushNS gives this thread its own *ns* binding, so the in-ns call inside load changes
        // only that binding and not the global root.
        clojure.lang.Compiler.pushNS();
        try {
            load();
        } finally {
            // Runs in finally so the pushed binding is removed even when load throws, which
            // restores the caller's *ns*.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn) inNsVar.get()).invoke(nsSymbol);
        new classpath$loading__4414__auto__(null).invoke();
        {
            Var var = listVar;
            // Metadata is set first so that var.meta() on the next line returns this map, giving
            // the function the same file, line and arglists.
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, listLine, arglistsKey, listArglists));
            // bindRoot replaces any previous root, so calling load again rebinds the var to a
            // fresh function instance.
            var.bindRoot(new classpath$list(null).withMeta(var.meta()));
        }
        {
            Var var = existsVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, existsLine, arglistsKey, existsArglists));
            var.bindRoot(new classpath$exists_QMARK_(null).withMeta(var.meta()));
        }
        {
            Var var = addVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, addLine, arglistsKey, addArglists));
            var.bindRoot(new classpath$add(null).withMeta(var.meta()));
        }
        {
            Var var = addUnlessExistsVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, addUnlessExistsLine, arglistsKey, addUnlessExistsArglists));
            var.bindRoot(new classpath$add_unless_exists(null).withMeta(var.meta()));
        }
        {
            Var var = fileQVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, fileQLine, arglistsKey, fileQArglists));
            var.bindRoot(new classpath$file_QMARK_(null).withMeta(var.meta()));
        }
        {
            Var var = dirQVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, dirQLine, arglistsKey, dirQArglists));
            var.bindRoot(new classpath$dir_QMARK_(null).withMeta(var.meta()));
        }
        {
            Var var = jarQVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, jarQLine, arglistsKey, jarQArglists));
            var.bindRoot(new classpath$jar_QMARK_(null).withMeta(var.meta()));
        }
        {
            // After this block all eight jark.jvm.classpath vars have roots; the clojure.core vars
            // held in fields are only looked up here and never rebound.
            Var var = listJarsVar;
            var.setMeta(RT.map(fileKey, "jark/jvm/classpath.clj", lineKey, listJarsLine, arglistsKey, listJarsArglists));
            var.bindRoot(new classpath$list_jars(null).withMeta(var.meta()));
        }
    }
}
