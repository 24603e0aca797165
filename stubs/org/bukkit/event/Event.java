// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.event;

/** The cancelled state is read only for events that are Cancellable. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
