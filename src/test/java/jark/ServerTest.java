/*
 * Starts the jark server on a free port and, through nREPL clients in this JVM, checks captured
 * output and that a directory added by one session is on the classpath for a later one.
 */
package jark;

import static org.junit.Assert.assertEquals;

import clojure.java.api.Clojure;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void clientsEvaluateOnTheServerAndShareWhatIsAdded() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that was free a moment ago.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Thread start = new Thread(() -> server.main(new String[] {String.valueOf(port)}));
        start.start();
        // join returns once -main has started the server; the server's own threads keep serving.
        start.join();
        File dir = tmp.newFolder("src");
        // srvtest.two lives under src, so the third message can require it only through the add
        // sent by the second.
        Files.writeString(tmp.newFolder("src", "srvtest").toPath().resolve("two.clj"), "(ns srvtest.two) (defn answer [] 42)");
        // Each message goes on a new connection, so a new session.
        assertEquals("[{:out \"hi\\n\", :value [\"nil\" \"3\"]} [\"nil\" \"\\\"" + dir + "\\\"\"] [\"nil\" \"42\"]]",
                Clojure.var("clojure.core", "load-string").invoke("(require '[clojure.tools.nrepl :as repl])"
                + "(let [ask (fn [code] (with-open [c (repl/connect :port " + port + ")]"
                + "                       (repl/combine-responses (repl/message (repl/client c 10000) {:op \"eval\" :code code}))))]"
                + "  (pr-str [(select-keys (ask \"(println \\\"hi\\\") (+ 1 2)\") [:out :value])"
                + "           (:value (ask \"(require 'jark.jvm.classpath) (jark.jvm.classpath/add \\\"" + dir + "\\\")\"))"
                + "           (:value (ask \"(require 'srvtest.two) (srvtest.two/answer)\"))]))"));
    }
}
