/*
 * Answers /simplefly for players. With no argument it points to help, help lists the two commands,
 * reload rereads the config after a permission check, and any other word gets a not-found line.
 * Console senders are refused. Messages are read from the config on every call, then pass through
 * colour translation, prefix substitution and a final & to § swap, in that order.
 */
package me.daldedor.commands;

import me.daldedor.SimpleFly;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /simplefly: help and reload. Config messages get %prefix% replaced by Config.Prefix, as in Fly.
 */
public class Commands implements CommandExecutor {

    private SimpleFly plugin;

    public Commands(SimpleFly plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        FileConfiguration config = plugin.getConfig();
        // A fixed prefix, used for the console refusal and the no-argument hint; the other replies
        // use Config.Prefix.
        String prefix = "&8(&aSimpleFly&8)";
        String fly_prefix = config.getString("Config.Prefix");
        String reload = config.getString("Config.Reload_config");
        String nopermissions = config.getString("Config.No_permissions");
        if (!(sender instanceof Player)) {
            // Translation runs before the prefix goes in, so the prefix's own & codes are turned
            // by replaceAll: "%prefix% &cThis..." becomes "%prefix% §cThis...", then
            // "&8(&aSimpleFly&8) §cThis...", then "§8(§aSimpleFly§8) §cThis...".
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "%prefix% &cThis command disable in console").replace("%prefix%", prefix).replaceAll("&", "§"));
            // Returning false makes the server also send the command's usage to the console.
            return false;
        }
        Player player = (Player) sender;
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("help")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/Fly &8- &fToggle fly"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/SimpleFly reload &8- &fReload config"));
                return true;
            }
            if (args[0].equalsIgnoreCase("reload")) {
                if (!player.hasPermission("SimpleFly.reload") && !player.hasPermission("SimpleFly.*") && !player.isOp()) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', nopermissions).replace("%prefix%", fly_prefix).replaceAll("&", "§"));
                    return true;
                }
                plugin.reloadConfig();
                // The reply uses the Reload_config text read before reloadConfig, so an edit to
                // that message shows only from the next reload on.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', reload).replace("%prefix%", fly_prefix).replaceAll("&", "§"));
                return true;
            }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "%prefix% &cthis command not found").replace("%prefix%", fly_prefix).replaceAll("&", "§"));
            return true;
        }
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "%prefix% &aUse /SimpleFly Help").replace("%prefix%", prefix).replaceAll("&", "§"));
        return true;
    }
}
