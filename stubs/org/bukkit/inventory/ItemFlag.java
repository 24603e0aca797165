// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_ENCHANTS, HIDE_POTION_EFFECTS
}
