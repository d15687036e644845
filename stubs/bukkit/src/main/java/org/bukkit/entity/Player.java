// Stand-in for the Bukkit API: a player on the server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean allowFlight;
    private Location location;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().log("[to " + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a node, as a permissions plug-in would. */
    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    /** Nodes compare case-insensitively, as on a real server. */
    public boolean hasPermission(String node) {
        // Op status is ignored here, whereas in Bukkit an op also has any node whose default is
        // op, unregistered nodes included.
        return permissions.contains(node.toLowerCase());
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }
}
