// Stand-in for Minecraft 1.20.1's Player: an entity with a game profile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
    }

    public GameProfile m_36316_() { // getGameProfile
        return profile;
    }

    @Override
    public Component m_7755_() { // getName
        return Component.m_237113_(profile.getName());
    }

    public boolean m_36170_(PlayerModelPart part) { // isModelPartShown
        // Every part counts as shown here, where Minecraft reads the player's synced
        // skin-customisation flags.
        return true;
    }

    public abstract boolean m_6052_(); // isSpectator
}
