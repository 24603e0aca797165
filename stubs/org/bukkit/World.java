// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Villager;
import org.bukkit.entity.WanderingTrader;

/** The entities in it, in the order they came into the world. Particles and sounds are only reported. */
public class World {
    private final Server server;
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case VILLAGER -> new Villager(location);
            case WANDERING_TRADER -> new WanderingTrader(location);
            default -> new LivingEntity(type, location);
        };
        entities.add(entity);
        server.print(name, entity.getName() + " spawned at " + location);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {
        server.print(name, "particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name, "sound " + sound + " at " + location);
    }
}
