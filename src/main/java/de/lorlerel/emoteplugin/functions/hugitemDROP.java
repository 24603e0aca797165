/*
 * Stops players from dropping the configured hug item. On every drop it rereads the item material,
 * display name and lore line from hugitem.donttouch.yml. When the dropped stack matches all three,
 * it cancels the drop and tells the player why. Items without lore drop normally.
 */
package de.lorlerel.emoteplugin.functions;

import de.lorlerel.emoteplugin.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class hugitemDROP implements Listener {
    private String prefix = main.getPrefix();

    @SuppressWarnings("deprecation")
    @EventHandler(ignoreCancelled = true)
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // The stored name is upper-cased for Material.valueOf, which throws on a name that is not
        // a Material constant.
        String hugitem = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item").toUpperCase();
        Material hugitemMaterial = Material.valueOf(hugitem);
        String hugitemName = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname"));

        ItemStack itemDrop = e.getItemDrop().getItemStack();

        ItemMeta itemMeta = itemDrop.getItemMeta();
        // A stack without lore can never be the hug item, so it leaves before the lore is copied.
        if(itemMeta.hasLore() == false) {return;};

        ArrayList<String> itemLore = new ArrayList<>();
        itemLore.addAll(itemMeta.getLore());

        // The configured lore is a single string, so a match needs one lore line equal to it after
        // color translation; the type and display name must also match exactly.
        String itemLoreCFG = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore"));

        // The hug item may not be dropped
        if(itemDrop.getType() == hugitemMaterial && itemDrop.getItemMeta().getDisplayName().equals(hugitemName) && itemLore.contains(itemLoreCFG)) {
            e.setCancelled(true);
            String noDrop = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("lang.yml").getString("hugitem.noDrop"));
            p.sendMessage(prefix + " " + noDrop);
            return;
        }
        // A drop that another listener cancelled never reaches this handler, so that stays.
        e.setCancelled(false);
    }
}
