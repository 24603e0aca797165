// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
