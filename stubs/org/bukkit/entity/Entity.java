// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
    private final String name;
    private final EntityType type;
    private final Location location;

    public Entity(String name, EntityType type, Location location) {
        this.name = name;
        this.type = type;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Only a player reads what it is sent. */
    @Override
    public void sendMessage(String message) {
    }

    /** The other entities within x, y and z of this one, in the order they came into the world. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getWorld().getEntities()) {
            Location other = entity.getLocation();
            if (entity != this && Math.abs(other.getX() - location.getX()) <= x
                    && Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }
}
