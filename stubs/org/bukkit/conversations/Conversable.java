// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

public interface Conversable {
    void beginConversation(Conversation conversation);

    void abandonConversation(Conversation conversation);

    void sendRawMessage(String message);
}
