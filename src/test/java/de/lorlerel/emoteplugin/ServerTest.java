package de.lorlerel.emoteplugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Enables the plug-in in the server stand-in, as a server loads it, and feeds it typed lines.
 */
abstract class ServerTest {
	@TempDir
	File root;
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer host;

	@BeforeEach
	void enable() throws Exception {
		host = new StandInServer(root, new PrintStream(output, true, StandardCharsets.UTF_8));
		awaitUpdateCheck();
	}

	/** Waits for the console line of the update check, which comes from another thread. */
	String awaitUpdateCheck() throws InterruptedException {
		for (int wait = 0; wait < 100 && !output.toString(StandardCharsets.UTF_8).matches("(?s).*(version|update check).*"); wait++) {
			Thread.sleep(100);
		}
		return output.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	/** What the lines made the server print, colour codes and all. */
	String raw(String... lines) {
		output.reset();
		for (String line : lines) {
			host.line(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	/** What the lines made the server print, without colour codes. */
	String run(String... lines) {
		return raw(lines).replaceAll("\u00a7.", "");
	}

	File dataFile(String name) {
		return new File(root, "plugins/EmotePlugin3/" + name);
	}

	static Player player(String name) {
		return Bukkit.getServer().getPlayer(name);
	}
}
