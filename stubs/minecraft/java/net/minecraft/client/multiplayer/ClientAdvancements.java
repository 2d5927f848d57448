// Stand-in for Minecraft 1.20.1's ClientAdvancements: the advancements the server told of, and their progress
// (its first Map field, as the game's class has it).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class ClientAdvancements {
    private final AdvancementList advancements = new AdvancementList();
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public AdvancementList m_104396_() { // getAdvancements
        return advancements;
    }

    /** What the server's advancements packet does: the advancement becomes known, with its progress. */
    public void update(ResourceLocation id, boolean done) {
        progress.put(advancements.add(id), new AdvancementProgress(done));
    }
}
