/*
 * Runs Clojure code through load-string against the jark.jvm.classpath functions and compares
 * printed results, so one assertion covers many cases.
 */
package jark.jvm;

import static org.junit.Assert.assertEquals;

import clojure.java.api.Clojure;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClasspathTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives pr-str of the last form's value: strings come back quoted, nil as nil and booleans as
     * true or false.
     */
    static String clj(String code) {
        return (String) Clojure.var("clojure.core", "pr-str").invoke(Clojure.var("clojure.core", "load-string").invoke(code));
    }

    @Test
    public void addedDirectoryIsListedAndItsNamespacesLoad() throws Exception {
        File dir = tmp.newFolder("src");
        Files.writeString(tmp.newFolder("src", "cptest").toPath().resolve("one.clj"), "(ns cptest.one) (defn answer [] 42)");
        // Expected in order: add returns d, exists? finds it, d is the last list entry,
        // add-unless-exists on d/. returns nil as it normalises to d, the count is unchanged, and
        // add on a missing path gives nil.
        assertEquals("[\"" + dir + "\" true true nil true nil]", clj("(require '[jark.jvm.classpath :as cp])"
                + "(let [d \"" + dir + "\" added (cp/add d) n (count (cp/list))]"
                + "  [added (cp/exists? d) (= d (last (cp/list))) (cp/add-unless-exists (str d \"/.\")) (= n (count (cp/list)))"
                + "   (cp/add (str d \"/missing\"))])"));
        // cptest.one can be found only through the directory added above.
        assertEquals("42", clj("(require 'cptest.one) (cptest.one/answer)"));
        // Entries are compared as files, relative or absolute.
        assertEquals("[true false]", clj("[(jark.jvm.classpath/exists? [\"target/../pom.xml\"] (str (System/getProperty \"user.dir\") \"/pom.xml\"))"
                + " (jark.jvm.classpath/exists? [\"a.jar\"] \"b.jar\")]"));
    }

    @Test
    public void jarsFilesAndDirectories() throws Exception {
        // d has no trailing slash, while the Clojure d adds one, so both ways of joining yield the
        // same paths.
        String d = tmp.getRoot().getPath();
        tmp.newFile("b.jar");
        tmp.newFile("a.jar");
        tmp.newFile("c.txt");
        // A folder named sub.jar shows that jar? and file? reject directories while dir? accepts
        // them.
        tmp.newFolder("sub.jar");
        assertEquals("[(\"" + d + "/a.jar\" \"" + d + "/b.jar\") () true false false true false true false]",
                clj("(require '[jark.jvm.classpath :as cp]) (let [d \"" + d + "/\"]"
                + "[(cp/list-jars \"" + d + "\") (cp/list-jars (str d \"c.txt\")) (cp/jar? (str d \"a.jar\")) (cp/jar? (str d \"c.txt\"))"
                + " (cp/jar? (str d \"sub.jar\")) (cp/file? (str d \"c.txt\")) (cp/file? (str d \"sub.jar\"))"
                + " (cp/dir? (str d \"sub.jar\")) (cp/dir? (str d \"c.txt\"))])"));
    }

    @Test
    public void writerProxyHandsPrintedTextToItsMappings() {
        // Proxies of java.io.Writer: update-proxy swaps write and keeps flush, so output reads
        // new:cd then :flush; a proxy whose mappings lack flush throws
        // UnsupportedOperationException on flush.
        assertEquals("[[\"ab\" :flush \"new:cd\" :flush] UnsupportedOperationException]",
                clj("(let [seen (atom []) w (clojure.tools.nrepl.proxy$java.io.Writer$0.) pw (java.io.PrintWriter. w)"
                + "      unflushed (clojure.tools.nrepl.proxy$java.io.Writer$0.)]"
                + "  (init-proxy w {\"write\" (fn [_ s off len] (swap! seen conj (subs s off (+ off len))))"
                + "                 \"flush\" (fn [_] (swap! seen conj :flush))})"
                + "  (.print pw \"ab\") (.flush pw)"
                + "  (update-proxy w {\"write\" (fn [_ s off len] (swap! seen conj (str \"new:\" (subs s off (+ off len)))))})"
                + "  (.print pw \"cd\") (.flush pw)"
                + "  (init-proxy unflushed (dissoc (proxy-mappings w) \"flush\"))"
                + "  [@seen (try (.flush unflushed) (catch UnsupportedOperationException e (symbol (.getSimpleName (class e)))))])"));
    }
}
