/*
 * Takes a player's typed reply as the hug item's new display name and stores it in
 * hugitem.donttouch.yml beside the existing item and lore values. A reply holding a double or
 * single quote is thrown away unsaved. Either way the player runs hugitem create again, and
 * returning null closes the conversation.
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

public class ConvName extends StringPrompt {
    private String prefix = main.getPrefix();
    FileConfiguration hugitemCFG;

    @Override
    public Prompt acceptInput(ConversationContext con, String displayname) {
        String outputNewName = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.outputNewName");
        outputNewName = ChatColor.translateAlternateColorCodes('&', outputNewName);
        Player p = (Player) con.getForWhom();
        if(displayname.contains("\"") || displayname.contains("'")) {
            p.performCommand("hugitem create");
            return null;
        } else {
            // The confirmation reuses the #hugitemName placeholder and is sent as a raw message
            // before the file is written.
            outputNewName = outputNewName.replace("#hugitemName", displayname);
            con.getForWhom().sendRawMessage(prefix + " " + outputNewName);
            String lore = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore");
            String item = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item");

            // Starting from an empty configuration means the save keeps just these three keys; any
            // other key in the file is dropped.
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
        String selectNewName = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.selectNewName");
        return prefix + " " + ChatColor.translateAlternateColorCodes('&', selectNewName);
    }
}
