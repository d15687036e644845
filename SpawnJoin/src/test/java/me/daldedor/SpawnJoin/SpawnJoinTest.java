/*
 * Runs the SpawnJoin plug-in on the test server and checks its console output, its saved config
 * and where players end up. The where console line prints a player's world, coordinates, yaw,
 * pitch and flight flag, and the spawn tests read positions from it. The update test serves a
 * version string from a local HTTP server and points Update.url at it by writing the config before
 * start.
 */
package me.daldedor.SpawnJoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.PluginTestBase;
import org.junit.jupiter.api.Test;

class SpawnJoinTest extends PluginTestBase {
    @Test
    void enableWritesConfigChecksUpdateLastAndDisables() throws Exception {
        String enable = start(SpawnJoin.class);
        assertTrue(enable.contains("Current version of the plugin: §f[1.0]"), enable);
        // The update check prints last during enabling; with the default Update.url it fails as a
        // malformed address, and enabling goes on.
        assertTrue(enable.trim().endsWith("§cCould not check for updates: §fno protocol:"), enable);
        assertTrue(Files.readString(config("SpawnJoin")).contains("no_Permissions"));
        // With no spawn saved, a joining player stays at the server's own start point.
        assertTrue(run("join Steve", "where Steve").contains("Steve: world 0.0 64.0 0.0 0.0 0.0"));
        assertTrue(stop().contains("Has been deactivated correctly"));
    }

    @Test
    void updateCheckStoresNewerVersion() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below with getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // 4 is the byte length of "2.0\n".
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("2.0\n".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        http.start();
        try {
            // Writing the config before start keeps this Update.url, since the plug-in writes its
            // defaults only when no file exists.
            Files.createDirectories(config("SpawnJoin").getParent());
            Files.writeString(config("SpawnJoin"), "Update:\n  url: http://127.0.0.1:" + http.getAddress().getPort() + "/\n");
            assertTrue(start(SpawnJoin.class).contains("A new version is available: §f[2.0]"));
            assertEquals("2.0", ((SpawnJoin) server.getPluginManager().getPlugin("SpawnJoin")).latestversion);
        } finally {
            // Runs even when an assertion fails, so the port is freed.
            http.stop(0);
        }
    }

    @Test
    void helpUnknownWordAndConsole() throws Exception {
        start(SpawnJoin.class);
        String console = run("spawnjoin help");
        assertTrue(console.contains("This command disabled in console!") && console.contains("/spawnjoin"), console);
        assertTrue(run("join Steve", "chat Steve /spawnjoin").contains("Show the info of the plugin"));
        // ayuda is taken as help.
        assertTrue(run("chat Steve /spawnjoin ayuda").contains("Set join spawn"));
        assertTrue(run("chat Steve /spawnjoin nope").contains("§cCommand not found"));
    }

    @Test
    void setspawnSavesSpawnThatSpawnAndJoinTeleportTo() throws Exception {
        start(SpawnJoin.class);
        assertTrue(run("join Steve", "chat Steve /spawnjoin setspawn").contains("You do not have permission"));
        assertTrue(run("chat Steve /spawn").contains("You do not have permission"));
        run("op Steve");
        assertTrue(run("chat Steve /spawn").contains("No spawn has been set"));
        run("tp Steve world_nether 10 70 -5 90 45");
        // setlobby saves the spawn just as setspawn would.
        assertTrue(run("chat Steve /spawnjoin setlobby").contains("Spawn set"));
        assertTrue(Files.readString(config("SpawnJoin")).contains("world: world_nether"));
        run("tp Steve world 0 0 0 0 0");
        // /spawn restores the saved world, position, yaw and pitch.
        assertTrue(run("chat Steve /spawn", "where Steve").contains("Teleported to spawn\nSteve: world_nether 10.0 70.0 -5.0 90.0 45.0"));
        // A new player who joins is sent to the same saved spawn.
        assertTrue(run("join Alex", "where Alex").contains("Alex: world_nether 10.0 70.0 -5.0 90.0 45.0"));
    }

    @Test
    void reloadRereadsHandEdit() throws Exception {
        start(SpawnJoin.class);
        assertTrue(run("join Alex", "chat Alex /spawnjoin reload").contains("You do not have permission"));
        Files.writeString(config("SpawnJoin"), Files.readString(config("SpawnJoin")).replace("No spawn has been set", "Edited"));
        // recargar works as reload, and the spawnjoin.* permission is enough to use it.
        assertTrue(run("perm Alex spawnjoin.*", "chat Alex /spawnjoin recargar").contains("Config reloaded"));
        assertTrue(run("chat Alex /spawn").contains("§cEdited"));
    }
}
