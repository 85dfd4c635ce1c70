package jark;

import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Sequential;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.FileNotFoundException;

/**
 * (-main [plugin command & args]): requires jark.<plugin>, calls its public function named command
 * with args and prints the result: each item of a sequence on a line, nothing for nil. It never
 * exits the JVM, as clients call it inside the server too.
 */
public final class plugin$_main extends RestFn {

    public static final Var requireVar = RT.var("clojure.core", "require");

    public static final Var nsPublicsVar = RT.var("clojure.core", "ns-publics");

    public static final Var printlnVar = RT.var("clojure.core", "println");

    public int getRequiredArity() {
        return 0;
    }

    public Object doInvoke(Object args) {
        // Too few arguments print usage to stderr and return nil, with no throw and no exit.
        if (RT.count(args) < 2) {
            return printErr("usage: jark.plugin <plugin> <command> [args...]");
        }
        // The first argument names a namespace under jark., so "jvm.classpath" requires
        // jark.jvm.classpath.
        Symbol ns = Symbol.create(null, "jark." + RT.first(args));
        Object command = null;
        try {
            ((IFn) requireVar.getRawRoot()).invoke(ns);
            // An unknown command is simply absent from ns-publics, so RT.get gives nil.
            command = RT.get(((IFn) nsPublicsVar.getRawRoot()).invoke(ns), Symbol.create(null, (String) RT.second(args)));
        } catch (Exception e) {
            // Only a namespace that is not there counts as an unknown plugin; other failures of
            // its loading pass through.
            if (!(e instanceof FileNotFoundException)) {
                throw Util.sneakyThrow(e);
            }
        }
        // Null here covers both an unknown plugin and an unknown command, so both print the same
        // message.
        if (command == null) {
            return printErr("no such command: " + RT.first(args) + " " + RT.second(args));
        }
        // The remaining arguments are passed on as strings. With none, applyTo gets nil and the
        // command is called with no arguments.
        Object result = ((IFn) command).applyTo(RT.next(RT.next(args)));
        // A map is not Sequential, so it prints whole on one line. An empty sequence prints
        // nothing.
        ISeq items = result instanceof Sequential ? RT.seq(result) : result != null ? RT.list(result) : null;
        for (; items != null; items = items.next()) {
            ((IFn) printlnVar.getRawRoot()).invoke(items.first());
        }
        return null;
    }

    static Object printErr(String message) {
        // *out* points at the current *err* for this call only, so tests that bind *err* capture
        // the message.
        Var.pushThreadBindings(RT.map(RT.OUT, RT.ERR.deref()));
        try {
            return ((IFn) printlnVar.getRawRoot()).invoke(message);
        } finally {
            Var.popThreadBindings();
        }
    }
}
