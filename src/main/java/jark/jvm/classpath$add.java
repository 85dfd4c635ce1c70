package jark.jvm;

import clojure.lang.AFunction;
import clojure.lang.DynamicClassLoader;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Util;

import java.io.File;
import java.net.MalformedURLException;

/**
 * (add file): puts an existing jar or directory on the classpath of the running JVM and returns
 * its path; a path that names nothing adds nothing and returns nil.
 */
public final class classpath$add extends AFunction {

    final IPersistentMap __meta;

    public classpath$add(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new classpath$add(meta);
    }

    public Object invoke(Object file) {
        File f = new File(String.valueOf(file));
        // Existence is checked before anything changes, so a missing path touches neither the
        // loaders nor java.class.path.
        if (!f.exists()) {
            return null;
        }
        // The outermost DynamicClassLoader is the one that every later evaluation's loader
        // delegates to; each REPL evaluation sets a new one over it.
        Thread thread = Thread.currentThread();
        DynamicClassLoader loader = null;
        // The loop never breaks, so loader ends as the DynamicClassLoader nearest the root, not
        // the first one met.
        for (ClassLoader l = thread.getContextClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof DynamicClassLoader) {
                loader = (DynamicClassLoader) l;
            }
        }
        // With no DynamicClassLoader in the chain, one is put over the context loader so the URL
        // has somewhere to go.
        if (loader == null) {
            loader = new DynamicClassLoader(thread.getContextClassLoader());
            thread.setContextClassLoader(loader);
        }
        try {
            loader.addURL(f.toURI().toURL());
        } catch (MalformedURLException e) {
            throw Util.sneakyThrow(e);
        }
        // list and exists? read this property, not the loader. No duplicate check is made here, so
        // adding a path twice appends it twice.
        System.setProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator + f.getPath());
        return f.getPath();
    }
}
