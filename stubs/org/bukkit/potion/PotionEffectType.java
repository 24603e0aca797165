// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, DAMAGE_RESISTANCE, GLOWING, LEVITATION, LUCK, POISON, SLOW, SPEED, UNLUCK
}
