// Paper server API stand-in: see README.md.
package org.bukkit.event;

/** Both events fentaLix handles can be cancelled, so the flag lives here. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
