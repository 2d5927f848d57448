/*
 * Client-side player entity built from a level and a GameProfile, for showing a figure with a
 * chosen look. It extends RemotePlayer and lets callers set the skin texture and model name. The
 * other overridden queries return fixed answers.
 */
package com.obsavio.jjkhub.client;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nonnull;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.PlayerModelPart;

public class JJKDummyPlayer extends RemotePlayer {
    private ResourceLocation skinLocation;
    /**
     * m_108564_ returns this unchanged; setModelName can store any string, null included.
     */
    private String modelName = "default";

    public JJKDummyPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void setSkinLocation(ResourceLocation skinLocation) {
        this.skinLocation = skinLocation;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public ResourceLocation m_108560_() { // getSkinTextureLocation
        // Uses the parent's skin until setSkinLocation receives a non-null location.
        return this.skinLocation != null ? this.skinLocation : super.m_108560_();
    }

    @Override
    public boolean m_36170_(@Nonnull PlayerModelPart part) {
        // Reports every model part as shown, whatever part is asked for.
        return true;
    }

    @Override
    public String m_108564_() { // getModelName
        return this.modelName;
    }

    @Override
    public boolean m_6052_() { // isSpectator
        // Never reports spectator, whatever the profile or level state.
        return false;
    }
    
    @Nonnull
    @Override
    public Component m_5446_() { // getDisplayName
        return Component.m_237119_();
    }
}
