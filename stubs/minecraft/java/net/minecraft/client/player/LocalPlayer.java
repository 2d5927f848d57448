// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's own player; its system messages go to the chat (standard output).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public ClientPacketListener f_108617_; // connection

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    public void m_213846_(Component message) { // sendSystemMessage
        System.out.println("[chat] " + message.getString());
    }
}
