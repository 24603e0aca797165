/*
 * Handles /hug: after a per-player cooldown and a counter increment, it hugs either a named online
 * player or a living entity next to the sender. A named target goes from onCommand to sendHugs;
 * with no argument, control goes from onCommand to nearby and then to sendHugs or
 * sendHugsVillager. A hug sends templated lang.yml messages to both sides, spawns heart particles,
 * plays a level-up sound and may heal a player receiver. State shared with other code is
 * main.noEmotes, which blocks hugs to players in it, and the counts file updated through
 * main.saveCounter.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.entity.WanderingTrader;

public class hug implements CommandExecutor {
	
	/**
	 * Fixed at class load from main.getPrefix(), so the plugin instance must exist before this
	 * class is first used.
	 */
	private static String prefix = main.getPrefix();

	/**
	 * Maps a player name to the System.currentTimeMillis() of their last counted hug; entries are
	 * only overwritten, never removed. It belongs to this executor instance, which is the one
	 * registered in main.
	 */
	public HashMap<String, Long> hugCooldowns = new HashMap<String, Long>();
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("hug")) {
			

			// All three texts are built up front but colour-translated only on the branch that
			// sends them.
			String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
			String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
			String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");

			
			//Error msg, if no player
			if (!(sender instanceof Player)) {
			    
				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
				
				sender.sendMessage(onlyPlayer);
			    
				return true;
				}
			
			
			Player player = (Player) sender;
			
			
			
	          //Cooldown check	
			
		    if (!main.plugin.checkPermission(player, "emoteplugin.nocd")) {
			    int cooldownTime = main.plugin.getConfig().getInt("Cooldown");
			    if (this.hugCooldowns.containsKey(player.getName())) {
			      // Works in whole seconds. For example, a stored value of 1000000 ms gives 1000
			      // s; with Cooldown 10 and now at 1004500 ms (1004 s), 1000 + 10 - 1004 leaves 6
			      // seconds, and at 0 or below the hug proceeds.
			      Long secondsLeft = this.hugCooldowns.get(player.getName())/1000+cooldownTime-(System.currentTimeMillis()/1000);
			      if (secondsLeft>0) {
			    	  
			    	  

			    	  String stringSecondsleft = secondsLeft.toString();
			    	  
				    	 // The #cooldowntime placeholder in the lang text is replaced by the
				    	 // remaining seconds.
				    	 player.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));

			        
			        return true;
			      } 
			    } 
			    
			    // The timestamp is refreshed only when a hug gets past the cooldown, so refused
			    // attempts do not extend the wait.
			    this.hugCooldowns.put(player.getName(), System.currentTimeMillis());
			}
		    
		    // Counted before any target check, so a hug later refused for permission, an offline
		    // target or a self target still increments the hugs counter.
		    main.plugin.saveCounter("hugs");

		    
		    // Exactly one argument means a named target, two or more fall through to the two usage
		    // lines, and none goes to nearby.
		    if(args.length!= 0) {
			    if(args.length == 1) {
			    	
			    	
				    if (!main.plugin.checkPermission(player, "emoteplugin.hug.distant")) {
				    	
					noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
					
					player.sendMessage(noPermission);

					     return true;
					}
				    
				    	
				        // getPlayer returns null when nobody online matches the name.
				        Player hugreceiver = Bukkit.getServer().getPlayer(args[0]);
				        if(hugreceiver == null) {
				        	
				        	String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
				        	
				        	notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
				        	player.sendMessage(notOnline);

				        	return true;
				        }
				        
				        // Rejects the sender as their own target by reference comparison with the
				        // sender object.
				        if(hugreceiver == player) {
				        	
				        	
				        	String noSelfHug = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.noSelfHug");
				        	
				        	noSelfHug = ChatColor.translateAlternateColorCodes('&', noSelfHug);
				        	player.sendMessage(noSelfHug);

				        	return true;
				        }
				        
				        sendHugs(player, hugreceiver);
				        
				        return true;
			    	
			    		
			    }
			    String hugUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
	    	    String hugUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.hugUsage2");
	    	    hugUsage1 = ChatColor.translateAlternateColorCodes('&', hugUsage1);
	    	    hugUsage2 = ChatColor.translateAlternateColorCodes('&', hugUsage2);
	    	    player.sendMessage(hugUsage1);
	    	    player.sendMessage(hugUsage2);

	    	    return true;
		    }
		    
		    // With no arguments, a receiver next to the sender is picked instead.
		    nearby(player);
		}

		        return true;
		
}
    /**
     * Needs emoteplugin.hug.nearby, then dispatches on the type of the entity main.getNearest
     * returns. Players go through sendHugs, villagers and wandering traders go through
     * sendHugsVillager, and any other living entity, or none at all, gets the noPlayerHug text.
     * Being public and static, it can be called without onCommand's cooldown and counter.
     */
    public static void nearby(Player player){
	String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
    String noPlayerHug = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.noPlayerHug");

				
	if (!main.plugin.checkPermission(player, "emoteplugin.hug.nearby")) {
		noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
		
		player.sendMessage(noPermission);

			 return;
		}
	
		
		 LivingEntity hugreceiver = main.getNearest(player);
	        if(hugreceiver == null) {
	        	noPlayerHug = ChatColor.translateAlternateColorCodes('&', noPlayerHug);
	        	player.sendMessage(noPlayerHug);


	        	return;
	        }
	        
	       
	        if(hugreceiver instanceof Player) {
		        sendHugs(player, (Player) hugreceiver);
	        } else {
	        	   if(hugreceiver instanceof Villager || hugreceiver instanceof WanderingTrader) {
	        		  sendHugsVillager(player, hugreceiver);
	        	   } else {
	        		   noPlayerHug = ChatColor.translateAlternateColorCodes('&', noPlayerHug);
	        		   player.sendMessage(noPlayerHug);

	        	   }
	        }
			
		}
    /**
     * Refuses with the noEmotes text when the receiver is in main.noEmotes. Otherwise the sender
     * gets hpResponse with #playerresponse set to the receiver's name, and the receiver gets
     * hrResponse with #receiverresponse set to the sender's name.
     */
    public static void sendHugs(Player player, Player hugreceiver){
    	
    	String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
    	noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);
    	if(main.noEmotes.contains(hugreceiver)) {
    		player.sendMessage(noEmotes);
    		return;
    	}
    	
    	
    	String hpResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.hpResponse");
    	String hrResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.hrResponse");
    	hpResponse = ChatColor.translateAlternateColorCodes('&', hpResponse);
    	hrResponse = ChatColor.translateAlternateColorCodes('&', hrResponse);
	    
       player.sendMessage(hpResponse.replaceAll("#playerresponse", hugreceiver.getName()));
       hugreceiver.sendMessage(hrResponse.replaceAll("#receiverresponse", player.getName()));
       

       
       
       Location loc = player.getLocation();
       Location loc2 = hugreceiver.getLocation();
       
       // Player.spawnParticle shows these hearts only to the sender: 20 spread over offsets 3,3,3,
       // then 20 over 1,2,1. The receiver's hearts below use World.spawnParticle, which every
       // nearby viewer sees.
       player.spawnParticle(Particle.HEART, loc, 20, 3, 3, 3); 
       player.spawnParticle(Particle.HEART, loc, 20, 1, 2, 1); 
       player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10.0F, 0.0F);
       


       hugreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 20, 3, 3, 3); 
       hugreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 20, 1, 2, 1); 
       hugreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10.0F, 0.0F);

       
       
       // Healing depends on the receiver's permission, not the sender's.
       if(!main.plugin.checkPermission(hugreceiver, "emoteplugin.hug.heal")) {
    	   return;
       }
      
    	// Adds 2 health, truncates to int and caps at a fixed 20, so 17.3 becomes 19 and 19.5
    	// becomes 21, then 20.
    	int health = (int) (hugreceiver.getHealth() + 2.0D);
     
       if(health > 20) {
    	   hugreceiver.setHealth(20);
       } else {
           hugreceiver.setHealth(health);
       }

       }
    /**
     * Sends the same messages and particles as sendHugs, but with no noEmotes check, no sound for
     * the receiver and no healing.
     */
    public static void sendHugsVillager(Player player, LivingEntity hugreceiver){
	    	
	    	String hpResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.hpResponse");
	    	String hrResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("hug.hrResponse");
	    	hpResponse = ChatColor.translateAlternateColorCodes('&', hpResponse);
	    	hrResponse = ChatColor.translateAlternateColorCodes('&', hrResponse);
		    
	       player.sendMessage(hpResponse.replaceAll("#playerresponse", hugreceiver.getName()));
	       hugreceiver.sendMessage(hrResponse.replaceAll("#receiverresponse", player.getName()));
	       

	       
	       
	       Location loc = player.getLocation();
	       Location loc2 = hugreceiver.getLocation();
	       
	       player.spawnParticle(Particle.HEART, loc, 20, 3, 3, 3); 
	       player.spawnParticle(Particle.HEART, loc, 20, 1, 2, 1); 
	       player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10.0F, 0.0F);
	       


	       hugreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 20, 3, 3, 3); 
	       hugreceiver.getWorld().spawnParticle(Particle.HEART, loc2, 20, 1, 2, 1); 

}
    }
