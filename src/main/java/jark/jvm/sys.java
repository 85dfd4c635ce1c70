/*
 * Ties the Java class sys to the jark.jvm.sys namespace. Its static initializer loads that
 * namespace. main and the four Object methods each fetch a private var at call time and call its
 * function if bound; otherwise they use Object's own implementation, and main fails instead.
 */
package jark.jvm;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class sys {

    /**
     * Var.internPrivate creates the var in jark.jvm.sys if it is absent, so these fields hold a
     * Var even when the namespace defines no such function.
     */
    private static final Var mainVar = Var.internPrivate("jark.jvm.sys", "-main");

    private static final Var equalsVar = Var.internPrivate("jark.jvm.sys", "-equals");

    private static final Var toStringVar = Var.internPrivate("jark.jvm.sys", "-toString");

    private static final Var hashCodeVar = Var.internPrivate("jark.jvm.sys", "-hashCode");

    private static final Var cloneVar = Var.internPrivate("jark.jvm.sys", "-clone");

    static {
        ((IFn) RT.var("clojure.core", "load")).invoke("/jark/jvm/sys");
    }

    @Override
    public Object clone() {
        try {
            Object o = cloneVar.isBound() ? cloneVar.get() : null;
            return o != null ? ((IFn) o).invoke(this) : super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public int hashCode() {
        Object o = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        // Any Number result is accepted and narrowed by intValue, so a Long hash keeps only its
        // low 32 bits.
        return o != null ? ((Number) ((IFn) o).invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public String toString() {
        Object o = toStringVar.isBound() ? toStringVar.get() : null;
        return o != null ? (String) ((IFn) o).invoke(this) : super.toString();
    }

    @Override
    public boolean equals(Object o) {
        Object o1 = equalsVar.isBound() ? equalsVar.get() : null;
        // The bound function must return a Boolean, because the result is unboxed directly.
        return o1 != null ? ((Boolean) ((IFn) o1).invoke(this, o)).booleanValue() : super.equals(o);
    }

    public static void main(String[] args) {
        // The arguments are spread as separate parameters; with an empty array, RT.seq yields null
        // and the function is called with none. An unbound or nil var leads to the exception
        // below.
        Object o = mainVar.isBound() ? mainVar.get() : null;
        if (o != null) {
            ((IFn) o).applyTo(RT.seq(args));
        }
        else throw new UnsupportedOperationException("jark.jvm.sys/-main not defined");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
