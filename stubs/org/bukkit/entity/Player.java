// Stand-in for the Bukkit API: an online player, whose messages the stand-in server prints.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private int health;
    private int foodLevel;
    private int fireTicks;
    private final boolean op;
    private final Set<String> permissions;

    public Player(Server server, String name, int health, int foodLevel, int fireTicks, boolean op, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.health = health;
        this.foodLevel = foodLevel;
        this.fireTicks = fireTicks;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        server.show(name, message);
    }

    public String getDisplayName() {
        return name;
    }

    public int getHealth() {
        return health;
    }

    /**
     * Accepts any int, whereas Bukkit takes a double and throws for values outside zero to max
     * health.
     */
    public void setHealth(int health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    /**
     * Ignores op, unlike Bukkit, where operators hold permissions that default to op.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOp() {
        return op;
    }

    public Server getServer() {
        return server;
    }
}
