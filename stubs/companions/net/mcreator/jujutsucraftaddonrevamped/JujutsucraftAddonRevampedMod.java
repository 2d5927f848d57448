// Stand-in for the jujutsucraftaddonrevamped mod (JJC Essentials): its mod id, for the mod list.
package net.mcreator.jujutsucraftaddonrevamped;

import net.minecraftforge.fml.common.Mod;

@Mod("jujutsucraftaddonrevamped")
public class JujutsucraftAddonRevampedMod {
}
