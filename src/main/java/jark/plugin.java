/*
 * Gives the jark.plugin Clojure namespace a Java class whose main, equals, hashCode, toString and
 * clone delegate to its -main, -equals, -hashCode, -toString and -clone functions. Each method
 * reads its var on every call and falls back to Object's behaviour when the var is unbound or
 * holds nil, except main, which throws.
 */
package jark;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class plugin {

    /**
     * These fields are set before the static block runs, so each var exists unbound until loading
     * /jark/plugin defines it.
     */
    private static final Var main__var = Var.internPrivate("jark.plugin", "-main");

    private static final Var equals__var = Var.internPrivate("jark.plugin", "-equals");

    private static final Var toString__var = Var.internPrivate("jark.plugin", "-toString");

    private static final Var hashCode__var = Var.internPrivate("jark.plugin", "-hashCode");

    private static final Var clone__var = Var.internPrivate("jark.plugin", "-clone");

    static {
        ((IFn) RT.var("clojure.core", "load")).invoke("/jark/plugin");
    }

    public Object clone() {
        try {
            Var v = clone__var;
            // Reading the var on each call lets a redefined -clone take effect without reloading
            // this class.
            Object fn = v.isBound() ? v.get() : null;
            return fn != null ? ((IFn) fn).invoke(this) : super.clone();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public int hashCode() {
        Var v = hashCode__var;
        Object fn = v.isBound() ? v.get() : null;
        return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
    }

    public String toString() {
        Var v = toString__var;
        Object fn = v.isBound() ? v.get() : null;
        return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
    }

    public boolean equals(final Object other) {
        Var v = equals__var;
        Object fn = v.isBound() ? v.get() : null;
        return fn != null ? (Boolean) ((IFn) fn).invoke(this, other) : super.equals(other);
    }

    public static void main(final String[] args) {
        Var v = main__var;
        Object fn = (v.isBound() ? v.get() : null);
        // RT.seq of an empty array is null, so a launch without arguments applies -main to no
        // arguments.
        if (fn != null) {
            ((IFn) fn).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("jark.plugin/-main not defined");
        }
    }

    // rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
