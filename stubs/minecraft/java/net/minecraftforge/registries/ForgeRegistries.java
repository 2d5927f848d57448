// Stand-in for Forge's ForgeRegistries: the entity types, filled anew by the launcher for each game it starts.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    /**
     * Not final, unlike Forge's, so each game can get a fresh registry.
     */
    public static IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
}
