/*
 * Dispatches the plugin's main command by its first argument, with an English and a Spanish alias
 * for most subcommands: help prints a command list, setspawn stores the player's current position
 * in the config and saves it to disk, and reload rereads the config from disk. Console senders are
 * refused before any dispatch. Reply texts come from the config's Messages section, prefixed and
 * color-translated. The keys written by setspawn are the ones CommandSpawn reads to teleport
 * players.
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

public class Commands implements CommandExecutor {
	
	private SpawnJoin plugin;
	public Commands(SpawnJoin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		FileConfiguration config = plugin.getConfig();
		
		// Messages are fetched from config on every call, so a reload changes them from the next
		// command onward.
		String prefix = config.getString("Messages.prefix");
		String reload = config.getString("Messages.reload_Config");
		String nopermissions = config.getString("Messages.no_Permissions");
		String setspawn = config.getString("Messages.setSpawn");
		
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cThis command disabled in console!"));
			// Returning false makes Bukkit also show the command's usage text to the sender.
			return false;
		}
		Player player = (Player) sender;
		
		if(args.length > 0) {
			
			/*|----------------------------------------------- Help ------------------------------------------------|*/
			if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("ayuda")) {
				
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/Spawn &8- &fTeleport to spawn"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin help &8- &fShow this message"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin setspawn &8- &fSet join spawn"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin reload &8- &fReload the configuration"));
				// A bare formatting code renders as an empty spacer line in chat.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDeveloped by ExampleDev#0000"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
				return true;
			}

			
			/*|--------------------------------------------- Set Spawn----------------------------------------------|*/
			
			if(args[0].equalsIgnoreCase("setspawn") || args[0].equalsIgnoreCase("setlobby")) {
				
				// Like the other checks, this passes with the specific node, the wildcard node or
				// operator status.
				if(!player.hasPermission("SpawnJoin.Setspawn") && !player.hasPermission("SpawnJoin.*") && !player.isOp()) {
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nopermissions));
					return true;
				}
				
				Location l = player.getLocation();
					
				double x = l.getX();
				double y = l.getY();
				double z = l.getZ();
				String world = l.getWorld().getName();
						
				float yaw = l.getYaw();
				float pitch = l.getPitch();
					
					
				// The y key written here is the one CommandSpawn tests to decide whether a spawn
				// exists.
				config.set("SpawnJoin.world", world);
				config.set("SpawnJoin.x", x);
				config.set("SpawnJoin.y", y);
				config.set("SpawnJoin.z", z);
				config.set("SpawnJoin.yaw", yaw);
				config.set("SpawnJoin.pitch", pitch);
				// Without this save the new spawn lives only in memory, and a later reload would
				// discard it by rereading the file.
				plugin.saveConfig();
				
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + setspawn));
				return true;
				
			}
			
			/*|---------------------------------------------- Reload -----------------------------------------------|*/	
			
			if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("recargar")) {
				
				if(!player.hasPermission("SpawnJoin.reload") && !player.hasPermission("SpawnJoin.*") && !player.isOp()) {
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nopermissions));
					return true;
				}
				// The reply below still uses the message fetched before the reload, so an edited
				// reload text shows only on the next call.
				plugin.reloadConfig();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + reload));
				return true;
			}
			
			// Any first argument matching no subcommand lands here and then falls through to the
			// final return.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cCommand not found"));
			
		} else {
			// With no arguments a short banner pointing to the help subcommand is shown instead.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SpawnJoin help &8- &fShow the info of the plugin"));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDeveloped by ExampleDev#0000"));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m-------------------------"));
			return true;
		}
		return true;
	}
}
