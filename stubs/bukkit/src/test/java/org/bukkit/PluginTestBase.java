// Test helper shared by the plug-ins' tests (the stand-in's test-jar): runs the stand-in server with a data
// folder of the test's own and hands back what its console printed.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

public abstract class PluginTestBase {
    @TempDir
    protected File dir;
    protected Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the server with the plug-ins that hold these classes; returns what enabling printed. */
    protected String start(Class<?>... plugins) throws Exception {
        URL[] urls = new URL[plugins.length];
        for (int i = 0; i < plugins.length; i++) {
            urls[i] = plugins[i].getProtectionDomain().getCodeSource().getLocation();
        }
        server = Server.start(dir, new PrintStream(out, true, StandardCharsets.UTF_8), urls);
        return printed();
    }

    /** Runs these console lines; returns what they printed. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        return printed();
    }

    protected String stop() {
        server.stop();
        return printed();
    }

    protected Path config(String plugin) {
        return dir.toPath().resolve(plugin + "/config.yml");
    }

    private String printed() {
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }
}
