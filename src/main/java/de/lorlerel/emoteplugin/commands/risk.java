/*
 * Runs the /risk command: a player targets the nearest living entity or a named online player, and
 * one of sixteen random outcomes hits one or both of them. onCommand handles the cooldown, usage
 * counting, permissions and target choice, then hands the two players to sendRisks, which rolls
 * the outcome. The fly outcome passes values to fly through the fields countD and allow, so they
 * must be set right before each fly call. The dice outcome reads the chance field that diceRoll
 * fills in. Running fly timers live in a static map keyed by player, shared by every instance.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

/**
 * Fields hold state across calls on the one executor instance, so cooldowns and fly hand-off
 * values last between commands.
 */
public class risk implements CommandExecutor{
	// Send prefix
	private String prefix = main.getPrefix();

	// Cooldown
	public HashMap<String, Long> riskCooldowns = new HashMap<String, Long>();

	// Fly variables
	private int countD;
	/**
	 * A player is in this map only while a fly timer runs for them. fly refuses a second timer
	 * while the entry exists, and the timer removes the entry when it ends.
	 */
	private static HashMap<Player, BukkitTask> countdown = new HashMap<>();
	/**
	 * Not read by sendRisks; each new fly timer reads it once, when it is created.
	 */
	private boolean allow;

	// Dice variables
	private int chance;

	@Override	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Every path returns true, so Bukkit never shows the command's usage text from the plugin
		// descriptor; usage is sent by hand below.
		if(command.getName().equalsIgnoreCase("risk")) {

			// Messages
			String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
			// Every message is built from the prefix, a space and the lang.yml entry, before
			// colour codes are translated where it is sent.
			String onlyPlayer = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
			String cmdCooldown = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.cmdCooldown");
			String noPlayerRisk = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("risk.noPlayerRisk");
			String noSelfrisk = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("risk.noSelfrisk");
			String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
			String riskUsage1 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.usage");
			String riskUsage2 = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("risk.riskUsage2");

			// Sender has to be a player
			if (!(sender instanceof Player)) {
				// Console and command blocks stop here, before any cooldown or counter change.
				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
				sender.sendMessage(onlyPlayer);
				return true;
			}
			Player player = (Player) sender;

			// Cooldown
			if (!main.plugin.checkPermission(player, "emoteplugin.nocd")) {
				// Cooldown is read in seconds from the main config on each call, so config edits
				// take effect on the next command.
				int cooldownTime = main.plugin.getConfig().getInt("Cooldown");

				if (riskCooldowns.containsKey(player.getName())) {
					// Both timestamps are cut down to whole seconds before subtracting. Example:
					// stored 100500 ms gives 100, plus a cooldown of 30 gives 130; now 120999 ms
					// gives 120, so 10 seconds are left and the command is refused.
					Long secondsLeft = ((riskCooldowns.get(player.getName()) / 1000) + cooldownTime) 
							- (System.currentTimeMillis() / 1000);
					// A secondsLeft of zero or less lets the command run, and the timestamp is
					// overwritten below.
					if (secondsLeft > 0) {
						String stringSecondsleft = secondsLeft.toString();
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
								cmdCooldown.replaceAll("#cooldowntime", stringSecondsleft)));
						return true; 
					}
				}
				// The timestamp is stored before the arguments or the target are checked, so a
				// usage error, a permission refusal or a missing target still starts the cooldown.
				riskCooldowns.put(player.getName(), System.currentTimeMillis());
			}

			// Save counter
			main.plugin.saveCounter("risks");

			// Zero arguments picks the nearest entity, one argument names a player, and any other
			// count gets the two usage lines.
			if (args.length == 0 ) {
				// Nearest player
				if (!main.plugin.checkPermission(player, "emoteplugin.risk.nearby")) {
					noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
					player.sendMessage(noPermission);
					return true;
				}

				// main.getNearest can return null or a non-player entity; both are answered with
				// noPlayerRisk, and only a Player reaches sendRisks.
				LivingEntity riskreceiver = main.getNearest(player); 
				if (riskreceiver == null) {
					noPlayerRisk = ChatColor.translateAlternateColorCodes('&', noPlayerRisk);
					player.sendMessage(noPlayerRisk);
					return true;
				} else if (riskreceiver instanceof Player) {
					// The nearest-entity path has no self check, unlike the named path.
					sendRisks(player, (Player) riskreceiver);
				} else {
					// A non-player entity, such as a mob, counts as no player found.
					noPlayerRisk = ChatColor.translateAlternateColorCodes('&', noPlayerRisk);
					player.sendMessage(noPlayerRisk);
				}
				return true; 
			} else if (args.length == 1){
				// Distant player
				if (!main.plugin.checkPermission(player, "emoteplugin.risk.distant")) {
					noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
					player.sendMessage(noPermission);
					return true; 
				}

				// Get player
				Player riskreceiver = Bukkit.getServer().getPlayer(args[0]);
				// A name that matches no online player gets notOnline.
				if(riskreceiver == null) {
					notOnline = ChatColor.translateAlternateColorCodes('&', notOnline);
					player.sendMessage(notOnline);
					return true;
				} else if (riskreceiver == player) {
					// Sender can't send request to himself
					noSelfrisk = ChatColor.translateAlternateColorCodes('&', noSelfrisk);
					// A sender who names themselves gets noSelfrisk; the cooldown and counter have
					// already been spent.
					player.sendMessage(noSelfrisk);
				} else {
					sendRisks(player, riskreceiver);
				}
				return true; 
			} else {
				// Send usage messages
				riskUsage1 = ChatColor.translateAlternateColorCodes('&', riskUsage1);
				// Both usage lines are translated and sent, the general one first.
				riskUsage2 = ChatColor.translateAlternateColorCodes('&', riskUsage2);
				player.sendMessage(riskUsage1);
				player.sendMessage(riskUsage2);
			}
			return true;
		}
		// Reached only for a command name other than risk; it does nothing but still reports
		// success.
		return true;
	}

	// Actual command
	public void sendRisks(Player player, Player riskreceiver) {

		// Check for emote opt-out
		String noEmotes = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noEmotes");
		// The opt-out check runs before any message, roll or effect, so an opted-out receiver
		// causes only this single reply to the sender.
		noEmotes = ChatColor.translateAlternateColorCodes('&', noEmotes);
		// main.noEmotes is checked for the receiver only; the sender's own entry is not looked at.
		if(main.noEmotes.contains(riskreceiver)) {
			player.sendMessage(noEmotes);
			return;
		}

		// #playerresponse in the sender's text becomes the receiver's name, and #receiverresponse
		// in the receiver's text becomes the sender's name.
		String rpResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("risk.rpResponse");
		String rrResponse = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("risk.rrResponse");
		rpResponse = ChatColor.translateAlternateColorCodes('&', rpResponse);
		rrResponse = ChatColor.translateAlternateColorCodes('&', rrResponse);

		// Send message to request sender
		player.sendMessage(rpResponse.replaceAll("#playerresponse", riskreceiver.getName()));

		//Send message to request receiver
		riskreceiver.sendMessage(rrResponse.replaceAll("#receiverresponse", player.getName()));

		//Sound & Particles
		Location loc = player.getLocation();
		// Both locations are read once, before any outcome moves a player, so later effects use
		// the starting spots.
		Location loc2 = riskreceiver.getLocation();

		//Risks
		int count = 16;
		Random random = new Random();
		// nextInt(16) yields 0 to 15, one per case below, each with a chance of one in sixteen.
		int randomNumber = random.nextInt(count);

		// Bad outcomes share angry-villager particles and a wither sound; good ones share
		// dragon-breath particles and a level-up sound, played at each player's location.
		switch (randomNumber) {

		//Spawn an enemy at the player
		case 0:
			// The zombie spawns at the sender's stored location only.
			player.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
			player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
			riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			break;

			//Gives one of the players diamonds
		case 1: 
			Random coin = new Random();
			// 1 gives the sender two diamonds, 0 gives the receiver one; the two branches give
			// different amounts.
			int winner = coin.nextInt(2);
			if(winner == 1) {
				player.getInventory().addItem(new ItemStack(Material.DIAMOND, 2));
			} else if(winner == 0){
				riskreceiver.getInventory().addItem(new ItemStack(Material.DIAMOND));
			}			
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			break;

			//Damage the requester
		case 2:
			// Three health points of damage, with no source entity.
			player.damage(3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
			player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
			riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			break;

			//Full heal either one or both of the players
		case 3: 
			Random coin2 = new Random();
			int winner2 = coin2.nextInt(2);
			// 1 heals both players to 20 health, 0 heals only the receiver; the sender is never
			// the only one healed.
			if(winner2 == 1) {
				player.setHealth(20);
				riskreceiver.setHealth(20);
			} else if(winner2 == 0){
				riskreceiver.setHealth(20);
			}			
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			break;

			//Request sender is harmed by effects
		case 4: 
			// 166 ticks is about 8.3 seconds at 20 ticks per second.
			player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 166, 255));
			player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 166, 255));
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
			player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
			riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);	
			break;

			//Fly for a short time, or an emerald without fly permission
		case 5:
			// Without the fly permission the sender gets an emerald and the case ends at once; the
			// receiver gets nothing, and no particles or sounds play.
			if(!main.plugin.checkPermission(player, "emoteplugin.risk.fly")) {
				player.getInventory().addItem(new ItemStack(Material.EMERALD));
				break;
			} if (!player.getAllowFlight()) {
				// Flight is granted only if it was off, and allow records whether it was already
				// on, so the timer leaves a prior flight right alone.
				player.setAllowFlight(true);
				// Each fly timer keeps this flag from its start and revokes flight permission at
				// its end only when it is false.
				allow = false;
			} else {
				allow = true;
			}
			player.setFlying(true);
			// The timer copies countD when it is created, so it must be set before fly is called.
			countD = 10;
			// Both players fly and go through fly, and the per-player map check inside it applies
			// to each separately.
			fly(player, loc);
			// Read before the grant on the next line, so the receiver's timer captures the
			// receiver's own prior flight right.
			allow = riskreceiver.getAllowFlight();
			riskreceiver.setAllowFlight(true);
			riskreceiver.setFlying(true);
			fly(riskreceiver, loc);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			break;

			//Request sender gets confusion and bad luck
		case 6:
			// Confusion and bad luck last 166 ticks, the same length as the blindness case.
			player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 166, 255));
			player.addPotionEffect(new PotionEffect(PotionEffectType.UNLUCK, 166, 255));
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
			player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
			riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			break;

			//Maybe give buffs to one or both players
		case 7:
			Random coin3 = new Random();
			int winner3 = coin3.nextInt(2);
			// 1 buffs only the sender, 0 buffs both; the receiver is never the only one buffed.
			if(winner3 == 1) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 166, 3));
				player.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, 166, 3));
			} else if(winner3 == 0){
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 166, 3));
				player.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, 166, 3));
				riskreceiver.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 166, 3));
				riskreceiver.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, 166, 3));
			}			
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			break;

			//Request sender gets a golden apple
		case 8:
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			// The golden apple goes only to the sender; the receiver sees and hears effects but
			// gets nothing.
			player.getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE));
			break;

			//Request sender gets 3 golden apples for taking the risk
		case 9:
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			// A stack of three golden apples, again for the sender only.
			player.getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE, 3));
			break;

			//Poison potion disguised as a heal potion
		case 10:
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
			player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
			riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);

			// The display name and lore copy a healing potion, while the only real effect is
			// poison for 200 ticks, 10 seconds.
			ItemStack potion = new ItemStack(Material.POTION);
			PotionMeta potionMeta = (PotionMeta) potion.getItemMeta();
			// The true flag replaces any existing custom effect of the same type on the meta.
			potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.POISON, 200, 0), true);
			potionMeta.setDisplayName("Trank der Heilung"); 
			ArrayList<String> lore = new ArrayList<>();
			lore.add("§9Direktheilung II");
			potionMeta.setLore(lore);
			// Hiding the effect lines leaves only the custom lore visible, so the poison is not
			// listed on the item.
			potionMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			potionMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			potionMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
			potion.setItemMeta(potionMeta);

			player.getInventory().addItem(potion);
			break;

			//Roll three dice, a total of 16 gives a special diamond
			case 11:
			// Particles and sounds play before the roll, so they appear whatever the result.
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);

			player.sendMessage("§6Rolling dices...");
			// diceRoll writes the sum into the chance field, and the switch below reads that
			// field, not the return value.
			diceRoll(player);
			switch (chance) {

			// Three six-sided dice make 16 in six of 216 ways (6,6,4 and 6,5,5, each in three
			// orders), a chance of 1 in 36.
			case 16:
				String displayname = "§dThe legendary §6§lHugdiamond";
				String lorePart1 = "§9Okay, not the real one,";
				String lorePart2 = "§9but still rare!";
				ItemStack diamond = new ItemStack(Material.DIAMOND);
				ItemMeta meta = diamond.getItemMeta();
				meta.setDisplayName(displayname);
				ArrayList<String> lore1 = new ArrayList<>();
				lore1.add(lorePart1);
				lore1.add(lorePart2);
				meta.setLore(lore1);
				// The enchantment is hidden by the flag below, so it only gives the item its
				// glint.
				meta.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				diamond.setItemMeta(meta);
				player.getInventory().addItem(diamond);
				// Returns instead of break, ending sendRisks; nothing follows the outer switch, so
				// the effect is the same.
				return;

			// Any other sum ends the method with no reward; diceRoll has already told the player.
			default:
				return;
				
			}
			
			//Request sender levitates with damage resistance
		case 12:
				player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 3, 3, 3);
				player.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc, 100, 1, 2, 1);
				player.getWorld().playSound(loc, Sound.ENTITY_WITHER_AMBIENT, 30, 10);
				riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 3, 3, 3);
				riskreceiver.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, loc2, 100, 1, 2, 1);
				riskreceiver.getWorld().playSound(loc2, Sound.ENTITY_WITHER_AMBIENT, 30, 10);

				// Levitation lasts 166 ticks and damage resistance 416 ticks, about 8.3 and 20.8
				// seconds, so resistance lasts well past the float.
				player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 166, 50));
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 416, 50));
			break;

			//Request sender gets Elytra
			case 13:
				player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
				player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
				player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
				riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
				riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
				riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);

				// The flag is set on the meta before the unsafe enchantment is added to the stack,
				// so the enchantment stays hidden and shows only as glint.
				ItemStack elytra =  new ItemStack(Material.ELYTRA);
				ItemMeta elytraMeta = elytra.getItemMeta();
				elytraMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				elytra.setItemMeta(elytraMeta);
				elytra.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
				// setDurability stores damage taken, so this elytra is handed out already worn,
				// not new.
				elytra.setDurability((short)430);
				player.getInventory().addItem(elytra);
				break;

				//Req. sender gets a small glow effect
			case 14: 
				player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
				player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
				player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
				riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
				riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
				riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);

				// Glowing for 166 ticks with amplifier 1.
				player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 166, 1));
				break;

				//Either of the players gets 4 end rods
			case 15:
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 3, 3, 3);
			player.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 100, 1, 2, 1);
			player.playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 3, 3, 3);
			riskreceiver.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc2, 100, 1, 2, 1);
			riskreceiver.playSound(loc2, Sound.ENTITY_PLAYER_LEVELUP, 10, 0);
			// One stack of four end rods goes to exactly one player.
			ItemStack endRod = new ItemStack(Material.END_ROD, 4);

			Random coin4 = new Random();
			int randomRod = coin4.nextInt(2);
			// 1 gives the rods to the receiver, 0 to the sender.
			if(randomRod == 1) {
			riskreceiver.getInventory().addItem(endRod);
			} else {
				player.getInventory().addItem(endRod);
			}
			break;

		}
	}

	// Roll a dice for case 11
	private int diceRoll(Player player) {
		// Each die is 1 to 6, since nextInt(6) gives 0 to 5, so the sum ranges from 3 to 18.
		int diceOne = 1+new Random().nextInt(6);
		int diceTwo = 1+new Random().nextInt(6);
		int diceThree = 1+new Random().nextInt(6);
		// Stored in the field so sendRisks can switch on it after the call.
		chance = diceOne + diceTwo + diceThree;
		player.sendMessage("§6You rolled " + diceOne + ", " + diceTwo + ", " + diceThree + " = " + chance);
		// The message test uses the same value, 16, as the reward case in sendRisks; both must
		// change together.
		if(chance != 16) {
			player.sendMessage("§cBetter luck next time!");
		} else {
			player.sendMessage("§aCongrats, you won!");
		}
		return chance;
	}

	//Enable fly for 10 secs
	public void fly(final Player player, Location loc) {
		// A player whose timer is still running gets no second timer, though the caller has
		// already enabled flight for them.
		if (countdown.containsKey(player)){
			return;
		}
		
		// The timer starts with no delay and repeats every 20 ticks, about once per second. Each
		// timer counts down on its own from countD = 10: it prints 10 down to 1, and the run that
		// finds 0 ends flight. That makes 11 runs and about ten seconds. It keeps allow as it was
		// at its start.
		final BukkitTask task = Bukkit.getScheduler().runTaskTimer(main.plugin, new Runnable(){
			// Both values are copied when the runnable is made, so later writes to the fields by
			// another fly call do not affect this timer.
			private int count = countD;
			private boolean allowed = allow;

			public void run() {
				// Runs with count from 10 down to 1 only print; the first run that finds 0 ends
				// flight.
				if(count==0){
					player.sendMessage("§6Fly cancelled...");
					// As flight ends the player gets damage resistance for 83 ticks, about 4
					// seconds.
					player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 83, 10));
					player.setFlying(false);
					// Flight permission is revoked only if it was off before this timer started.
					if (!allowed) {
						player.setAllowFlight(false);
					}
					// The task cancels itself through the map; the entry exists by then because
					// the task is stored right after scheduling, ten runs earlier.
					countdown.get(player).cancel();
					// Removing the entry lets a later fly outcome start a new timer for this
					// player.
					countdown.remove(player);
				} else {
					player.sendMessage("§6Fly ending in... " + count);
					count--;
				}
			}
		}, 0L, 20L);
		// Stored under the player, the key that both the entry check above and the cancel inside
		// the timer look up.
		countdown.put(player, task);
	}
}
