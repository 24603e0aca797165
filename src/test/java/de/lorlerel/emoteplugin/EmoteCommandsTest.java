/*
 * Drives each emote command through typed lines and checks what players and the world receive,
 * plus health, hunger, potion effects and flight afterwards. Each test starts from a freshly
 * enabled plug-in through the inherited setup. It then joins players at coordinates, grants
 * permissions or operator status, and compares the output of run, which strips colour codes, or of
 * raw, which keeps them where they matter.
 */
package de.lorlerel.emoteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmoteCommandsTest extends ServerTest {
	/**
	 * The six emotes that take a player argument; the loops below run the same permission, toggle,
	 * target and cooldown checks on each.
	 */
	private static final String[] EMOTES = { "hug", "kiss", "lick", "pounce", "slap", "risk" };

	/**
	 * Checks lines without regard to order: each expected line must appear somewhere followed by a
	 * newline, so extra particle or sound lines don't fail the test, and the failure message names
	 * the missing line and shows the whole output.
	 */
	private static void assertHas(String output, String... lines) {
		for (String line : lines) {
			assertTrue(output.contains(line + "\n"), "missing \"" + line + "\" in:\n" + output);
		}
	}

	@Test
	void emotepluginShowsNameVersionAndPageToAdmins() {
		// raw keeps the section-sign colour codes, so the expected lines spell out the prefix
		// colours; Bob, who is not an operator, gets the coloured permission refusal.
		String output = raw("join Alice 0 64 0", "join Bob 50 64 0", "op Alice", "Alice /emoteplugin", "Bob /emoteplugin");
		assertHas(output, "[Alice] \u00a7c\u00a7l[\u00a78EmotePlugin3\u00a7c\u00a7l]\u00a7r \u00a76Pluginname: EmotePlugin3",
				"[Alice] \u00a7c\u00a7l[\u00a78EmotePlugin3\u00a7c\u00a7l]\u00a7r \u00a76Version: 3.0",
				"[Alice] \u00a76URL: \u00a79\u00a7nhttps://www.spigotmc.org/resources/emoteplugin3.66891/",
				"[Bob] \u00a7c\u00a7l[\u00a78EmotePlugin3\u00a7c\u00a7l]\u00a7r \u00a7cYou do not have permission to do that.");
	}

	@Test
	void hugHugsTheNearestPlayer() {
		String output = run("join Alice 0 64 0", "join Bob 2 64 1", "perm Alice emoteplugin.hug.nearby", "Alice /hug");
		// The hearts appear twice: once shown to Alice at her own spot, and once in the world at
		// Bob's position, 2 64 1 from his join line.
		assertHas(output, "[Alice] [EmotePlugin3] You hugged Bob!", "[Bob] [EmotePlugin3] Alice hugged you!",
				"[Alice] (particle HEART x20 at 0.0 64.0 0.0)", "[world] particle HEART x20 at 2.0 64.0 1.0");
	}

	@Test
	void hugTakesOnlyTheFirstLivingEntityNearby() {
		// The players stand 100 blocks apart, so at first nobody is in range of anyone; nocd lets
		// the same player hug again at once.
		run("join Alice 0 64 0", "join Carol 100 64 0", "join Dave 200 64 0");
		for (String name : new String[] { "Alice", "Carol", "Dave" }) {
			run("perm " + name + " emoteplugin.hug.nearby", "perm " + name + " emoteplugin.nocd");
		}
		assertHas(run("Alice /hug"), "[Alice] [EmotePlugin3] There is nobody near you to hug.");
		// The villager spawns before Bob joins right beside Alice, so her hug goes to the
		// villager, the earlier entity. Carol's only neighbour is a zombie, which is not hugged,
		// while Dave's wandering trader is.
		run("spawn villager 1 64 0", "join Bob 1 64 1", "spawn zombie 101 64 0", "spawn wandering_trader 201 64 0");
		assertHas(run("Alice /hug"), "[Alice] [EmotePlugin3] You hugged Villager!");
		assertHas(run("Carol /hug"), "[Carol] [EmotePlugin3] There is nobody near you to hug.");
		assertHas(run("Dave /hug"), "[Dave] [EmotePlugin3] You hugged Wandering trader!");
	}

	@Test
	void hugHugsANamedPlayerFarAway() {
		// Bob is 500 blocks away, yet naming him with the distant permission still reaches him.
		String output = run("join Alice 0 64 0", "join Bob 500 64 0", "perm Alice emoteplugin.hug.distant", "Alice /hug bob");
		assertHas(output, "[Alice] [EmotePlugin3] You hugged Bob!", "[Bob] [EmotePlugin3] Alice hugged you!");
	}

	@Test
	void hugHealsOnlyWithTheReceiversPermission() {
		// Three hits take Bob from 20 to 17 health. A hug without his heal permission leaves him
		// at 17; with it, he rises to 19, two points. The second hug succeeds at once, so the
		// operator is not held back by the cooldown.
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice", "Alice hit Bob", "Alice hit Bob", "Alice hit Bob");
		run("Alice /hug Bob");
		assertEquals(17, player("Bob").getHealth());
		run("perm Bob emoteplugin.hug.heal", "Alice /hug Bob");
		assertEquals(19, player("Bob").getHealth());
	}

	@Test
	void kissLevitatesTheReceiverAndFeedsOnlyWithThePermission() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.kiss.nearby", "perm Alice emoteplugin.nocd");
		// Hunger starts below full so that any feeding shows: without Bob's kiss.hunger permission
		// his level stays at 4, though the 15-tick levitation at amplifier 1 still applies.
		player("Alice").setFoodLevel(3);
		player("Bob").setFoodLevel(4);
		assertHas(run("Alice /kiss"), "[Alice] [EmotePlugin3] You kissed Bob!", "[Bob] [EmotePlugin3] Alice kissed you!");
		assertEquals(4, player("Bob").getFoodLevel());
		assertEquals("[LEVITATION 15 ticks, amplifier 1]", player("Bob").getActivePotionEffects().toString());
		// Once Bob holds kiss.hunger, the kiss fills both players to 20, Alice included, although
		// the permission is Bob's.
		run("perm Bob emoteplugin.kiss.hunger", "Alice /kiss");
		assertEquals(20, player("Alice").getFoodLevel());
		assertEquals(20, player("Bob").getFoodLevel());
	}

	@Test
	void lickMakesTheSenderDizzy() {
		String output = run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.lick.distant", "Alice /lick Bob");
		assertHas(output, "[Alice] [EmotePlugin3] You licked Bob!", "[Bob] [EmotePlugin3] Alice licked you!");
		// The confusion lands on the sender, Alice, not on Bob.
		assertEquals("[CONFUSION 140 ticks, amplifier 3]", player("Alice").getActivePotionEffects().toString());
	}

	@Test
	void pounceReachesTheNearestPlayer() {
		String output = run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.pounce.nearby", "Alice /pounce");
		assertHas(output, "[Alice] [EmotePlugin3] You pounced on Bob!", "[Bob] [EmotePlugin3] Alice pounced on you!");
	}

	@Test
	void slapHurtsOnlyWithTheSendersPermission() {
		// Bob's slap.damage permission alone does nothing; only the sender's permission makes the
		// slap cost one point, 20 to 19.
		run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.slap.distant", "perm Alice emoteplugin.nocd",
				"perm Bob emoteplugin.slap.damage");
		assertHas(run("Alice /slap Bob"), "[Alice] [EmotePlugin3] You slapped Bob!", "[Bob] [EmotePlugin3] Alice slapped you!");
		assertEquals(20, player("Bob").getHealth());
		run("perm Alice emoteplugin.slap.damage", "Alice /slap Bob");
		assertEquals(19, player("Bob").getHealth());
	}

	@Test
	void riskTellsBothSides() {
		String output = run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.risk.nearby", "Alice /risk");
		assertHas(output, "[Alice] [EmotePlugin3] You took a risk with Bob...", "[Bob] [EmotePlugin3] Alice took a risk with you...");
	}

	@Test
	void riskFlyCountsDownFromTenForEachPlayer() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice");
		// Risk has a random outcome, so it is retried up to 1000 times until Alice flies, and
		// output keeps only the last attempt's text. Alice is allowed to fly beforehand and Bob is
		// not, which the final allow-flight checks rely on.
		player("Alice").setAllowFlight(true);
		String output = "";
		for (int tries = 0; tries < 1000 && !player("Alice").isFlying(); tries++) {
			output = run("Alice /risk Bob");
		}
		assertTrue(player("Bob").isFlying());
		output += run("wait 220");
		for (String name : new String[] { "Alice", "Bob" }) {
			StringBuilder expected = new StringBuilder();
			for (int second = 10; second > 0; second--) {
				expected.append("[" + name + "] Fly ending in... " + second + "\n");
			}
			expected.append("[" + name + "] Fly cancelled...\n");
			// The multiline pattern deletes every line that does not start with this player's Fly
			// prefix, leaving that player's countdown from 10 to 1 followed by the cancel line, in
			// order.
			assertEquals(expected.toString(), output.replaceAll("(?m)^(?!\\[" + name + "\\] Fly ).*\n", ""), name);
		}
		// After the flight ends, Alice keeps allow-flight, which she had before, while Bob loses
		// his.
		assertFalse(player("Alice").isFlying());
		assertTrue(player("Alice").getAllowFlight());
		assertFalse(player("Bob").getAllowFlight());
	}

	@Test
	void emotetoggleStopsEmotesToTheToggler() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice", "perm Bob emoteplugin.toggle");
		assertHas(run("Bob /emotetoggle"), "[Bob] [EmotePlugin3] You get no emotes now.");
		for (String emote : EMOTES) {
			// While Bob has emotes toggled off, each emote aimed at him produces Alice's refusal
			// as the entire output, so Bob sees nothing.
			assertEquals("[Alice] [EmotePlugin3] That player does not want to get emotes right now.\n", run("Alice /" + emote + " Bob"), emote);
		}
		assertHas(run("Bob /emotetoggle", "Alice /hug Bob"), "[Bob] [EmotePlugin3] You get emotes again.", "[Bob] [EmotePlugin3] Alice hugged you!");
	}

	@Test
	void emotesWithoutThePermissionAreRefused() {
		run("join Alice 0 64 0", "join Bob 1 64 0");
		for (String emote : EMOTES) {
			// With no permissions, both the nearby form and the named form are refused, and
			// nothing else is printed.
			assertEquals("[Alice] [EmotePlugin3] You do not have permission to do that.\n", run("Alice /" + emote), emote);
			assertEquals("[Bob] [EmotePlugin3] You do not have permission to do that.\n", run("Bob /" + emote + " Alice"), emote);
		}
	}

	@Test
	void emotesNeedAnotherPlayerOnline() {
		// The zombie near Alice is not a player, so the nearby forms find nobody; as operator,
		// Alice passes the permission checks.
		run("join Alice 0 64 0", "spawn zombie 1 64 0", "op Alice");
		for (String emote : EMOTES) {
			assertEquals("[Alice] [EmotePlugin3] That player is not online.\n", run("Alice /" + emote + " Nobody"), emote);
			// Naming yourself is refused with a verb specific to each emote, hence the pattern;
			// two arguments print the usage.
			assertTrue(run("Alice /" + emote + " Alice").matches("\\[Alice\\] \\[EmotePlugin3\\] You cannot .* yourself\\.\n"), emote);
			assertHas(run("Alice /" + emote + " a b"), "[Alice] [EmotePlugin3] Usage:", "[Alice] [EmotePlugin3] /" + emote + " [player]");
			// Hug is skipped because its nearby refusal reads "There is nobody near you to hug."
			// instead.
			if (!emote.equals("hug")) {
				assertTrue(run("Alice /" + emote).startsWith("[Alice] [EmotePlugin3] There is no player near you"), emote);
			}
		}
	}

	@Test
	void emotesWaitForTheCooldownUnlessNocd() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "join Carol 2 64 0");
		for (String emote : EMOTES) {
			// Alice has only the distant permission; Carol also has nocd. The first call's output
			// is not checked, so the test holds whether the cooldown belongs to one emote or to
			// all of them. Alice's repeat must report a 4 or 5 second wait, allowing for time
			// passing within the configured 5.
			run("perm Alice emoteplugin." + emote + ".distant", "perm Carol emoteplugin." + emote + ".distant", "perm Carol emoteplugin.nocd");
			run("Alice /" + emote + " Bob");
			assertTrue(run("Alice /" + emote + " Bob").matches("\\[Alice\\] \\[EmotePlugin3\\] Please wait [45] seconds before your next emote\\.\n"), emote);
			run("Carol /" + emote + " Bob");
			// Carol's repeat still reaches Bob despite the cooldown.
			assertTrue(run("Carol /" + emote + " Bob").contains("[Bob] [EmotePlugin3] Carol "), emote);
		}
	}
}
