package me.daldedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.connorlinfoot.titleapi.TitleAPI;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleFlyTest {
    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private String start(Class<?>... plugins) throws Exception {
        URL[] urls = new URL[plugins.length];
        for (int i = 0; i < plugins.length; i++) {
            urls[i] = plugins[i].getProtectionDomain().getCodeSource().getLocation();
        }
        server = Server.start(dir, new PrintStream(out, true, StandardCharsets.UTF_8), urls);
        return out.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private Path config() {
        return dir.toPath().resolve("SimpleFly/config.yml");
    }

    @Test
    void enableWithTitleApiWritesConfigAndDisables() throws Exception {
        assertTrue(start(SimpleFly.class, TitleAPI.class).contains("§8(§aSimpleFly§8) §aTitleAPI dependency found"));
        assertTrue(Files.readString(config()).contains("No_permissions"));
        out.reset();
        server.stop();
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§8(§aSimpleFly§8) §cHas been deactivated correctly"));
    }

    @Test
    void enableWithoutTitleApiDisablesItself() throws Exception {
        String enable = start(SimpleFly.class);
        assertTrue(enable.contains("§cTitleAPI Not found Please download TitleAPI"), enable);
        assertTrue(enable.contains("§cHas been deactivated correctly"), enable);
        assertFalse(config().toFile().exists());
        assertEquals("", run("join Steve", "op Steve", "chat Steve /fly", "chat Steve /simplefly help"));
    }

    @Test
    void flyTogglesWithTitle() throws Exception {
        start(SimpleFly.class, TitleAPI.class);
        String console = run("fly");
        assertTrue(console.contains("This command disable in console") && console.contains("/fly"), console);
        assertTrue(run("join Steve", "chat Steve /fly").contains("§8(§aSimpleFly§8) §cYou do not have permission"));
        String enabled = run("perm Steve SimpleFly.use", "chat Steve /fly", "where Steve");
        assertTrue(enabled.contains("§aFly enabled\n[title to Steve] §aFly | §aEnabled\n") && enabled.contains("flight true"), enabled);
        String disabled = run("chat Steve /fly", "where Steve");
        assertTrue(disabled.contains("§cFly disabled\n[title to Steve] §aFly | §cDisabled\n") && disabled.contains("flight false"), disabled);
    }

    @Test
    void simpleflyHelpReloadAndErrors() throws Exception {
        start(SimpleFly.class, TitleAPI.class);
        String console = run("simplefly");
        assertTrue(console.contains("This command disable in console") && console.contains("/simplefly"), console);
        assertTrue(run("join Steve", "chat Steve /simplefly").contains("Use /SimpleFly Help"));
        assertTrue(run("chat Steve /simplefly help").contains("/SimpleFly reload"));
        assertTrue(run("chat Steve /simplefly nope").contains("§8(§aSimpleFly§8) §cthis command not found"));
        assertTrue(run("chat Steve /simplefly reload").contains("You do not have permission"));
        Files.writeString(config(), Files.readString(config()).replace("Fly enabled", "Edited"));
        assertTrue(run("op Steve", "chat Steve /simplefly reload").contains("§8(§aSimpleFly§8) §aConfig reloaded"));
        assertTrue(run("chat Steve /fly").contains("§aEdited"));
    }
}
