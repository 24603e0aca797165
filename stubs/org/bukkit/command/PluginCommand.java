// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.command;

/** A command of plugin.yml; when its executor returns false the sender gets the usage. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor != null && executor.onCommand(sender, this, label, args)) {
            return true;
        }
        for (String line : usage.replace("<command>", label).split("\n")) {
            if (!line.isEmpty()) {
                sender.sendMessage(line);
            }
        }
        return false;
    }
}
