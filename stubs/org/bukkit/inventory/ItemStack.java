// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;
    private short durability;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        this.meta = type == Material.AIR ? null : type == Material.POTION ? new PotionMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    /** Null for AIR; a POTION's meta is a PotionMeta. */
    public ItemMeta getItemMeta() {
        // Returns the held meta itself, unlike Bukkit, which gives a copy that takes effect only
        // through setItemMeta.
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (durability > 0 ? " damage " + durability : "") + (meta == null ? "" : meta);
    }
}
