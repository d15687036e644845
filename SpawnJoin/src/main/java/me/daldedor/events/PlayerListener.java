package me.daldedor.events;

import me.daldedor.SpawnJoin.SpawnJoin;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Teleports a joining player to the spawn saved by /spawnjoin setspawn, read as CommandSpawn reads it.
 */
public class PlayerListener implements Listener {
    private SpawnJoin plugin;

    public PlayerListener(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Read per join, so a reloaded spawn applies to the next player.
        FileConfiguration config = plugin.getConfig();
        // With no spawn saved, the player stays where the server put them.
        if (config.contains("SpawnJoin.y")) {
            // Only SpawnJoin.y is checked, so the other five keys must be present too; each is
            // parsed from text, and a missing or non-numeric one throws.
            event.getPlayer().teleport(new Location(plugin.getServer().getWorld(config.getString("SpawnJoin.world")),
                    Double.parseDouble(config.getString("SpawnJoin.x")), Double.parseDouble(config.getString("SpawnJoin.y")),
                    Double.parseDouble(config.getString("SpawnJoin.z")), Float.parseFloat(config.getString("SpawnJoin.yaw")),
                    Float.parseFloat(config.getString("SpawnJoin.pitch"))));
        }
    }
}
