/*
 * Handles the fly command by toggling whether a player may fly. Message texts and the chat prefix
 * are read from the plugin configuration on every call, so changes to the loaded config apply
 * without re-registering the executor. The console is refused, and a player without permission
 * gets the configured message. Otherwise the allow-flight flag is flipped, and both a chat message
 * and an on-screen title announce the new state.
 */
package me.daldedor.commands;

import com.connorlinfoot.titleapi.TitleAPI;

import me.daldedor.SimpleFly;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {
    private SimpleFly plugin;
    public Fly(SimpleFly plugin) {
        this.plugin = plugin;
    }
    public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
        FileConfiguration config  = plugin.getConfig();
        // This fixed prefix is used only for the console refusal; player messages use
        // Config.Prefix instead.
        String prefix = "&8(&aSimpleFly&8)";
        String fly_prefix = config.getString("Config.Prefix");
        String Enable = config.getString("Fly.Enable");
        String Disable = config.getString("Fly.Disable");
        String Title_enable = config.getString("Fly.Enable_title");
        String Title_disable = config.getString("Fly.Disable_title");
        String nopermissions = config.getString("Config.No_permissions");
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "%prefix% &cThis command disable in console").replace("%prefix%", prefix).replaceAll("&", "§"));
            // Returning false tells Bukkit the command was not handled, so Bukkit may also show
            // the command's usage text.
            return false;
        }else{
            Player player = (Player)sender;
            // Any one of SimpleFly.use, SimpleFly.* or operator status is enough to pass.
            if ((!player.hasPermission("SimpleFly.use")) && (!player.hasPermission("SimpleFly.*")) && (!player.isOp())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', nopermissions).replace("%prefix%", fly_prefix).replaceAll("&", "§"));
                return true;
            }else{
                // Acts as a toggle: a player who may already fly is grounded and the method
                // returns early, and otherwise flight is granted below.
                if (player.getAllowFlight()) {
                    player.setAllowFlight(false);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Disable).replace("%prefix%", fly_prefix).replaceAll("&", "§"));
                    // The three 20s are the fade-in, stay and fade-out times in ticks, one second
                    // each at 20 ticks per second. The configured text is shown alongside the
                    // fixed Fly title.
                    TitleAPI.sendTitle(player, 20, 20, 20, "&aFly", Title_disable);
                    return true;
                }
                player.setAllowFlight(true);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Enable).replace("%prefix%", fly_prefix).replaceAll("&", "§"));
                TitleAPI.sendTitle(player, 20, 20, 20, "&aFly", Title_enable);
                return true;
            }
        }
    }
}
