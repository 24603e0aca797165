// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

public enum Particle {
    DRAGON_BREATH, DRIP_LAVA, HEART, SPELL, VILLAGER_ANGRY, VILLAGER_HAPPY
}
