// Stand-in for the Bukkit server: the players online, and what is sent to them printed with whom it
// went to.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

public class Server {
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    /** Prints a message sent to a player or the console, without its colour codes. */
    public void show(String to, String message) {
        out.println("[" + to + "] " + message.replaceAll("\u00A7.", ""));
    }
}
