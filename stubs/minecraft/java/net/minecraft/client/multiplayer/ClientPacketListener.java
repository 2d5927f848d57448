// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client's connection, holding the advancements it was sent.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements m_105145_() { // getAdvancements
        return advancements;
    }
}
