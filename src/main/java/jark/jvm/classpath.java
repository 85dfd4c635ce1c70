/*
 * Exposes the jark.jvm.classpath namespace as a Java class. Loading the class loads that
 * namespace. On every call, main and each Object method look up a private var of the namespace;
 * when the var is bound, its function is invoked, and otherwise Object's own behaviour or an error
 * is used.
 */
package jark.jvm;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class classpath {

    /**
     * The vars are held here but read at call time, so rebinding one in the namespace changes
     * later calls without reloading this class.
     */
    private static final Var mainVar = Var.internPrivate("jark.jvm.classpath", "-main");

    private static final Var equalsVar = Var.internPrivate("jark.jvm.classpath", "-equals");

    private static final Var toStringVar = Var.internPrivate("jark.jvm.classpath", "-toString");

    private static final Var hashCodeVar = Var.internPrivate("jark.jvm.classpath", "-hashCode");

    private static final Var cloneVar = Var.internPrivate("jark.jvm.classpath", "-clone");

    static {
        ((IFn) RT.var("clojure.core", "load")).invoke("/jark/jvm/classpath");
    }

    @Override
    public Object clone() {
        try {
            // An unbound var and a var bound to nil both fall through to Object's clone.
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
        // The bound function must return a Boolean, because the result is cast and unboxed
        // directly.
        return o1 != null ? ((Boolean) ((IFn) o1).invoke(this, o)).booleanValue() : super.equals(o);
    }

    public static void main(String[] args) {
        Object o = mainVar.isBound() ? mainVar.get() : null;
        if (o != null) {
            ((IFn) o).applyTo(RT.seq(args));
        }
        else throw new UnsupportedOperationException("jark.jvm.classpath/-main not defined");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is to an erased type parameter, so it checks nothing and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
