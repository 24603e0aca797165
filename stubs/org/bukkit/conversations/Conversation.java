// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.conversations;

/** Takes its partner's chat lines, one a prompt, until a prompt answers null. */
public class Conversation {
    private final ConversationContext context;
    private final boolean localEcho;
    private Prompt currentPrompt;

    public Conversation(Conversable forWhom, Prompt firstPrompt, boolean localEcho) {
        this.context = new ConversationContext(forWhom);
        this.currentPrompt = firstPrompt;
        this.localEcho = localEcho;
    }

    public void begin() {
        context.getForWhom().beginConversation(this);
        context.getForWhom().sendRawMessage(currentPrompt.getPromptText(context));
    }

    public void acceptInput(String input) {
        Conversable forWhom = context.getForWhom();
        if (localEcho) {
            forWhom.sendRawMessage(input);
        }
        currentPrompt = currentPrompt.acceptInput(context, input);
        if (currentPrompt == null) {
            forWhom.abandonConversation(this);
        } else {
            forWhom.sendRawMessage(currentPrompt.getPromptText(context));
        }
    }
}
