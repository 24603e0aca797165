// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print(getName(), message);
    }

    @Override
    public String getName() {
        return "Console";
    }
}
