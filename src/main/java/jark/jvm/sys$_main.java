package jark.jvm;

import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Var;

import java.util.TreeSet;

/**
 * (-main [& names]): prints this JVM's system properties, one name=value a line, sorted by name;
 * given names, only those, in the order given, skipping a name that is not set.
 */
public final class sys$_main extends RestFn {

    public static final Var printlnVar = RT.var("clojure.core", "println");

    public int getRequiredArity() {
        return 0;
    }

    public Object doInvoke(Object names) {
        // With no arguments RestFn passes null, and the TreeSet sorts every property name. Given
        // names keep their order and any duplicates.
        Object all = names != null ? names : new TreeSet<>(System.getProperties().stringPropertyNames());
        for (ISeq s = RT.seq(all); s != null; s = s.next()) {
            // Each name must be a String, or the cast throws ClassCastException.
            String value = System.getProperty((String) s.first());
            // An unset name prints nothing, as with jark.test.unset in SysTest.
            if (value != null) {
                ((IFn) printlnVar.getRawRoot()).invoke(s.first() + "=" + value);
            }
        }
        return null;
    }
}
