/*
 * Handles the spawn command for players: it checks permission, rebuilds the saved spawn location
 * from the plugin config and teleports the player there. Replies are the configured prefix plus a
 * configured message, with & color codes translated. The location keys under SpawnJoin are the
 * ones written by the setspawn branch of Commands, so a spawn must be set there before this
 * command can teleport anyone.
 */
package me.daldedor.commands;

import me.daldedor.SpawnJoin.SpawnJoin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandSpawn implements CommandExecutor{
	
	private SpawnJoin plugin;
	public CommandSpawn(SpawnJoin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		FileConfiguration config = plugin.getConfig();
		
		String prefix = config.getString("Messages.prefix");
		String spawn = config.getString("Messages.teleport_Message");
		
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			
			/*|----------------------------------------------- Spawn ------------------------------------------------|*/
			
			if(command.getName().equalsIgnoreCase("spawn")) {
				// Access is granted by the specific node, the wildcard node or operator status;
				// any one of the three is enough.
				if(!player.hasPermission("SpawnJoin.spawn") && !player.hasPermission("SpawnJoin.*") && !player.isOp()) {
					final String nopermissions = config.getString("Messages.no_Permissions");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nopermissions));
					return true;
				}
				
				 // Only the y key is tested as the sign that a spawn was set; the other five keys
				 // are read as if present, since setspawn writes all six together.
				 if(config.contains("SpawnJoin.y")) {
					 
					    final World world = plugin.getServer().getWorld(config.getString("SpawnJoin.world"));
						// Coordinates are read back as text and parsed, so each stored value must
						// be a plain numeric string form.
						final double x = Double.parseDouble(config.getString("SpawnJoin.x"));
						final double y = Double.parseDouble(config.getString("SpawnJoin.y"));
						final double z = Double.parseDouble(config.getString("SpawnJoin.z"));
						
						final float yaw = Float.parseFloat(config.getString("SpawnJoin.yaw"));
						final float pitch = Float.parseFloat(config.getString("SpawnJoin.pitch"));
						
						Location location = new Location(world, x, y, z, yaw, pitch);
						player.teleport(location);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + spawn));
						return true;
				 } else { 
					final String no_Spawn = config.getString("Messages.no_Spawn");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + no_Spawn));
					return true;		 
				 }	
			}	
		}
		// Console senders and any other command name routed here end up at this line, getting no
		// reply.
		return true;
	}
}
