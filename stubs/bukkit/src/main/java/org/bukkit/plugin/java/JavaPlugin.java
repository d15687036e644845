// Stand-in for the Bukkit API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    /** Set before the subclass's field initialisers run, so they may read it. */
    private final PluginDescriptionFile description = server.describe(getClass());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    protected JavaPlugin() {
        description.getCommands().forEach((name, values) -> commands.put(name.toLowerCase(),
                new PluginCommand(name, String.valueOf(values.getOrDefault("usage", "/<command>")), this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File(server.getPluginsFolder(), description.getName());
    }

    /** The command declared in plugin.yml, else null. */
    public PluginCommand getCommand(String name) {
        // Aliases are not looked up, as they are in Bukkit.
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Rereads config.yml from the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        File file = new File(getDataFolder(), "config.yml");
        try {
            FileConfiguration defaults = FileConfiguration.load(getClass().getResource("/config.yml"), null);
            config = FileConfiguration.load(file.exists() ? file.toURI().toURL() : null, defaults);
        } catch (IOException e) {
            // An unreadable file throws here, whereas Bukkit logs the error and goes on.
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            // A failed write throws here, whereas Bukkit's saveConfig logs the error and returns.
            throw new UncheckedIOException(e);
        }
    }
}
