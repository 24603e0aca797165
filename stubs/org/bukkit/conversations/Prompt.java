// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

public interface Prompt {
    String getPromptText(ConversationContext context);

    /** The next prompt, or null to end the conversation. */
    Prompt acceptInput(ConversationContext context, String input);
}
