// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE, ARROW_INFINITE, LOOT_BONUS_BLOCKS
}
