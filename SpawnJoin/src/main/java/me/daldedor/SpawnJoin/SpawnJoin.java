/*
 * Sets up the plugin on start and prints a console banner on start and stop. Enabling prints the
 * banner with the version from the plugin descriptor. It then prepares the config file, attaches
 * executors to the spawnjoin and spawn commands, registers the player listener and runs the update
 * checker. The config step comes first, so the file exists before any handler can read it.
 */
package me.daldedor.SpawnJoin;

import me.daldedor.commands.CommandSpawn;
import me.daldedor.commands.Commands;
import me.daldedor.events.PlayerListener;
import me.daldedor.utils.FilesManager;
import me.daldedor.utils.UpdateSystem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnJoin extends JavaPlugin {
    /**
     * Field initializers run once when the plugin object is built, so mainversion holds the
     * descriptor's version for the whole session.
     */
    PluginDescriptionFile file = getDescription();

    /**
     * Not assigned anywhere in this class.
     */
    public String latestversion;
    public String mainversion = file.getVersion();

    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-----------------------------------------"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a             SpawnJoin"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &aHas been activated correctly"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &aCurrent version of the plugin: &f[" + mainversion + "]"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-----------------------------------------"));
        // The order matters: the config must exist before the commands and listener that read it
        // are registered.
        getFiles();
        registerCommands();
        registerEvents();
        getupdate();
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-----------------------------------------"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a             SpawnJoin"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &cHas been deactivated correctly"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &aCurrent version of the plugin: &f[" + mainversion + "]"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-----------------------------------------"));
    }

    public void registerCommands(){
        // Both command names must be declared in the plugin descriptor, because getCommand returns
        // null for an undeclared name.
        getCommand("spawnjoin").setExecutor(new Commands(this));
        getCommand("spawn").setExecutor(new CommandSpawn(this));
    }

    public void registerEvents() {
        PluginManager events = getServer().getPluginManager();
        events.registerEvents(new PlayerListener(this), this);
    }

    public void getupdate() {
        // A new checker is built on every call and is not kept after the check.
        UpdateSystem updateSystem = new UpdateSystem(this);
        updateSystem.updateChecker();
    }

    public void getFiles() {
        FilesManager filesManager = new FilesManager(this);
        filesManager.generateConfig();
    }
}
