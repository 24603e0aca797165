/*
 * Shows the plugin name, the version from the plugin description and a fixed resource page address
 * to players holding emoteplugin.admin. Other players get general.noPermission and console senders
 * get general.onlyPlayer, both colour-translated from lang.yml.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class emoteplugin implements CommandExecutor {
	private String prefix = main.getPrefix();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning true on every path means Bukkit never prints the usage text for this command.
		if (cmd.getName().equalsIgnoreCase("emoteplugin")) {
			if (!(sender instanceof Player)) {
				String onlyPlayer = main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
				sender.sendMessage(prefix + " " + onlyPlayer);
				return true;
			}

			Player player = (Player) sender;

			// Permissioncheck
			if (!main.plugin.checkPermission(player, "emoteplugin.admin")) {
				String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermission));
				return true;
			}

			// Pluginname und Version in eine Variable schreiben
			String epName = main.getPlugin().getDescription().getName();
			String epVersion = main.getPlugin().getDescription().getVersion();
			String epUrl = "https://www.spigotmc.org/resources/emoteplugin3.66891/";

			// These lines use § codes directly and skip translateAlternateColorCodes, so any &
			// codes in the prefix stay untranslated here.
			player.sendMessage(prefix + " " + "§6Pluginname: " + epName);
			player.sendMessage(prefix + " " + "§6Version: " + epVersion);
			player.sendMessage("§6URL: §9§n" + epUrl);
		}

		return true;
	}
}
