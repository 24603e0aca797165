/*
 * Runs the real update check against a local HTTP server or a closed port and reads the console
 * line it prints. Each test sets emoteplugin.updateUrl before creating the server so enabling
 * picks the address up, and awaitUpdateCheck polls because the check runs on another thread.
 */
package de.lorlerel.emoteplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

class UpdateCheckTest extends ServerTest {
	private static final String UNCHANGED = System.getProperty("emoteplugin.updateUrl");

	HttpServer updateServer;
	String asked;

	/** Each test enables the plug-in itself, once the update address is set. */
	@Override
	void enable() {
	}

	@AfterEach
	void restore() {
		System.setProperty("emoteplugin.updateUrl", UNCHANGED);
		if (updateServer != null) {
			updateServer.stop(0);
		}
	}

	private String consoleAfterEnable(String url) throws Exception {
		System.setProperty("emoteplugin.updateUrl", url);
		host = new StandInServer(root, new PrintStream(output, true, StandardCharsets.UTF_8));
		return awaitUpdateCheck();
	}

	private String answering(String version) throws Exception {
		// Port 0 lets the system pick a free port; the handler records the query and answers 200
		// with the version as the whole body.
		updateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updateServer.createContext("/", exchange -> {
			asked = exchange.getRequestURI().getQuery();
			byte[] body = version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updateServer.start();
		// The plug-in appends its resource id to this address, giving the recorded query
		// resource=66891.
		return consoleAfterEnable("http://127.0.0.1:" + updateServer.getAddress().getPort() + "/update?resource=");
	}

	@Test
	void aNewerVersionIsAnnounced() throws Exception {
		// 3.10 against the running 3.0: the first parts tie at 3, then 10 beats 0, so a new
		// version is announced.
		String console = answering("3.10");
		assertTrue(console.contains("[EmotePlugin3]New version 3.10 of the plugin was found! You're running 3.0!"), console);
		assertEquals("resource=66891", asked);
	}

	@Test
	void theSameVersionIsTheLatest() throws Exception {
		String console = answering("3.0");
		assertTrue(console.contains("[EmotePlugin3]You are on the latest version of the plugin."), console);
	}

	@Test
	void noAnswerMakesTheCheckUnavailable() throws Exception {
		int closedPort;
		// Binding to port 0 and then closing the socket leaves a port nobody listens on, so the
		// connection fails and no version comes back.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		String console = consoleAfterEnable("http://127.0.0.1:" + closedPort + "/?resource=");
		assertTrue(console.contains("[EmotePlugin3]Unable to perform an update check."), console);
	}
}
