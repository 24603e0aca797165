package de.lorlerel.emoteplugin.functions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update server for the newest version of a resource, away from the server's main thread,
 * and hands the handler the result with that version. The system property emoteplugin.updateUrl
 * replaces the default address; the resource id is appended to either.
 */
public class UpdateCheck {
    private static final String UPDATE_URL = "https://api.spigotmc.org/legacy/update.php?resource=";

    private final JavaPlugin plugin;
    private int resourceId;
    private BiConsumer<VersionResponse, String> handler;

    private UpdateCheck(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public static UpdateCheck of(JavaPlugin plugin) {
        return new UpdateCheck(plugin);
    }

    public UpdateCheck resourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public UpdateCheck handleResponse(BiConsumer<VersionResponse, String> handler) {
        this.handler = handler;
        return this;
    }

    /**
     * LATEST when the running version is not older than the fetched one, FOUND_NEW when the fetched
     * one is newer, and UNAVAILABLE when no version comes back.
     */
    public void check() {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String version = fetchVersion();
            if (version == null) {
                handler.accept(VersionResponse.UNAVAILABLE, null);
            } else if (isNewer(version, plugin.getDescription().getVersion())) {
                handler.accept(VersionResponse.FOUND_NEW, version);
            } else {
                handler.accept(VersionResponse.LATEST, version);
            }
        });
    }

    /**
     * The first line of the answer, or null for no network, an error status or an empty answer.
     */
    private String fetchVersion() {
        try {
            String url = System.getProperty("emoteplugin.updateUrl", UPDATE_URL) + resourceId;
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                return line == null || line.isBlank() ? null : line.trim();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Compares the dot-separated parts as numbers, so 3.10 is newer than 3.9.
     */
    private static boolean isNewer(String fetched, String running) {
        String[] fetchedParts = fetched.split("\\.");
        String[] runningParts = running.split("\\.");
        for (int i = 0; i < Math.max(fetchedParts.length, runningParts.length); i++) {
            long fetchedPart = i < fetchedParts.length ? number(fetchedParts[i]) : 0;
            long runningPart = i < runningParts.length ? number(runningParts[i]) : 0;
            if (fetchedPart != runningPart) {
                return fetchedPart > runningPart;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
