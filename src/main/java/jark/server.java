/*
 * Gives the jark.server Clojure namespace a Java entry point and Object methods that call its
 * -main, -equals, -hashCode, -toString and -clone functions. The static block loads /jark/server
 * after the vars are interned, and each call checks its var's binding, using Object's
 * implementation when it is missing; main instead throws.
 */
package jark;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class server {

    private static final Var main__var = Var.internPrivate("jark.server", "-main");

    private static final Var equals__var = Var.internPrivate("jark.server", "-equals");

    private static final Var toString__var = Var.internPrivate("jark.server", "-toString");

    private static final Var hashCode__var = Var.internPrivate("jark.server", "-hashCode");

    private static final Var clone__var = Var.internPrivate("jark.server", "-clone");

    static {
        ((IFn) RT.var("clojure.core", "load")).invoke("/jark/server");
    }

    public Object clone() {
        try {
            Var v = clone__var;
            // An unbound var and a var bound to nil are treated alike, both selecting
            // super.clone().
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
        // The -equals function must return a Boolean, because its result is unboxed for the return
        // value.
        return fn != null ? (Boolean) ((IFn) fn).invoke(this, other) : super.equals(other);
    }

    public static void main(final String[] args) {
        Var v = main__var;
        Object fn = (v.isBound() ? v.get() : null);
        // The args array becomes a seq that is spread as separate arguments to -main, so it must
        // accept any count.
        if (fn != null) {
            ((IFn) fn).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("jark.server/-main not defined");
        }
    }

    // rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
