// Stand-in for Minecraft 1.20.1's AbstractClientPlayer. No skin server is reached here, so every player wears
// the default skin of its UUID, as the game does before a skin loads.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public ResourceLocation m_108560_() { // getSkinTextureLocation
        return new ResourceLocation("minecraft", "textures/entity/player/" + (isSlim() ? "slim/alex" : "wide/steve") + ".png");
    }

    public String m_108564_() { // getModelName
        return isSlim() ? "slim" : "default";
    }

    @Override
    public boolean m_6052_() { // isSpectator
        return false;
    }

    private boolean isSlim() {
        return (m_36316_().getId().hashCode() & 1) == 1;
    }
}
