package me.daldedor.utils;

import java.io.File;

import me.daldedor.SpawnJoin.SpawnJoin;

/**
 * Writes the bundled default config.yml when the data folder has none, so server edits are kept.
 */
public class FilesManager {
    private SpawnJoin plugin;

    public FilesManager(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    public void generateConfig() {
        if (!new File(plugin.getDataFolder(), "config.yml").exists()) {
            // copyDefaults makes saveConfig write the bundled defaults, not only keys already set.
            plugin.getConfig().options().copyDefaults(true);
            plugin.saveConfig();
        }
    }
}
