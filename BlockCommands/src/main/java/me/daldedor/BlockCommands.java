/*
 * Main class of a Bukkit plugin. When enabled, it prints a banner to the console, registers the
 * /blockcommands executor and the command-filter listener, and then writes the default config.yml
 * if the file does not exist yet. Commands and Blocked both hold this instance and call
 * getConfig() on every use, so a later reloadConfig() takes effect without registering them again.
 */
package me.daldedor;

import java.io.File;

import me.daldedor.commands.Blocked;
import me.daldedor.commands.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockCommands extends JavaPlugin {
	public String rutaConfig;
	/**
	 * Runs during construction, after the JavaPlugin super constructor; name and version below are
	 * derived from it.
	 */
	PluginDescriptionFile file = this.getDescription();
	public String name = file.getName();
	/**
	 * Wraps the version in brackets, so a version of 1.0 becomes "[1.0]".
	 */
	public String version = "[" + file.getVersion() + "]";
	/**
	 * This prefix is fixed in code and uses & color codes, which are translated at each send; it
	 * is separate from Messages.Prefix in config.yml.
	 */
	public String prefix = "&8(&aBlockCommands&8)";

	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				"&8&l&m----------------------------------------"));
		Bukkit.getConsoleSender().sendMessage(
				ChatColor.translateAlternateColorCodes('&', this.prefix + " &ahas been activated correctly"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				this.prefix + " &aCurrent version of the plugin: &f" + this.version));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				" &8&l&m----------------------------------------"));
		registrarCommands();
		registrarEventos();
		// This can run after the listener is registered because Blocked reads the config only when
		// an event fires.
		registerConfig();
	}

	@Override
	public void onDisable() {

		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				"&8&l&m----------------------------------------"));
		Bukkit.getConsoleSender().sendMessage(
				ChatColor.translateAlternateColorCodes('&', this.prefix + " &cHas been deactivated correctly"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				this.prefix + " &aCurrent version of the plugin: &f" + this.version));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
				"&8&l&m----------------------------------------"));
	}

	public void registrarCommands() {
		// The command name must be declared in plugin.yml, because getCommand looks it up there.
		this.getCommand("blockcommands").setExecutor(new Commands(this));
	}

	public void registrarEventos() {
		PluginManager pluginManager = this.getServer().getPluginManager();
		pluginManager.registerEvents(new Blocked(this), this);
	}

	public void registerConfig() {
		File config = new File(this.getDataFolder(), "config.yml");
		this.rutaConfig = config.getPath();
		// Defaults are copied and saved only when the file is missing, so an existing config.yml
		// keeps its edits.
		if (!config.exists()) {
			this.getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
}
