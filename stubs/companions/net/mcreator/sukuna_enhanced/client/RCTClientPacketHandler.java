// Stand-in for sukuna_enhanced's client copy of the RCT mastery. The game's server, which syncs it, is not rebuilt
// here, so no copy ever arrives and readers fall back on the player's capability.
package net.mcreator.sukuna_enhanced.client;

import java.util.Optional;

import net.mcreator.sukuna_enhanced.capability.RCTMasteryCapability;

public class RCTClientPacketHandler {
    public static Optional<RCTMasteryCapability.IRCTMastery> getClientMastery() {
        return Optional.empty();
    }
}
