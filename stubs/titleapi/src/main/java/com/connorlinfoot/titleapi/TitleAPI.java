// Stand-in for the TitleAPI plug-in: shows a title to a player, printed on the stand-in server's console.
package com.connorlinfoot.titleapi;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TitleAPI extends JavaPlugin {
    /** Fade-in, stay and fade-out are in ticks; the screen of this stand-in is its console. */
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title,
            String subtitle) {
        // The timings are ignored here, unlike the real plug-in.
        Bukkit.getServer().log("[title to " + player.getName() + "] " + ChatColor.translateAlternateColorCodes('&', title)
                + " | " + ChatColor.translateAlternateColorCodes('&', subtitle));
    }
}
