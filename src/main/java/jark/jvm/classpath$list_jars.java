/*
 * Collects the jars directly inside a directory, testing each child through the jar? var, and
 * returns them sorted as a persistent list.
 */
package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * (list-jars dir): the paths of the jars directly in dir, those that jar? holds, sorted; empty when
 * dir is no directory.
 */
public final class classpath$list_jars extends AFunction {

    public static final Var jarQVar = RT.var("jark.jvm.classpath", "jar?");

    final IPersistentMap __meta;

    public classpath$list_jars(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$list_jars(meta);
    }

    public Object invoke(Object dir) {
        List<String> jars = new ArrayList<>();
        // listFiles gives null for a path that is no directory, which the loop condition turns
        // into an empty list.
        File[] files = new File(String.valueOf(dir)).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Each child path joins dir and the name, so a relative dir yields relative jar paths.
            if (RT.booleanCast(((IFn) jarQVar.getRawRoot()).invoke(files[i].getPath()))) {
                jars.add(files[i].getPath());
            }
        }
        // Sorting fixes the order listFiles leaves open: b.jar made before a.jar still lists after
        // it.
        Collections.sort(jars);
        return PersistentList.create(jars);
    }
}
