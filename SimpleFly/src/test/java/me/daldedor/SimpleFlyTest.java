/*
 * Runs the SimpleFly plug-in on the test server, with or without the TitleAPI plug-in beside it,
 * and checks the printed text. start loads the given plug-in classes and returns the enable
 * output. run feeds console lines and returns what was printed, and config gives the path of the
 * config file. Joined players and granted permissions carry over between run calls within one
 * test.
 */
package me.daldedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.connorlinfoot.titleapi.TitleAPI;

import org.bukkit.PluginTestBase;
import org.junit.jupiter.api.Test;

class SimpleFlyTest extends PluginTestBase {
    @Test
    void enableWithTitleApiWritesConfigAndDisables() throws Exception {
        assertTrue(start(SimpleFly.class, TitleAPI.class).contains("§8(§aSimpleFly§8) §aTitleAPI dependency found"));
        assertTrue(Files.readString(config("SimpleFly")).contains("No_permissions"));
        assertTrue(stop().contains("§8(§aSimpleFly§8) §cHas been deactivated correctly"));
    }

    @Test
    void enableWithoutTitleApiDisablesItself() throws Exception {
        String enable = start(SimpleFly.class);
        assertTrue(enable.contains("§cTitleAPI Not found Please download TitleAPI"), enable);
        assertTrue(enable.contains("§cHas been deactivated correctly"), enable);
        // The plug-in turns itself off before it writes its config.
        assertFalse(config("SimpleFly").toFile().exists());
        // A disabled plug-in's commands stay claimed but answer nothing, so even an op gets no
        // reply, not even the unknown-command line.
        assertEquals("", run("join Steve", "op Steve", "chat Steve /fly", "chat Steve /simplefly help"));
    }

    @Test
    void flyTogglesWithTitle() throws Exception {
        start(SimpleFly.class, TitleAPI.class);
        String console = run("fly");
        // The console is refused and also gets the command's usage, which names /fly.
        assertTrue(console.contains("This command disable in console") && console.contains("/fly"), console);
        assertTrue(run("join Steve", "chat Steve /fly").contains("§8(§aSimpleFly§8) §cYou do not have permission"));
        String enabled = run("perm Steve SimpleFly.use", "chat Steve /fly", "where Steve");
        // Turning flight on sends the chat message, then a title, and allows flight.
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
        Files.writeString(config("SimpleFly"), Files.readString(config("SimpleFly")).replace("Fly enabled", "Edited"));
        // Being op is enough; no SimpleFly permission is given.
        assertTrue(run("op Steve", "chat Steve /simplefly reload").contains("§8(§aSimpleFly§8) §aConfig reloaded"));
        // The edit made on disk shows only after the reload.
        assertTrue(run("chat Steve /fly").contains("§aEdited"));
    }
}
