/*
 * Runs the plugin's main command for players. With no argument it prints a short banner. Otherwise
 * the first argument picks one of three actions, each with an alternate Spanish alias: help,
 * setspawn/setlobby or reload/recargar. The message texts and prefix are read from the config on
 * every call, so edited or reloaded values show up on the next command. Setspawn copies the
 * player's current location into the SpawnJoin.* config keys and saves the file.
 */
package me.daldedor.commands;

import me.daldedor.SpawnJoin.SpawnJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Executor for the main command; it keeps the plugin only to reach its configuration.
 */
public class Commands implements CommandExecutor {
	private SpawnJoin plugin;
	
	public Commands(SpawnJoin plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		FileConfiguration config = plugin.getConfig();
        String prefix = config.getString("Messages.prefix");
        String reload = config.getString("Messages.reload_config");
        String nopermissions = config.getString("Messages.no_permissions");
        String setspawn = config.getString("Messages.setspawn");
		// Only players can run the command. Returning false for the console makes Bukkit also
		// print the command's usage text.
		if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cThis command disabled in console!"));
            return false;
        }
        
        Player player = (Player)sender;
        // Only args[0] is examined, so any extra arguments are ignored.
        if (args.length > 0) {
    		if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("ayuda")) {
    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/Spawn &8- &fTeleport to spawn"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin help &8- &fShow this message"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin setspawn &8- &fSet join spawn"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin reload &8- &fReload the configuration"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDeveloped by ExampleDev#0000"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
    			return true;
    		}
    		if (args[0].equalsIgnoreCase("setspawn") || args[0].equalsIgnoreCase("setlobby")) {
    			// Any one of three grants access: the specific node, the SpawnJoin.* node or
    			// operator status. The reload branch uses the same rule.
    			if ((player.hasPermission("SpawnJoin.Setspawn") || player.hasPermission("SpawnJoin.*") || (player.isOp()))) {
    				
    				// The world is stored by name, and yaw and pitch are stored with x, y and z,
    				// so a teleport to this spot can restore the direction the player faced.
    				Location l = player.getLocation();
    				double x = l.getX();
    				double y = l.getY();
    				double z = l.getZ();
    				String world = l.getWorld().getName();
    				float yaw = l.getYaw();
    				float pitch = l.getPitch();
    				
    				config.set("SpawnJoin.world", world);
    				config.set("SpawnJoin.x", x);
    				config.set("SpawnJoin.y", y);
    				config.set("SpawnJoin.z", z);
    				config.set("SpawnJoin.yaw", yaw);
    				config.set("SpawnJoin.pitch", pitch);
    				// Saving writes the new keys to disk. Without it, a later reloadConfig would
    				// re-read the file and drop the unsaved spawn.
    				plugin.saveConfig();
    				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + setspawn)); 
    				return true;
    			}else
    				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nopermissions));
    			// Also reached after a denial, so no usage text is added to the no-permission
    			// message.
    			return true;
    		}
    		//RELOAD
    		if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("recargar")) {
    			if (player.hasPermission("SpawnJoin.reload") || player.hasPermission("SpawnJoin.*") || player.isOp()) {
    				// The message strings were read before the reload. If reload_config was edited
    				// on disk, this reply still shows the old text, and the new text appears on
    				// the next command.
    				plugin.reloadConfig();
    				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + reload)); 
    				return true;
    			}else
    				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nopermissions));
    			return true;
    		}
    		// An unknown first argument still returns true, so only this message is shown and not
    		// the usage text.
    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cCommand not found"));
            return true;
        }
    	// Reached only with zero arguments; it points the player to the help subcommand.
    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin help &8- &fShow the info of the plugin"));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDeveloped by ExampleDev#0000"));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
        return true;
	}
}
