// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** What a player receives is printed under its name, particles and sounds that only it gets too. */
public class Player extends LivingEntity implements Conversable {
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private int foodLevel = 20;
    private boolean allowFlight;
    private boolean flying;
    private boolean op;
    private Inventory openInventory;
    private Conversation conversation;

    public Player(Server server, String name, Location location) {
        super(name, EntityType.PLAYER, location);
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        server.print(getName(), message);
    }

    @Override
    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** True for a granted node. */
    public boolean hasPermission(String node) {
        // Ignores operator status, unlike Bukkit, where an operator holds every node whose default
        // is op.
        return permissions.contains(node);
    }

    public void grantPermission(String node) {
        permissions.add(node);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // No check on allowFlight here, unlike Bukkit, which throws IllegalArgumentException when
        // flight is turned on without it.
        this.flying = flying;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {
        sendMessage("(particle " + particle + " x" + count + " at " + location + ")");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("(sound " + sound + " at " + location + ")");
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the menu that is open first. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        sendMessage("(menu \"" + inventory.getTitle() + "\": " + inventory + ")");
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    /** A chat line, taken by the conversation where one is open. */
    public void chat(String message) {
        // A line starting with a slash is not run as a command here, unlike Bukkit's chat, which
        // performs it.
        if (conversation != null) {
            conversation.acceptInput(message);
        } else {
            for (Player player : server.getOnlinePlayers()) {
                player.sendMessage("<" + getName() + "> " + message);
            }
        }
    }

    @Override
    public void beginConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        if (this.conversation == conversation) {
            this.conversation = null;
        }
    }
}
