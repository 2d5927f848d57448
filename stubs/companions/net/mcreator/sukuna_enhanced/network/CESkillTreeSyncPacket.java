// Stand-in for sukuna_enhanced's CE skill tree sync packet and its client storage. The game's server, which sends
// it, is not rebuilt here, so the storage stays empty and readers fall back on the player's capability.
package net.mcreator.sukuna_enhanced.network;

import java.util.Optional;

import net.mcreator.sukuna_enhanced.capability.CESkillTreeCapability;

public class CESkillTreeSyncPacket {
    public static class ClientStorage {
        public static Optional<CESkillTreeCapability.ICESkillTree> get() {
            return Optional.empty();
        }
    }
}
