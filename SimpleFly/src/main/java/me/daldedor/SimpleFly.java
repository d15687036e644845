/*
 * Plugin entry point that, when enabled, checks whether the TitleAPI plugin is loaded. If it is,
 * it logs a banner to the console, binds the simplefly and fly commands to their executors and
 * makes sure a config file exists. Otherwise it logs a notice and disables itself. The prefix and
 * version fields feed the console banners, and rutaConfig holds the config file path once
 * registerConfig has run.
 */
package me.daldedor;

import java.io.File;

import me.daldedor.commands.Commands;
import me.daldedor.commands.Fly;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleFly extends JavaPlugin {


    /**
     * Path of config.yml inside the data folder. It stays null until registerConfig runs, which
     * only happens when TitleAPI is present.
     */
    public String rutaConfig;

    PluginDescriptionFile file = this.getDescription();
    public String name = file.getName();
    /**
     * The version is wrapped in brackets for the banner lines, so a descriptor version of 1.0
     * becomes "[1.0]".
     */
    public String version = "[" + file.getVersion() + "]";
    String prefix = "&8(&aSimpleFly&8)";




    @Override
    public void onEnable() {

        // Commands are bound only in this branch, so without TitleAPI neither executor is set
        // before the plugin disables itself.
        if(Bukkit.getPluginManager().getPlugin("TitleAPI")  != null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m----------------------------------------").replaceAll("&", "§"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &ahas been activated correctly").replaceAll("&", "§"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aCurrent version of the plugin: &f" + version).replaceAll("&", "§"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aTitleAPI dependency found").replaceAll("&", "§"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&'," &8&l&m----------------------------------------").replaceAll("&", "§"));
            registrarComandos();
            registerConfig();
        }else{
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cTitleAPI Not found Please download TitleAPI").replaceAll("&", "§"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &ahttps://www.spigotmc.org/resources/titleapi-1-8-1-14-2.1325/").replaceAll("&", "§"));
            Bukkit.getPluginManager().disablePlugin(this);
        }

    }


    @Override
    public void onDisable() {
    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m----------------------------------------").replaceAll("&", "§"));
    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cHas been deactivated correctly").replaceAll("&", "§"));
    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aCurrent version of the plugin: &f" + version).replaceAll("&", "§"));
    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m----------------------------------------").replaceAll("&", "§"));
    }

    public void registrarComandos(){
            // Each executor receives this plugin instance, so it can read the shared configuration
            // each time a command runs.
            getCommand("simplefly").setExecutor(new Commands(this));
            getCommand("fly").setExecutor(new Fly(this));
        }
    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        // Bundled defaults are copied and written out only when no file exists yet, so an existing
        // config.yml on disk is left untouched.
        if (!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

}
