/*
 * Exercises the hug item: giving it, building it through the creation menu and chat, recognising
 * it by name and lore, and keeping it from being dropped. Menu output is compared against the MENU
 * prefix, slot clicks and chat replies are typed as lines, and the saved settings are read back
 * from hugitem.donttouch.yml.
 */
package de.lorlerel.emoteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class HugItemTest extends ServerTest {
	/**
	 * The start of the printed menu, where slot 1 sets the material and slot 3 the name; later
	 * slots follow beyond this prefix, so callers use startsWith.
	 */
	private static final String MENU = "[Alice] (menu \"Create the hug item\": [1] DIAMOND x1 \"Take the item in your main hand\""
			+ " enchants {LOOT_BONUS_BLOCKS=10} flags [HIDE_ENCHANTS] [3] EMERALD x1 \"Type the new name in chat\"";

	private String hugitemFile() throws Exception {
		return Files.readString(dataFile("hugitem.donttouch.yml").toPath());
	}

	@Test
	void hugitemGivesTheItemAndCountsIt() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice", "Alice /hugitem Bob");
		// The given item carries the default name and lore, an owner line naming the receiver Bob,
		// and a hidden enchantment.
		assertEquals("POPPY x1 \"\u00a7d\u00a7lHug Flower\" lore [\u00a77Use it on someone to hug them, \u00a77Owner: \u00a76Bob]"
				+ " enchants {LOOT_BONUS_BLOCKS=10} flags [HIDE_ENCHANTS]", player("Bob").getInventory().getItemInMainHand().toString());
		assertTrue(run("Alice /emotecounts").contains("Hug items given: 1\n"));
		assertEquals("[Alice] [EmotePlugin3] That player is not online.\n", run("Alice /hugitem Nobody"));
		String usage = "[Alice] [EmotePlugin3] Usage:\n/hugitem <player> - gives the player the hug item\n";
		// No argument and two arguments both print the usage.
		assertTrue(run("Alice /hugitem").startsWith(usage));
		assertTrue(run("Alice /hugitem Bob Carol").startsWith(usage));
	}

	@Test
	void theMenuBuildsTheItem() throws Exception {
		run("join Alice 0 64 0", "op Alice", "Alice hold STICK");
		assertTrue(run("Alice /hugitem create").startsWith(MENU));
		String material = run("Alice click 1");
		assertTrue(material.startsWith("[Alice] [EmotePlugin3] The hug item is now made of STICK.\n" + MENU), material);
		run("Alice hold AIR");
		assertEquals("[Alice] [EmotePlugin3] Type the new name in chat\n", run("Alice click 3"));
		// Slot 3 asks for the name in chat; Alice's next chat line becomes that name, with its &
		// codes kept, and the menu reopens.
		String name = run("Alice &bCuddle Stick");
		assertTrue(name.startsWith("[Alice] [EmotePlugin3] The hug item is now called &bCuddle Stick.\n" + MENU), name);
		assertEquals("[Alice] [EmotePlugin3] Type the new lore in chat\n", run("Alice click 5"));
		assertTrue(run("Alice Soft and warm").startsWith("[Alice] [EmotePlugin3] The lore of the hug item is now Soft and warm.\n" + MENU));
		// The file stores the raw ampersand codes; they become section signs only on the finished
		// item, as the next check shows.
		assertEquals("item: STICK\ndisplayname: '&bCuddle Stick'\nlore: Soft and warm\n", hugitemFile());
		assertEquals("[Alice] [EmotePlugin3] Your hug item is ready!\n", run("Alice click 7"));
		assertTrue(player("Alice").getInventory().getItemInMainHand().toString()
				.startsWith("STICK x1 \"\u00a7bCuddle Stick\" lore [Soft and warm, \u00a77Owner: \u00a76Alice]"));
	}

	@Test
	void theMenuRefusesAnEmptyHandAQuoteAndClicksOutsideIt() throws Exception {
		run("join Alice 0 64 0", "op Alice", "Alice /hugitem create");
		// Clicking slot 1 with an empty hand is refused and the menu reopens.
		assertTrue(run("Alice click 1").startsWith("[Alice] [EmotePlugin3] Hold an item in your main hand first.\n" + MENU));
		run("Alice click 3");
		// A name containing an apostrophe and a lore containing double quotes are both dropped
		// without a message, the menu simply reopening, so the file keeps its defaults.
		assertTrue(run("Alice it's mine").startsWith(MENU));
		run("Alice click 5");
		assertTrue(run("Alice \"quoted\"").startsWith(MENU));
		assertEquals("item: POPPY\ndisplayname: '&d&lHug Flower'\nlore: '&7Use it on someone to hug them'\n", hugitemFile());

		Player alice = player("Alice");
		InventoryClickEvent inMenu = new InventoryClickEvent(alice, alice.getOpenInventory(), 0, 0);
		InventoryClickEvent inOwnInventory = new InventoryClickEvent(alice, alice.getInventory(), 10, 1);
		assertEquals("", raw());
		Bukkit.getServer().getPluginManager().callEvent(inMenu);
		Bukkit.getServer().getPluginManager().callEvent(inOwnInventory);
		// Only the click inside the open menu is cancelled; the click in Alice's own inventory
		// passes through.
		assertTrue(inMenu.isCancelled());
		assertFalse(inOwnInventory.isCancelled());
		// Slot 10 has no action, so clicking it prints nothing.
		assertEquals("", run("Alice click 10"));
	}

	@Test
	void aMenuStaysAMenuWhileOthersCloseOrClick() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "join Carol 2 64 0", "op Alice", "op Bob", "Alice /hugitem create", "Bob /hugitem create", "Alice close");
		// Alice closing her menu must not end Bob's: his slot 3 still asks for a name.
		assertEquals("[Bob] [EmotePlugin3] Type the new name in chat\n", run("Bob click 3"));
		run("Bob Hug Stick", "Alice /hugitem create");
		Player carol = player("Carol");
		Bukkit.getServer().getPluginManager().callEvent(new InventoryClickEvent(carol, carol.getInventory(), 10, 1));
		assertEquals("[Alice] [EmotePlugin3] Type the new lore in chat\n", run("Alice click 5"));
		// Bob's chat line set his name and reopened his menu, and Carol's click with no menu open
		// disturbed neither menu, so each player's menu state is kept separately.
		assertEquals("[Bob] [EmotePlugin3] Type the new name in chat\n", run("Bob click 3"));
	}

	@Test
	void usingTheItemHugsTheNearestInstead() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice", "Alice /hugitem Alice");
		// Using the item on Bob, hitting him, breaking and placing each hug the nearest player;
		// Bob's health stays at 20, so the hit does no damage.
		for (String use : new String[] { "Alice use Bob", "Alice hit Bob", "Alice break", "Alice place" }) {
			assertTrue(run(use).startsWith("[Alice] [EmotePlugin3] You hugged Bob!\n"), use);
		}
		assertEquals(20, player("Bob").getHealth());
	}

	@Test
	void aLookAlikeWithTheWrongLoreIsRefused() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice", "Alice hold POPPY");
		ItemStack lookAlike = player("Alice").getInventory().getItemInMainHand();
		ItemMeta meta = lookAlike.getItemMeta();
		meta.setDisplayName("\u00a7d\u00a7lHug Flower");
		meta.setLore(List.of("\u00a77Not the real one"));
		// Same material and display name as the hug flower but a different lore line, so the plain
		// lore error appears, without the prefix.
		assertEquals("[Alice] The lore has an error or no lore defined!\n", run("Alice use Bob"));
	}

	@Test
	void theItemCannotBeDropped() {
		run("join Alice 0 64 0", "op Alice", "Alice /hugitem Alice");
		// Dropping the hug item is refused and the item stays in the main hand, while a stick
		// drops normally.
		assertEquals("[Alice] [EmotePlugin3] You cannot drop the hug item.\n", run("Alice drop"));
		assertEquals("POPPY", player("Alice").getInventory().getItemInMainHand().getType().name());
		assertEquals("[Server] Alice dropped STICK x1\n", run("Alice hold STICK", "Alice drop"));
		ItemStack withLore = new ItemStack(Material.STICK);
		ItemMeta meta = withLore.getItemMeta();
		meta.setLore(List.of("Mine"));
		withLore.setItemMeta(meta);
		PlayerDropItemEvent cancelledElsewhere = new PlayerDropItemEvent(player("Alice"), new Item(withLore));
		cancelledElsewhere.setCancelled(true);
		Bukkit.getServer().getPluginManager().callEvent(cancelledElsewhere);
		// A drop already cancelled elsewhere must stay cancelled after the plug-in's listener sees
		// it, even for an item with lore.
		assertTrue(cancelledElsewhere.isCancelled());
	}
}
