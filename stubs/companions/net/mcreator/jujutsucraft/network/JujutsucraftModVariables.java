// Stand-in for jujutsucraft's player variables: a capability attached to the player, read from its saved ForgeCaps.
package net.mcreator.jujutsucraft.network;

import net.minecraftforge.common.capabilities.Capability;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("jujutsucraft:player_variables", PlayerVariables.class);

    public static class PlayerVariables {
        public double PlayerCurseTechnique = 0;
        public double PlayerFame = 0;
    }
}
