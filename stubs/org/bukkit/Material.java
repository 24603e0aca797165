// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

public enum Material {
    AIR, APPLE, BARRIER, BREAD, DIAMOND, DIRT, ELYTRA, EMERALD, END_ROD, GOLDEN_APPLE, NETHER_STAR, POPPY, POTION,
    STICK, STONE;

    /** The material of that name, or null where there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
