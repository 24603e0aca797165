// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
}
