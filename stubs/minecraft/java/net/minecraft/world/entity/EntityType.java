// Stand-in for Minecraft 1.20.1's EntityType: a kind of entity and its height.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(1.8f);

    private final float height;

    public EntityType(float height) {
        this.height = height;
    }

    public float m_20679_() { // getHeight
        return height;
    }
}
