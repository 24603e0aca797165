/*
 * Plugin entry point that wires the emote commands and hugitem listeners into the server and holds
 * the state and helpers they share. onEnable publishes the instance in the static plugin field,
 * copies default files into the data folder, registers executors and listeners, then starts an
 * update check whose outcome is logged to the console. Helpers reread YAML files from disk on each
 * call, resolve the chat prefix, check permissions, find a living entity near a player and bump
 * emote counters in emotecounts.donttouch.yml.
 */
package de.lorlerel.emoteplugin;

import de.lorlerel.emoteplugin.commands.emotecounts;
import de.lorlerel.emoteplugin.commands.emoteplugin;
import de.lorlerel.emoteplugin.commands.emotetoggle;
import de.lorlerel.emoteplugin.commands.hug;
import de.lorlerel.emoteplugin.commands.hugitem;
import de.lorlerel.emoteplugin.commands.kiss;
import de.lorlerel.emoteplugin.commands.lick;
import de.lorlerel.emoteplugin.commands.pounce;
import de.lorlerel.emoteplugin.commands.risk;
import de.lorlerel.emoteplugin.commands.slap;
import de.lorlerel.emoteplugin.functions.UpdateCheck;
import de.lorlerel.emoteplugin.functions.hugitemDROP;
import de.lorlerel.emoteplugin.functions.hugitemGUIClick;
import de.lorlerel.emoteplugin.functions.hugitemUSE;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	/**
	 * Set first in onEnable; static helpers and command classes reach the plugin through it.
	 */
	public static main plugin;
	public Inventory inv = null;
	FileConfiguration config;
	
	public ArrayList<String> opensGUI = new ArrayList<String>();
	/**
	 * Players in this set are refused as hug receivers; /emotetoggle adds and removes them.
	 */
	public static Set<Player> noEmotes = new HashSet<Player>();

	
	@Override
	public void onEnable() {
		
		// Must come before commandRegister, because the command classes read main.getPrefix() into
		// static fields when loaded, and that dereferences plugin.
		plugin = this;
		loadConfiguration();
		eventRegister();
		commandRegister();
		// These results are discarded, since every later loadConfigFiles call rereads the file
		// from disk.
		loadConfigFiles("hugitem.donttouch.yml");
		loadConfigFiles("lang.yml");
		loadConfigFiles("emotecounts.donttouch.yml");
		
		Bukkit.getServer().getConsoleSender().sendMessage("§c------------------------------------------------------");
		Bukkit.getServer().getConsoleSender().sendMessage("§6[EmotePlugin3] Das Plugin wurde erfolgreich gestartet!");
		Bukkit.getServer().getConsoleSender().sendMessage("§c------------------------------------------------------");
		
		final String prefix = getPrefix();
		
		// Logs one console line for a new version, for being up to date, or for a failed check.
		UpdateCheck.of(this)
		.resourceId(66891)
		.handleResponse((versionResponse, version) -> {
			switch (versionResponse) {
			case FOUND_NEW:
				String isVersion = getPlugin().getDescription().getVersion();
				Bukkit.getServer().getConsoleSender().sendMessage(prefix + "§cNew version §6" + version + " §cof the plugin was found! You're running §6" + isVersion  +"§c!");
				break;	
			case LATEST:
				Bukkit.getServer().getConsoleSender().sendMessage(prefix + "§2You are on the latest version of the plugin.");
				break;
			case UNAVAILABLE:
				Bukkit.getServer().getConsoleSender().sendMessage(prefix + "§cUnable to perform an update check.");
			default:
				break;
			}
		})
		.check();
		


	}

	@Override
	public void onDisable() {
		
		Bukkit.getServer().getConsoleSender().sendMessage("§c----------------------------------------------------");
		Bukkit.getServer().getConsoleSender().sendMessage("§6[EmotePlugin3] Das Plugin wurde erfolgreich beendet!");
		Bukkit.getServer().getConsoleSender().sendMessage("§c----------------------------------------------------");


	}
	
	
	private void commandRegister() {
		
		// getCommand returns null for a name not declared in plugin.yml, so each name here must be
		// declared there.
		this.getCommand("emoteplugin").setExecutor(new emoteplugin());
		this.getCommand("hug").setExecutor(new hug());
		this.getCommand("hugitem").setExecutor(new hugitem());
		this.getCommand("kiss").setExecutor(new kiss());
		this.getCommand("lick").setExecutor(new lick());
		this.getCommand("pounce").setExecutor(new pounce());
		this.getCommand("slap").setExecutor(new slap());
		this.getCommand("emotecounts").setExecutor(new emotecounts());
		this.getCommand("risk").setExecutor(new risk());
		this.getCommand("emotetoggle").setExecutor(new emotetoggle());

		
	}
	
	private void eventRegister() {
		
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new hugitemUSE(), this);
		pm.registerEvents(new hugitemGUIClick(), this);
		pm.registerEvents(new hugitemDROP(), this);

		
	}
	
	private void loadConfiguration() {
		
		// Together with saveConfig, writes the bundled default keys into config.yml on disk while
		// keeping values already set.
		getConfig().options().copyDefaults(true);
		saveConfig();
		

		File file = new File(this.getDataFolder(), "hugitem.donttouch.yml");
		
		// saveResource is reached only when the file is absent, so edited copies survive restarts.
		if (!file.exists()) {
		    this.saveResource("hugitem.donttouch.yml", false);
		}
		
		File file2 = new File(this.getDataFolder(), "lang.yml");
		
		if (!file2.exists()) {
		    this.saveResource("lang.yml", false);
		}
		
		File file3 = new File(this.getDataFolder(), "emotecounts.donttouch.yml");
		
		if (!file3.exists()) {
		    this.saveResource("emotecounts.donttouch.yml", false);
		}
		
	}
	
	
	
	public static main getPlugin() {
		return plugin;
	}

	public boolean checkPermission(Player player, String permission) {
	    // Operators pass every check whatever their permission nodes.
	    if (player.hasPermission(permission) || player.isOp()) {
	        return true;
	    } else {
	    	return false;
	    }
	}
	
	/**
	 * Takes the first LivingEntity in getNearbyEntities(3, 3, 3), a box reaching 3 blocks each way
	 * that excludes the player. The list is not ordered by distance, so any close entity may be
	 * chosen, and null is returned when none is found.
	 */
	public static LivingEntity getNearest(Player player) {
	    LivingEntity target = null;
	    for (Entity e: player.getNearbyEntities(3, 3, 3)) {
	        if (e instanceof LivingEntity) {
	            target = (LivingEntity) e;
	            break;
	        }
	    }
	    return target;
	}
	/**
	 * Uses the Prefix value from config.yml, or builds one from the plugin name when it is missing
	 * or empty. '&' codes become colour codes before it is returned.
	 */
	public static String getPrefix() {
		String prefix;
		prefix = plugin.getConfig().getString("Prefix");
		if(prefix == null || prefix.isEmpty()) {
			final String name = getPlugin().getDescription().getName();
			prefix =  "&c&l[&8" + name + "&c&l]&r";
		}
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		return prefix;
	}
	
	/**
	 * Builds a fresh YamlConfiguration from the named data-folder file on every call and also
	 * stores it in the config field. On an IO or parse failure the stack trace is printed and the
	 * empty configuration is returned, so lookups yield null or 0.
	 */
	public FileConfiguration loadConfigFiles(String fileinput) {
		config = new YamlConfiguration();
		
		File file = new File(getDataFolder(), fileinput);

		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return config;
	}
	
	public void saveCounter(String counter) {
		int hugs = 0;
		int kisses = 0;
		int licks = 0;
		int pounces = 0;
		int slaps = 0;
		int hugitems = 0;
		int risks = 0;
		
		// Each line rereads the file, and a key that is absent reads as 0.
		hugs = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("hugs");
		
		kisses = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("kisses");
		
		licks = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("licks");
		 
		pounces = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("pounces");
		
		slaps = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("slaps");
		
		hugitems = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("hugitems");
		
		risks = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("risks");

		

		// Only the named counter grows by one; an unknown name leaves all seven unchanged, but the
		// file is still rewritten.
		switch (counter) {
			case "hugs":
				hugs = hugs+1;
				break;
			case "kisses":
				kisses = kisses+1;
				break;
			case "licks":
				licks = licks+1;
				break;
			case "pounces":
				pounces=pounces+1;
				break;
			case "slaps":
				slaps=slaps+1;
				break;
			case "hugitems":
				hugitems=hugitems+1;
				break;
			case "risks":
				risks=risks+1;
				break;
			default:
		}
		
		
		
		// A new configuration holding only these seven keys replaces the file, so any other key in
		// emotecounts.donttouch.yml is dropped on save.
		final FileConfiguration saveFile = new YamlConfiguration();
		final File emotecountsFile = new File(getPlugin().getDataFolder() + "//emotecounts.donttouch.yml");
		 
		saveFile.set("hugs", hugs);
		saveFile.set("kisses", kisses);
		saveFile.set("licks", licks);
		saveFile.set("pounces", pounces);
		saveFile.set("slaps", slaps);
		saveFile.set("hugitems", hugitems);
		saveFile.set("risks", risks);

		
		
		try {
			saveFile.save(emotecountsFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		}

	}
