/*
 * Takes a player's typed reply as the hug item's new lore line and writes it to
 * hugitem.donttouch.yml, keeping the stored item and displayname. A reply containing a double or
 * single quote is dropped without saving. Both outcomes make the player run hugitem create again,
 * and returning null ends the conversation.
 */
package de.lorlerel.emoteplugin.functions;

import de.lorlerel.emoteplugin.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;

public class ConvLore extends StringPrompt {
    private String prefix = main.getPrefix();
    /**
     * Rebuilt on every accepted reply, holding only the three keys written below.
     */
    FileConfiguration hugitemCFG;

    @Override
    public Prompt acceptInput(ConversationContext con, String lore) {
        String outputNewLore = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.outputNewLore");
        outputNewLore = ChatColor.translateAlternateColorCodes('&', outputNewLore);
        // The cast assumes the conversation partner is a player.
        Player p = (Player) con.getForWhom();
        if(lore.contains("\"") || lore.contains("'")) {
            p.performCommand("hugitem create");
            return null;
        } else {
            outputNewLore = outputNewLore.replace("#hugitemName", lore);
            con.getForWhom().sendRawMessage(prefix + " " + outputNewLore);
            String displayname = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname");
            String item = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item");

            // A fresh configuration replaces the whole file, so only item, displayname and lore
            // survive the save.
            this.hugitemCFG = new YamlConfiguration();
            File hugitemFile = new File(main.plugin.getDataFolder() + "//hugitem.donttouch.yml");

            hugitemCFG.set("item", item);
            hugitemCFG.set("displayname", displayname);
            hugitemCFG.set("lore", lore);

            try {
                hugitemCFG.save(hugitemFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            p.performCommand("hugitem create");
            return null;
        }
    }

    @Override
    public String getPromptText(ConversationContext context) {
        String selectNewLore = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.selectNewLore");
        return prefix + " " + ChatColor.translateAlternateColorCodes('&', selectNewLore);
    }
}
