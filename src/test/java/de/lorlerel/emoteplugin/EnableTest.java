/*
 * Checks what enabling leaves behind: the four bundled files in the data folder, with the default
 * prefix and cooldown, and every command refusing the console.
 */
package de.lorlerel.emoteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void enablingCopiesOutTheBundledFiles() throws Exception {
		for (String name : new String[] { "config.yml", "lang.yml", "hugitem.donttouch.yml", "emotecounts.donttouch.yml" }) {
			assertTrue(dataFile(name).isFile(), name);
		}
		String config = Files.readString(dataFile("config.yml").toPath());
		assertTrue(config.contains("Prefix: '&c&l[&8EmotePlugin3&c&l]&r'") && config.contains("Cooldown: 5"), config);
	}

	@Test
	void everyCommandIsRegisteredAndRefusesTheConsole() {
		String[] commands = { "emoteplugin", "hug", "hugitem", "kiss", "lick", "pounce", "slap", "emotecounts", "risk", "emotetoggle" };
		for (String command : commands) {
			// A slash line with no player name in front runs as the console, which every command
			// rejects with the same message.
			assertEquals("[Console] [EmotePlugin3] Only players can use this command.\n", run("/" + command), command);
		}
	}
}
