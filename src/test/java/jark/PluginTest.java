/*
 * Calls plugin.main with *out* and *err* bound to string writers, checking what successful
 * commands print and that each bad call prints one error line instead of throwing.
 */
package jark;

import static org.junit.Assert.assertEquals;

import clojure.lang.RT;
import clojure.lang.Var;

import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsACommandOfAPluginAndPrintsItsResult() throws Exception {
        // b.jar is made before a.jar so the expected order proves that list-jars sorts.
        tmp.newFile("b.jar");
        tmp.newFile("a.jar");
        String d = tmp.getRoot().getPath();
        StringWriter out = new StringWriter();
        StringWriter err = new StringWriter();
        Var.pushThreadBindings(RT.map(RT.OUT, out, RT.ERR, err));
        try {
            plugin.main(new String[] {"jvm.classpath", "list-jars", d});
            plugin.main(new String[] {"jvm.classpath", "jar?", d + "/a.jar"});
            // add on a missing path returns nil, which prints nothing.
            plugin.main(new String[] {"jvm.classpath", "add", d + "/missing"});
            plugin.main(new String[] {"jvm.classpath", "nope"});
            // No namespace jark.nosuch exists, so the FileNotFoundException from require is caught
            // and reported as an unknown command.
            plugin.main(new String[] {"nosuch", "list"});
            plugin.main(new String[] {"jvm.classpath"});
        } finally {
            Var.popThreadBindings();
        }
        assertEquals(d + "/a.jar\n" + d + "/b.jar\ntrue\n", out.toString());
        assertEquals("no such command: jvm.classpath nope\nno such command: nosuch list\n"
                + "usage: jark.plugin <plugin> <command> [args...]\n", err.toString());
    }
}
