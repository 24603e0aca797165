// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

import org.bukkit.plugin.java.JavaPlugin;

public class ConversationFactory {
    private Prompt firstPrompt;
    private boolean localEcho = true;

    public ConversationFactory(JavaPlugin plugin) {
    }

    public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
        this.firstPrompt = firstPrompt;
        return this;
    }

    public ConversationFactory withLocalEcho(boolean localEcho) {
        this.localEcho = localEcho;
        return this;
    }

    public Conversation buildConversation(Conversable forWhom) {
        return new Conversation(forWhom, firstPrompt, localEcho);
    }
}
