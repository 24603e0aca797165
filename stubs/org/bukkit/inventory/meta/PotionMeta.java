// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
    private final List<PotionEffect> customEffects = new ArrayList<>();

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        customEffects.add(effect);
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " effects " + customEffects;
    }
}
