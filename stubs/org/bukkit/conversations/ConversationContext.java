// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

public class ConversationContext {
    private final Conversable forWhom;

    public ConversationContext(Conversable forWhom) {
        this.forWhom = forWhom;
    }

    public Conversable getForWhom() {
        return forWhom;
    }
}
