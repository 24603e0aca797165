/*
 * Handles the hugitem command for in-game players with the admin permission. With no arguments or
 * several, it sends four usage lines. With "create", it builds a nine-slot menu of four named
 * items whose enchantments are hidden. With any other single argument, it builds an item from
 * hugitem.donttouch.yml and gives it to the online player of that name. Messages come from
 * lang.yml with & colour codes translated, most with the plugin prefix in front. The create path
 * writes the plugin's shared inv field and opensGUI collection, and a successful give bumps the
 * "hugitems" counter.
 */
package de.lorlerel.emoteplugin.commands;

import de.lorlerel.emoteplugin.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class hugitem implements CommandExecutor {
	/**
	 * Read once when the executor is constructed, so later prefix changes are not seen here.
	 */
	private String prefix = main.getPrefix();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("hugitem")) {
			// The console and other non-player senders are turned away first, because the cast to
			// Player below needs a player.
			if (!(sender instanceof Player)) {
				String onlyPlayer = main.plugin.loadConfigFiles("lang.yml").getString("general.onlyPlayer");

				onlyPlayer = ChatColor.translateAlternateColorCodes('&', onlyPlayer);

				sender.sendMessage(prefix + " " + onlyPlayer);
				return true;
			}

			Player player = (Player) sender;

			// The permission check comes before any argument handling, so even the usage text
			// needs emoteplugin.admin.
			if (!(main.plugin.checkPermission(player, "emoteplugin.admin"))) {
				String noPermission = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.noPermission");

				player.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermission));
				return true;
			}

			if (args.length == 0) {
				String itemUsage1 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage1");
				String itemUsage2 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage2");
				String itemUsage3 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage3");
				String itemUsage4 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage4");

				StringBuilder sb = new StringBuilder();

				// The prefix goes only before the first usage line; the newlines split the text
				// into four chat lines.
				sb.append(prefix + " " + itemUsage1 + "\n" + itemUsage2 + "\n" + itemUsage3 + "\n" + itemUsage4);

				player.sendMessage(ChatColor.translateAlternateColorCodes('&', sb.toString()));
			} else if (args.length == 1) {
				// Compared ignoring case, so "CREATE" also opens the menu and the word is never
				// taken as a player name.
				if (args[0].equalsIgnoreCase("create")) {
					String createItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.createItem");

					createItem = ChatColor.translateAlternateColorCodes('&', createItem);

					// The inventory has no holder, nine slots (0 to 8) and the translated
					// createItem text as title. It is stored in the plugin's single inv field, so
					// each create replaces the menu the previous one stored.
					main.plugin.inv = player.getServer().createInventory(null, 9, createItem);

					{
						ItemStack selectItem = new ItemStack(Material.DIAMOND);
						ItemMeta selectItemMeta = selectItem.getItemMeta();

						String selectNewItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.selectNewItem");

						selectNewItem = ChatColor.translateAlternateColorCodes('&', selectNewItem);

						selectItemMeta.setDisplayName(selectNewItem);
						// Level 10 is above the enchantment's normal maximum, which the true flag
						// allows. HIDE_ENCHANTS then hides the enchantment line, giving the item
						// the enchanted look without visible text. The same pattern repeats for
						// each menu item.
						selectItemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 10, true);
						selectItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						selectItem.setItemMeta(selectItemMeta);

						ItemStack itemName = new ItemStack(Material.EMERALD);
						ItemMeta itemNameMeta = itemName.getItemMeta();

						String selectNewName = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.selectNewName");

						selectNewName = ChatColor.translateAlternateColorCodes('&', selectNewName);

						itemNameMeta.setDisplayName(selectNewName);
						itemNameMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 10, true);
						itemNameMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						itemName.setItemMeta(itemNameMeta);

						ItemStack itemLore = new ItemStack(Material.NETHER_STAR);
						ItemMeta itemLoreMeta = itemLore.getItemMeta();

						String selectNewLore = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.selectNewLore");

						selectNewLore = ChatColor.translateAlternateColorCodes('&', selectNewLore);

						itemLoreMeta.setDisplayName(selectNewLore);
						itemLoreMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 10, true);
						itemLoreMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						itemLore.setItemMeta(itemLoreMeta);

						ItemStack complete = new ItemStack(Material.BARRIER);
						ItemMeta completeMeta = complete.getItemMeta();

						String firstNewItem = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.firstNewItem");

						firstNewItem = ChatColor.translateAlternateColorCodes('&', firstNewItem);

						completeMeta.setDisplayName(firstNewItem);
						completeMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 10, true);
						completeMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						complete.setItemMeta(completeMeta);

						// The buttons sit in the odd slots 1, 3, 5 and 7, leaving the even slots
						// empty between them.
						main.plugin.inv.setItem(1, selectItem);
						main.plugin.inv.setItem(3, itemName);
						main.plugin.inv.setItem(5, itemLore);
						main.plugin.inv.setItem(7, complete);
					}

					// The player's string form is recorded before the inventory opens.
					main.plugin.opensGUI.add(player.toString());
					player.openInventory(main.plugin.inv);
				} else {
					String itemOwner = args[0];
					// Upper-cased because Material.valueOf matches enum constant names exactly; a
					// name with no matching constant makes valueOf throw.
					String hugitemItem = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("item")
							.toUpperCase();
					// Each occurrence of these two characters is replaced with &r, which becomes a
					// format reset when the name is translated at the setDisplayName call.
					String hugitemName = main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("displayname")
							.replaceAll("\u0093", "&r").replaceAll("\u0092", "&r");
					ArrayList<String> hugitemLore = new ArrayList<String>();
					hugitemLore.add(ChatColor.translateAlternateColorCodes('&',
							main.plugin.loadConfigFiles("hugitem.donttouch.yml").getString("lore")));
					String itemOwnerSubstring = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemOwner");
					// String.valueOf turns a missing entry into "null". The appended &6 colours
					// the owner name that follows it gold.
					itemOwnerSubstring = String.valueOf(itemOwnerSubstring) + "&6";
					hugitemLore.add(ChatColor.translateAlternateColorCodes('&', itemOwnerSubstring
							+ itemOwner));
					ItemStack hugitem = new ItemStack(Material.valueOf(
							hugitemItem), 1);
					ItemMeta hugitemMeta = hugitem.getItemMeta();
					hugitemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', hugitemName));
					hugitemMeta.setLore(hugitemLore);
					hugitemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 10, true);
					hugitemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					hugitem.setItemMeta(hugitemMeta);
					// The argument serves both as the owner text in the lore and as the name used
					// to find the receiver.
					Player hugitemReceiver = main.plugin.getServer().getPlayer(itemOwner);
					// The item is already built here, but it is given away and counted only when
					// the receiver is online.
					if (hugitemReceiver == null) {
						String notOnline = prefix + " " + main.plugin.loadConfigFiles("lang.yml").getString("general.notOnline");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', notOnline));
						return true;
					}
					hugitemReceiver.getInventory().addItem(hugitem);
					// Runs only after addItem, so the not-online path leaves the counter
					// unchanged.
					main.plugin.saveCounter("hugitems");
				}
			} else if (args.length > 1) {
				String itemUsage1 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage1");
				String itemUsage2 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage2");
				String itemUsage3 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage3");
				String itemUsage4 = main.plugin.loadConfigFiles("lang.yml").getString("hugitem.itemUsage4");

				StringBuilder sb = new StringBuilder();
				sb.append(prefix + " " + itemUsage1 + "\n" + itemUsage2 + "\n" + itemUsage3 + "\n" + itemUsage4);

				player.sendMessage(ChatColor.translateAlternateColorCodes('&', sb.toString()));
			}
		}
		// Always true, so Bukkit never adds its own usage message on top of the ones sent here.
		return true;
	}
}
