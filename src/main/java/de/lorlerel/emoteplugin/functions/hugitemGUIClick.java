/*
 * Drives the hug item editor menu for players whose p.toString() is in main.plugin.opensGUI. Their
 * top-inventory clicks are cancelled and handled by slot. Slot 1 stores the main-hand material as
 * the item, and slots 3 and 5 start a chat conversation for the name or lore. Slot 7 runs hugitem
 * with the clicker's name. Item changes rewrite hugitem.donttouch.yml and reopen the menu through
 * hugitem create. Closing the menu, or clicking while not in the set, removes the player's entry.
 */
package de.lorlerel.emoteplugin.functions;

import de.lorlerel.emoteplugin.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class hugitemGUIClick implements Listener {
    private String prefix = main.getPrefix();
    FileConfiguration hugitemCFG;

    @EventHandler
    public void invClose(InventoryCloseEvent event) {
        // A close takes only the closing player out of opensGUI. The click handler therefore
        // reacts only while that player's menu is open.
        main.plugin.opensGUI.remove(event.getPlayer().toString());
    }
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        // Clicks outside the window have no clicked inventory and are ignored before anything is
        // loaded.
        if(e.getClickedInventory() == null) {return;};
        Player p = (Player) e.getWhoClicked();
        String newHugitem = null;
        String createItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.createItem");
        String noValidItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.noValidItem");
        createItem = ChatColor.translateAlternateColorCodes('&', createItem);
        noValidItem = ChatColor.translateAlternateColorCodes('&', noValidItem);
        // opensGUI holds p.toString() values, so the marker must be added in that same form. A
        // click from a player not in the set leaves the others' entries alone.
        if(main.plugin.opensGUI.contains(p.toString())) {
            // In Bukkit the raw and converted slot numbers are equal for clicks in the top
            // inventory, where the menu slots sit.
            if(e.getRawSlot() == e.getSlot()) {
                switch(e.getSlot()) {
                    case 1:
                        // The item comes from the main hand, not from the clicked slot; an empty
                        // hand gives AIR and is rejected.
                        ItemStack itemInHand = p.getInventory().getItemInMainHand();
                        newHugitem = itemInHand.getType().name();
                        if(!newHugitem.equalsIgnoreCase("AIR") && newHugitem != null && newHugitem != "") {
                            String displayname = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname");
                            String lore = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore");

                            // The new configuration overwrites the file, carrying displayname and
                            // lore over from the current file.
                            this.hugitemCFG = new YamlConfiguration();
                            File hugitemFile = new File(main.plugin.getDataFolder() + "//hugitem.donttouch.yml");

                            hugitemCFG.set("item", newHugitem);
                            hugitemCFG.set("displayname", displayname);
                            hugitemCFG.set("lore", lore);

                            try{
                                hugitemCFG.save(hugitemFile);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                            String outputNewItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.outputNewItem");
                            outputNewItem = ChatColor.translateAlternateColorCodes('&', outputNewItem);
                            // replaceAll swaps the literal text newHugitem in the message for the
                            // material name.
                            p.sendMessage(prefix + " " + (outputNewItem.replaceAll("newHugitem", newHugitem)));
                            main.plugin.opensGUI.remove(p.toString());
                            e.setCancelled(true);
                            p.closeInventory();
                            p.performCommand("hugitem create");
                        } else {
                            // A rejected hand item leaves the file untouched but still reopens the
                            // menu.
                            e.getWhoClicked().closeInventory();
                            p.sendMessage(prefix + " " + noValidItem);
                            main.plugin.opensGUI.remove(p.toString());
                            e.setCancelled(true);
                            p.performCommand("hugitem create");
                            break;
                        }
                        break;
                    case 3:
                        // The menu closes first so the player can answer in chat; the ConvName
                        // prompt reruns hugitem create once a reply arrives.
                        e.getWhoClicked().closeInventory();
                        getNameInput(p);
                        main.plugin.opensGUI.remove(p.toString());
                        break;
                    case 5:
                        e.getWhoClicked().closeInventory();
                        getLoreInput(p);
                        main.plugin.opensGUI.remove(p.toString());
                        break;
                    case 7:
                        e.getWhoClicked().closeInventory();
                        String congrats = ChatColor.translateAlternateColorCodes('&', main.plugin.loadConfigFiles("lang.yml").getString("hugitem.congrats"));
                        p.sendMessage(prefix + " " + congrats);
                        p.performCommand("hugitem " + e.getWhoClicked().getName());
                        main.plugin.opensGUI.remove(p.toString());
                        break;
                }
                // Every top-inventory click by a menu player is cancelled, including slots without
                // a case, so nothing can be taken out of the menu.
                e.setCancelled(true);
            }
        } else {
            main.plugin.opensGUI.remove(p.toString());
            return;
        }
    }

    /**
     * With local echo off, the player's reply is not repeated back in chat; the question comes
     * from ConvName.getPromptText.
     */
    public void getNameInput(Player p) {
        ConversationFactory cf = new ConversationFactory(main.plugin);
        Conversation conv = cf.withFirstPrompt(new ConvName()).withLocalEcho(false).buildConversation(p);
        conv.begin();
    }
    public void getLoreInput(Player p) {
        ConversationFactory cf = new ConversationFactory(main.plugin);
        Conversation conv = cf.withFirstPrompt(new ConvLore()).withLocalEcho(false).buildConversation(p);
        conv.begin();
    }
}
