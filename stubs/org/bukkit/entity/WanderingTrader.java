// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class WanderingTrader extends LivingEntity {
    public WanderingTrader(Location location) {
        super(EntityType.WANDERING_TRADER, location);
    }
}
