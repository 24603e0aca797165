// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

public enum Sound {
    ENTITY_EGG_THROW, ENTITY_PLAYER_LEVELUP, ENTITY_SHULKER_AMBIENT, ENTITY_SLIME_JUMP, ENTITY_WITHER_AMBIENT
}
