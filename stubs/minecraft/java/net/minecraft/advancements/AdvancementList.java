// Stand-in for Minecraft 1.20.1's AdvancementList: the advancements the client knows, by id.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AdvancementList {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public Advancement m_139337_(ResourceLocation id) { // get
        return advancements.get(id);
    }

    public Advancement add(ResourceLocation id) {
        return advancements.computeIfAbsent(id, known -> new Advancement());
    }
}
