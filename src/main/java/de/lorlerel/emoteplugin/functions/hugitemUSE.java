/*
 * Turns a specially configured item into a hug trigger. Four Bukkit listeners handle
 * right-clicking an entity, hitting an entity, breaking a block and placing a block, and each runs
 * the same check on the player's main-hand item. The check reads the item type, display name and
 * lore from hugitem.donttouch.yml and requires all three to match. On a match it cancels the event
 * and passes the player to hug.nearby. The handlers share only the itemNameCFG field, which each
 * one overwrites before using it.
 */
package de.lorlerel.emoteplugin.functions;

import de.lorlerel.emoteplugin.commands.hug;
import de.lorlerel.emoteplugin.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class hugitemUSE implements Listener {

    /**
     * Holds the configured display name after '&' colour codes are translated; every handler that
     * passes the type check rewrites it, so it holds whatever the last such event computed.
     */
    public String itemNameCFG;

    @EventHandler
    public void onClick(PlayerInteractEntityEvent e){
        //Check if the player who rightclicked an entity has the knuddels item in the main hand
        //Then a player can cancel the interaction event and make the  player who clicked hug the near players to him
        String iCFG = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item").toUpperCase();
        @SuppressWarnings("deprecation")
        Material itemCFG = Material.getMaterial(iCFG);
        Player p = e.getPlayer();
        if(p.getInventory().getItemInMainHand().getType() == itemCFG){
            String itemNameHand = p.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
            // Colour codes such as "&6Hug" become "§6Hug", the form the item itself stores, so the
            // comparison sees the same text.
            itemNameCFG = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname"));
            // The display name must equal the configured name, so characters like '.' or '('
            // count as plain text.
            if(!itemNameHand.equals(itemNameCFG)){
                return;
            }
            // Copying into a fresh list makes a missing (null) lore behave like an empty one, so
            // contains simply fails.
            ArrayList<String> itemLore = new ArrayList<>();
            if(p.getInventory().getItemInMainHand().getItemMeta().getLore() != null){
                itemLore.addAll(p.getInventory().getItemInMainHand().getItemMeta().getLore());
            }
            // One lore line must equal the configured lore exactly; other lines may come before or
            // after it.
            if(itemLore.contains(ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore")))){
                // The cancel applies to any clicked entity, but the hug only runs when that entity
                // is a LivingEntity.
                e.setCancelled(true);
                if(e.getRightClicked() instanceof LivingEntity){
                    hug.nearby(p);
                }
            }else{
                // Reached when type and name match but no lore line does, including an item with
                // no lore at all.
                p.sendMessage("§cThe lore has an error or no lore defined!");
            }
        }
    }

    @EventHandler
    public void onDamagingWithHugitem(EntityDamageByEntityEvent e){
        String iCFG = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item").toUpperCase();
        @SuppressWarnings("deprecation")
        Material itemCFG = Material.getMaterial(iCFG);
        Player p = null;
        // Damage from non-players, for instance a zombie or an arrow, skips the item checks
        // entirely.
        if(!(e.getDamager() instanceof Player)){
            return;
        }
        p = (Player)e.getDamager();
        if(p.getInventory().getItemInMainHand().getType() == itemCFG){
            String itemNameHand = p.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
            itemNameCFG = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname"));
            if(!itemNameHand.equals(itemNameCFG)){
                return;
            }
            ArrayList<String> itemLore = new ArrayList<>();
            if(p.getInventory().getItemInMainHand().getItemMeta().getLore() != null){
                itemLore.addAll(p.getInventory().getItemInMainHand().getItemMeta().getLore());
            }
            if(itemLore.contains(ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore")))){
                // The hit deals no damage, and the hug runs whatever kind of entity was struck.
                e.setCancelled(true);
                hug.nearby(p);
            }else{
                p.sendMessage("§cThe lore has an error or no lore defined!");
            }
        }
    }

    @EventHandler
    public void onBreakingBlockWithHugitem(BlockBreakEvent e){
        String iCFG = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item").toUpperCase();
        @SuppressWarnings("deprecation")
        Material itemCFG = Material.getMaterial(iCFG);
        Player p = e.getPlayer();
        if(p.getInventory().getItemInMainHand().getType() == itemCFG){
            String itemNameHand = p.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
            itemNameCFG = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname"));
            if(!itemNameHand.equals(itemNameCFG)){
                return;
            }
            ArrayList<String> itemLore = new ArrayList<>();
            if(p.getInventory().getItemInMainHand().getItemMeta().getLore() != null){
                itemLore.addAll(p.getInventory().getItemInMainHand().getItemMeta().getLore());
            }
            if(itemLore.contains(ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore")))){
                // The block stays in place, so the item cannot be used to mine.
                e.setCancelled(true);
                hug.nearby(p);
            }else{
                p.sendMessage("§cThe lore has an error or no lore defined!");
            }
        }
    }
    @EventHandler
    public void onPlacingBlockWithHugitem(BlockPlaceEvent e){
        String iCFG = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item").toUpperCase();
        @SuppressWarnings("deprecation")
        Material itemCFG = Material.getMaterial(iCFG);
        Player p = e.getPlayer();
        if(p.getInventory().getItemInMainHand().getType() == itemCFG){
            String itemNameHand = p.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
            itemNameCFG = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname"));
            if(!itemNameHand.equals(itemNameCFG)){
                return;
            }
            ArrayList<String> itemLore = new ArrayList<>();
            if(p.getInventory().getItemInMainHand().getItemMeta().getLore() != null){
                itemLore.addAll(p.getInventory().getItemInMainHand().getItemMeta().getLore());
            }
            if(itemLore.contains(ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore")))){
                // Stops the block being placed, which matters when the configured item is itself a
                // placeable block.
                e.setCancelled(true);
                hug.nearby(p);
            }else{
                p.sendMessage("§cThe lore has an error or no lore defined!");
            }
        }
    }
}
