package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * (exists? path) (exists? cp path): whether path is an entry of cp, (list) when left out. Entries
 * are compared as absolute, normalised paths, so a relative and an absolute name of one jar match.
 */
public final class classpath$exists_QMARK_ extends AFunction {

    public static final Var listVar = RT.var("jark.jvm.classpath", "list");

    final IPersistentMap __meta;

    public classpath$exists_QMARK_(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$exists_QMARK_(meta);
    }

    public Object invoke(Object path) {
        // The one-argument form checks the live java.class.path, which includes whatever add has
        // appended.
        return invoke(((IFn) listVar.getRawRoot()).invoke(), path);
    }

    public Object invoke(Object cp, Object path) {
        // toAbsolutePath resolves against the working directory and normalize drops "." and ".."
        // segments, so "target/../pom.xml" equals "<cwd>/pom.xml". Neither follows links nor
        // checks that the file exists.
        Path file = Paths.get(String.valueOf(path)).toAbsolutePath().normalize();
        // A nil or empty cp gives false.
        for (ISeq s = RT.seq(cp); s != null; s = s.next()) {
            if (Paths.get(String.valueOf(s.first())).toAbsolutePath().normalize().equals(file)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
