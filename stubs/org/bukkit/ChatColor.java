// Stand-in for the Bukkit API: chat colours, each written as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), WHITE('f'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'),
    DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_GRAY('8');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
