/*
 * Checks the statistics screen: one count per emote use, and the hug-item line shown only to
 * admins.
 */
package de.lorlerel.emoteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmoteCountsTest extends ServerTest {

	@Test
	void eachEmoteCountsOnce() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "op Alice");
		// Alice, as operator, sends each emote once, so every line reads 1 and no hug item has
		// been given.
		run("Alice /hug Bob", "Alice /kiss Bob", "Alice /lick Bob", "Alice /pounce Bob", "Alice /slap Bob", "Alice /risk Bob");
		String counts = run("Alice /emotecounts");
		assertTrue(counts.startsWith("[Alice] [EmotePlugin3] Emote statistics\n-----------------------------------------------\n"
				+ "Hugs: 1\nKisses: 1\nLicks: 1\nPounces: 1\nSlaps: 1\nRisks: 1\n"
				+ "-----------------------------------------------\nHug items given: 0\n"), counts);
	}

	@Test
	void onlyAdminsSeeTheHugItemsAndArgumentsGetTheUsage() {
		run("join Alice 0 64 0", "join Bob 1 64 0", "perm Alice emoteplugin.admin");
		assertTrue(run("Alice /emotecounts").contains("Hug items given: 0"));
		assertFalse(run("Bob /emotecounts").contains("Hug items"));
		// An argument prints only the bare usage line, without the prefix.
		assertEquals("[Bob] /emotecounts\n", run("Bob /emotecounts all"));
	}
}
