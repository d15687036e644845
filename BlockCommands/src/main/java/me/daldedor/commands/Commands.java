/*
 * Runs /blockcommands. It rejects the console and shows a usage hint when no arguments are given.
 * The subcommand "help" lists reload, "reload" reloads config.yml from disk after a permission
 * check, and any other word is reported as not found. Message texts are read from the config on
 * every call, so they change right after a reload.
 */
package me.daldedor.commands;

import me.daldedor.BlockCommands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	private BlockCommands plugin;

	public Commands(BlockCommands plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command commands, String label, String[] args) {

		FileConfiguration config = this.plugin.getConfig();
		String prefix = this.plugin.prefix;

		// Replies mix two prefixes: the plugin's fixed prefix and this one from config.yml.
		String Block_prefix = config.getString("Messages.Prefix");
		String reload = config.getString("Messages.Reload_config");
		String nopermissions = config.getString("Messages.No_permissions");

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', "%prefix% &cThis command disable in console"
					.replace("%prefix%", prefix)));
			// Returning false makes Bukkit also send the usage text from plugin.yml.
			return false;
		}

		Player player = (Player) sender;

		if (args.length > 0) {

			if (args[0].equalsIgnoreCase("help")) {
				player.sendMessage(ChatColor
						.translateAlternateColorCodes('&', "&a/BlockCommands reload &8- &fReload config")
						.replace("%prefix%", prefix));
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) {
				// Access needs any one of three things: the reload permission, the wildcard
				// permission or op.
				if (!player.hasPermission("BlockCommands.reload") && !player.hasPermission("BlockCommands.*") && !player.isOp()) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nopermissions
							.replace("%prefix%", Block_prefix)));
					return true;
				}
				// This re-reads config.yml from disk, so Blocked sees a changed Commands list at
				// its next event.
				plugin.reloadConfig();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', reload.replace("%prefix%", prefix)));
				return true;
			}
			// Any unknown first argument, such as "/blockcommands foo", lands here. Later
			// arguments are ignored.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "%prefix% &cthis command not found"
					.replace("%prefix%", Block_prefix)));
			return true;
		}
		player.sendMessage(
				ChatColor.translateAlternateColorCodes('&', "%prefix% &aUse /BlockCommands Help".replace("%prefix%", prefix)));
		return true;

	}

}
