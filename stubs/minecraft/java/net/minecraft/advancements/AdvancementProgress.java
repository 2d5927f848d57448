// Stand-in for Minecraft 1.20.1's AdvancementProgress: done or not.
package net.minecraft.advancements;

public class AdvancementProgress {
    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    public boolean m_8193_() { // isDone
        return done;
    }
}
