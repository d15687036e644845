/*
 * Fetches a version string from the address in Update.url, stores it in the plug-in's
 * latestversion, and prints to the console whether it equals mainversion. Any IOException,
 * including one for a malformed address, prints one line and ends the check early.
 */
package me.daldedor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import me.daldedor.SpawnJoin.SpawnJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Reads the latest version, a plain text body, from the address in Update.url and tells the console
 * whether this one is the latest.
 */
public class UpdateSystem {
    private SpawnJoin plugin;

    public UpdateSystem(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    public void updateChecker() {
        try {
            URLConnection connection = new URL(plugin.getConfig().getString("Update.url")).openConnection();
            // Caps the wait at five seconds to connect and five seconds per read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                // trim drops surrounding whitespace, so a body of "2.0\n" is stored as "2.0".
                plugin.latestversion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            // The plugin keeps running without the check.
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &cCould not check for updates: &f" + e.getMessage()));
            // Skips the comparison; latestversion keeps whatever it held before.
            return;
        }
        // This is an exact text match, so "1.0" and "1.0.0" count as different.
        if (plugin.latestversion.equals(plugin.mainversion)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &aYou are using the latest version: &f[" + plugin.mainversion + "]"));
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', " &cA new version is available: &f[" + plugin.latestversion + "]"));
        }
    }
}
