// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, VILLAGER, WANDERING_TRADER, ZOMBIE
}
