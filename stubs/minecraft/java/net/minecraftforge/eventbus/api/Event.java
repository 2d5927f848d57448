// Stand-in for Forge's Event: something posted on a bus, which a handler may cancel.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled in this stub; Forge throws for events that are not cancellable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
