// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private double health = 20;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(EntityType type, Location location) {
        this(type.name().charAt(0) + type.name().substring(1).toLowerCase().replace('_', ' '), type, location);
    }

    public LivingEntity(String name, EntityType type, Location location) {
        super(name, type, location);
    }

    public double getHealth() {
        return health;
    }

    /** Kept between 0 and 20. */
    public void setHealth(double health) {
        // Clamps out-of-range health, unlike Bukkit, which throws IllegalArgumentException for
        // health below zero or above the maximum.
        this.health = Math.max(0, Math.min(20, health));
    }

    public void damage(double amount) {
        setHealth(health - amount);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return effects.add(effect);
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }
}
