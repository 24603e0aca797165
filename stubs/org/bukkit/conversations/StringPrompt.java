// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

public abstract class StringPrompt implements Prompt {
}
