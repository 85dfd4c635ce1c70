/*
 * Captures what sys.main prints by binding *out* to a string writer, for named and for all
 * properties.
 */
package jark.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clojure.lang.RT;
import clojure.lang.Var;

import java.io.StringWriter;

import org.junit.Test;

public class SysTest {

    static String run(String... names) {
        StringWriter out = new StringWriter();
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            sys.main(names);
        } finally {
            Var.popThreadBindings();
        }
        return out.toString();
    }

    @Test
    public void printsNamedPropertiesInOrderOrAllSorted() {
        System.setProperty("jark.test.b", "2");
        System.setProperty("jark.test.a", "1");
        // Output follows the argument order, b before a, and the unset name prints nothing.
        assertEquals("jark.test.b=2\njark.test.a=1\n", run("jark.test.b", "jark.test.unset", "jark.test.a"));
        // Without names all properties print sorted; the leading newline makes the match start at
        // a whole line.
        assertTrue(run().contains("\njark.test.a=1\njark.test.b=2\n"));
    }
}
