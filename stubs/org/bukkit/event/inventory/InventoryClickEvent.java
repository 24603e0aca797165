// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** The raw slot counts through the open menu, then the player's own inventory; the slot, within the clicked one. */
public class InventoryClickEvent extends Event implements Cancellable {
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int rawSlot;
    private final int slot;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int rawSlot, int slot) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.rawSlot = rawSlot;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return slot;
    }
}
