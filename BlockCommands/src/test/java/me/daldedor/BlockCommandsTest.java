/*
 * Runs the BlockCommands plug-in on the test server and checks the text it prints. setUp starts it
 * afresh before every test and keeps the enable output. run feeds console lines such as join, op,
 * perm and chat, and returns what was printed, with messages to a player marked [to name]. config
 * gives the plug-in's config file on disk, so a test can edit it and then check that a reload
 * takes the edit in.
 */
package me.daldedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.PluginTestBase;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlockCommandsTest extends PluginTestBase {
    /**
     * The server's answer when no plug-in claims a command, so seeing it means the block let the
     * command through.
     */
    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.\n";
    private String enable;

    @BeforeEach
    void setUp() throws Exception {
        enable = start(BlockCommands.class);
    }

    @Test
    void enableWritesConfigAndDisables() throws Exception {
        assertTrue(enable.contains("§8(§aBlockCommands§8) §ahas been activated correctly"));
        assertTrue(Files.readString(config("BlockCommands")).contains("- /plugins"));
        assertTrue(stop().contains("§8(§aBlockCommands§8) §cHas been deactivated correctly"));
    }

    @Test
    void listedCommandIsBlockedUnlessBypassed() {
        assertEquals("[to Alex] §8(§aBlockCommands§8) §cThis command is blocked\n", run("join Alex", "chat Alex /pl"));
        // The block ignores case, so /PLUGINS is refused like /pl.
        assertEquals("[to Alex] §8(§aBlockCommands§8) §cThis command is blocked\n", run("chat Alex /PLUGINS"));
        assertEquals("[to Alex] " + UNKNOWN, run("chat Alex /spawn"));
        // The bypass permission lets a listed command through to the server.
        assertEquals("[to Alex] " + UNKNOWN, run("perm Alex blockcommands.bypass", "chat Alex /pl"));
        // An op passes too, here with /version.
        assertEquals("[to Steve] " + UNKNOWN, run("join Steve", "op Steve", "chat Steve /version"));
        Player op = new Player("Steve", null);
        op.setOp(true);
        // This event goes straight to the plug-in manager rather than through chat, to check that
        // an event already cancelled stays cancelled.
        PlayerCommandPreprocessEvent cancelledElsewhere = new PlayerCommandPreprocessEvent(op, "/pl");
        cancelledElsewhere.setCancelled(true);
        server.getPluginManager().callEvent(cancelledElsewhere);
        assertTrue(cancelledElsewhere.isCancelled());
    }

    @Test
    void blockcommandsHelpReloadAndErrors() throws Exception {
        String console = run("blockcommands help");
        assertTrue(console.contains("This command disable in console") && console.contains("/blockcommands"), console);
        assertTrue(run("join Steve", "chat Steve /blockcommands").contains("Use /BlockCommands Help"));
        assertTrue(run("chat Steve /blockcommands help").contains("/BlockCommands reload"));
        assertTrue(run("chat Steve /blockcommands nope").contains("§8(§aBlockCommands§8) §cthis command not found"));
        assertTrue(run("chat Steve /blockcommands reload").contains("§cYou do not have permission"));
        // Edits the file on disk; the plug-in sees the new text only after the reload below.
        Files.writeString(config("BlockCommands"), Files.readString(config("BlockCommands")).replace("This command is blocked", "Edited"));
        assertTrue(run("perm Steve BlockCommands.reload", "chat Steve /blockcommands reload").contains("§aConfig reloaded"));
        assertTrue(run("chat Steve /pl").contains("§cEdited"));
    }
}
