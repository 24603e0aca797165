/*
 * Reports server-wide emote counters to the player who runs the command. Each count is read as an
 * integer from emotecounts.donttouch.yml and put in place of its #name placeholder in the matching
 * lang.yml template. The lines are joined under a heading and separator rules, and the hugitems
 * line is added only for players holding emoteplugin.admin. Console senders get the
 * general.onlyPlayer text instead.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class emotecounts implements CommandExecutor {
	/**
	 * Read once when the executor is created, so this instance does not see later changes to the
	 * prefix.
	 */
	private String prefix = main.getPrefix();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("emotecounts")) {

			if (!(sender instanceof Player)) {
				String onlyPlayer = main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");
				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);
				sender.sendMessage(prefix + " " + onlyPlayer);
				return true;
			}

			Player player = (Player) sender;

			// wrong number of arguments:

			if (args.length > 0) {
				// Returning false makes Bukkit answer with the usage text from the command's
				// plugin.yml entry, so any argument at all, e.g. /emotecounts x, takes this path.
				return false;
			}

			main.plugin.loadConfigFiles("emotecounts.donttouch.yml");

			// getInt yields 0 for a missing key, so an absent counter shows as 0 instead of
			// failing.
			int hugs = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("hugs");
			String hugsStr = Integer.toString(hugs);

			int kisses = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("kisses");
			String kissesStr = Integer.toString(kisses);

			int licks = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("licks");
			String licksStr = Integer.toString(licks);

			int pounces = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("pounces");
			String pouncesStr = Integer.toString(pounces);

			int slaps = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("slaps");
			String slapsStr = Integer.toString(slaps);

			int hugitems = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("hugitems");
			String hugitemsStr = Integer.toString(hugitems);

			int risks = main.plugin.loadConfigFiles("emotecounts.donttouch.yml").getInt("risks");
			String risksStr = Integer.toString(risks);

			String statistics = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.statistics");

			// replaceAll takes the placeholder as a regular expression, and the template key must
			// exist, since a null from getString would throw here.
			String hugsmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.hugsmsg").replaceAll("#hugs",
					hugsStr);
			String kissesmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.kissesmsg")
					.replaceAll("#kisses", kissesStr);
			String licksmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.licksmsg")
					.replaceAll("#licks", licksStr);
			String pouncesmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.pouncesmsg")
					.replaceAll("#pounces", pouncesStr);
			String slapsmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.slapsmsg")
					.replaceAll("#slaps", slapsStr);
			String hugitemsmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.hugitemsmsg")
					.replaceAll("#hugitems", hugitemsStr);
			String risksmsg = main.plugin.loadConfigFiles("lang.yml").getString("emotecounts.riskmsg").replaceAll("#risks",
					risksStr);
			StringBuilder sb = new StringBuilder();

			sb.append(prefix + statistics + "\n§2-----------------------------------------------\n");

			// Emotes
			sb.append(hugsmsg + "\n" + kissesmsg + "\n" + licksmsg + "\n" + pouncesmsg + "\n" + slapsmsg +
					"\n" + risksmsg);

			// Hugitems (with extra permission)
			if (main.plugin.checkPermission(player, "emoteplugin.admin")) {
				sb.append("\n§2-----------------------------------------------\n");
				sb.append(hugitemsmsg + "\n§2-----------------------------------------------");
			}

			// The & codes from lang.yml are translated only here, on the whole text, so templates
			// may use & while the separators use § directly.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', sb.toString()));
		}

		return true;
	}
}
