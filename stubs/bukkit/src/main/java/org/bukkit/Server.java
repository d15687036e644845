// Stand-in for the Bukkit API and a Minecraft server: a console server that loads plug-in jars, keeps
// worlds and players, and hands commands and events to the plug-ins. Its main is the start command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * This is a concrete class, where Bukkit's Server is an interface, and it also runs the test
 * console lines, which no Bukkit type does.
 */
public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final CommandSender console = this::log;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginDescriptionFile> descriptions = new HashMap<>();
    private final List<PluginLoader> loaders = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    private Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        // Only these two worlds exist; getWorld gives null for any other name, as Bukkit does for
        // a world that is not loaded.
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
    }

    /** Loads the plug-ins at these jars or folders, then enables each; data folders go under pluginsFolder. */
    public static Server start(File pluginsFolder, PrintStream out, URL... plugins) throws Exception {
        Server server = new Server(pluginsFolder, out);
        Bukkit.setServer(server);
        for (URL url : plugins) {
            PluginLoader loader = server.new PluginLoader(url);
            server.loaders.add(loader);
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
                server.descriptions.put(description.getMain(), description);
                server.pluginManager.addPlugin((JavaPlugin) loader.loadClass(description.getMain())
                        .getDeclaredConstructor().newInstance());
            }
        }
        server.pluginManager.getPlugins().forEach(server.pluginManager::enablePlugin);
        return server;
    }

    /** Disables each enabled plug-in. */
    public void stop() {
        pluginManager.getPlugins().forEach(pluginManager::disablePlugin);
    }

    /** The plugin.yml that names this class as main. */
    public PluginDescriptionFile describe(Class<?> main) {
        return descriptions.get(main.getName());
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Prints a line on the server console. */
    public void log(String message) {
        out.println(message);
    }

    /** Runs one console line: join, op, perm, tp, chat, where, or else a console command. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1],
                    name -> new Player(name, new Location(getWorld("world"), 0, 64, 0, 0, 0)))));
            case "op" -> player(words[1]).setOp(true);
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "tp" -> player(words[1]).teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]),
                    Float.parseFloat(words[7])));
            case "chat" -> chat(player(words[1]), line.trim().split("\\s+", 3)[2]);
            case "where" -> log(words[1] + ": " + player(words[1]).getLocation() + " flight "
                    + player(words[1]).getAllowFlight());
            default -> dispatch(console, line.trim());
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return player;
    }

    /** A typed command runs only if no listener cancels its PlayerCommandPreprocessEvent. */
    private void chat(Player player, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player,
                message.startsWith("/") ? message : "/" + message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatch(player, event.getMessage().substring(1));
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        URL[] plugins = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            plugins[i] = new File(args[i]).toURI().toURL();
        }
        Server server = start(new File("plugins"), out, plugins);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.console(line);
                }
            } catch (RuntimeException e) {
                out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** One plug-in's jar; a class not in it is looked up in the other plug-ins' jars, so one may use another's API. */
    private class PluginLoader extends URLClassLoader {
        PluginLoader(URL url) {
            super(new URL[] {url}, Server.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException notHere) {
                for (PluginLoader other : loaders) {
                    if (other != this) {
                        try {
                            return other.findOwnClass(name);
                        } catch (ClassNotFoundException notThere) {
                            // try the next plug-in
                        }
                    }
                }
                throw notHere;
            }
        }

        private Class<?> findOwnClass(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }
}
