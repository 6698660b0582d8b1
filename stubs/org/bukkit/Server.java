// Stand-in for the Bukkit server: loads the plugin that plugin.yml names, puts players online and
// routes the commands typed on standard input to it, printing every message with whom it went to.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console = message -> show("console", message);
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;

    /** Loads and enables the plugin, with its data folder plugins/NAME/ under the given folder. */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Logger log = Logger.getLogger("Minecraft");
        Arrays.stream(log.getHandlers()).forEach(log::removeHandler);
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    /** Prints a message sent to a player or the console, without its colour codes. */
    public void show(String to, String message) {
        out.println("[" + to + "] " + message.replaceAll("\u00A7.", ""));
    }

    /**
     * Takes one typed line: {@code join NAME HEALTH FOOD FIRETICKS [op] [PERMISSION...]},
     * {@code NAME /LABEL [ARGS...]}, {@code /LABEL [ARGS...]} at the console, or {@code stop}.
     * Returns false at stop.
     */
    public boolean type(String line) {
        List<String> words = Arrays.asList(line.trim().split("\\s+"));
        if (line.isBlank()) {
            return true;
        }
        if (words.get(0).equals("stop")) {
            return false;
        }
        if (words.get(0).equals("join")) {
            boolean op = words.size() > 5 && words.get(5).equals("op");
            players.put(words.get(1).toLowerCase(Locale.ROOT), new Player(this, words.get(1),
                    Integer.parseInt(words.get(2)), Integer.parseInt(words.get(3)), Integer.parseInt(words.get(4)),
                    op, new HashSet<>(words.subList(op ? 6 : 5, words.size()))));
            return true;
        }
        int at = words.get(0).startsWith("/") ? 0 : 1;
        CommandSender sender = at == 0 ? console : getPlayer(words.get(0));
        if (sender == null || words.size() == at) {
            show("console", "No online player's command: " + line);
            return true;
        }
        List<String> typed = words.subList(at, words.size());
        String label = typed.get(0).substring(1);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(label)) {
                Command command = new Command(entry.getKey(), String.valueOf(entry.getValue().get("usage")));
                if (!plugin.onCommand(sender, command, label, typed.subList(1, typed.size()).toArray(new String[0]))) {
                    sender.sendMessage(command.getUsage());
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command");
        return true;
    }

    /** Disables the plugin. */
    public void stop() {
        plugin.onDisable();
    }

    /** Runs a server in the working folder on the lines of standard input, until stop or their end. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.type(line)) {
            continue;
        }
        server.stop();
    }
}
