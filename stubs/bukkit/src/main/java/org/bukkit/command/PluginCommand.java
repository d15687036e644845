// Stand-in for the Bukkit API: a command owned by a plug-in, run by the executor it sets.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, JavaPlugin plugin) {
        super(name, usage);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command as a server does: nothing while the plug-in is disabled, the usage on false. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Bukkit throws when the plug-in is disabled and checks permission first; this does
        // neither.
        if (plugin.isEnabled() && executor != null && !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }
}
