/*
 * Flips a player's membership in the shared main.noEmotes set, which the hug code checks before
 * delivering a hug to a receiver. Console senders get the onlyPlayer text and players without
 * emoteplugin.toggle get noPermission. Every message is the prefix plus a lang.yml entry with '&'
 * colour codes translated.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class emotetoggle implements CommandExecutor {


	/**
	 * Read once when the class loads, which needs main.plugin to be set already; a prefix changed
	 * in config later is not picked up here.
	 */
	private static String prefix = main.getPrefix();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("emotetoggle")) {
			
			if (!(sender instanceof Player)) {
			    

				String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
				
				//Translate
				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
				
				//Send translated String
				sender.sendMessage(onlyPlayer);
				
				    return true;
				}
			
			
			Player player = (Player) sender;
			
		    if (!main.plugin.checkPermission(player, "emoteplugin.toggle")) {
		    	
				String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
				//Translate
				noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
				//Send translated String
				player.sendMessage(noPermission);
				
				return true;
				}
			
			    	String toggleOn = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.toggleOn");
			    	toggleOn = ChatColor.translateAlternateColorCodes('&', toggleOn);
			    	
			    	String toggleOff = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.toggleOff");
			    	toggleOff = ChatColor.translateAlternateColorCodes('&', toggleOff);
			    	
			    	
			    	// A member is removed and told toggleOff, a non-member is added and told
			    	// toggleOn, and either branch ends the command.
			    	if(main.noEmotes.contains(player)) {
			    		
			    		main.noEmotes.remove(player);
			    		player.sendMessage(toggleOff);
			    		
			    		return true;
			    	} else {
			    		main.noEmotes.add(player);
			    		player.sendMessage(toggleOn);
			    		
			    		return true;
			    	}

			    	

			    }
		
			    // Reached only when the command name is not emotetoggle.
			    return true;

			
		}
	}
