/*
 * Listens for typed commands before they run and checks them against the Commands list in the
 * config. It splits the raw message on spaces and cancels the command if any token, lowercased, is
 * in that list. Players with the bypass permission, the wildcard permission or op are exempt.
 */
package me.daldedor.commands;

import me.daldedor.BlockCommands;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Blocked implements Listener {

	private BlockCommands plugin;

	public Blocked(BlockCommands plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void blocked(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();

		FileConfiguration config = plugin.getConfig();
		String prefix = config.getString("Messages.Prefix");
		String message = config.getString("Messages.Blocked");

		// The first token keeps its slash: "/pl x" gives "/pl" and "x". A list entry "/pl" matches
		// the command itself, and an entry "x" matches an argument.
		for (String blocked : event.getMessage().split(" ")) {
			if (config.getStringList("Commands").contains((blocked.toLowerCase()))) {
				if (!player.hasPermission("BlockCommands.Bypass") && !player.hasPermission("BlockCommands.*")
						&& !player.isOp()) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%prefix%", prefix)));
					return;
				}
				// The first matching token ends the check, even for exempt players.
				return;
			}
		}
	}

}
