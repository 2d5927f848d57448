// Stand-in for the slyrienmodern mod (Modern Jujutsu): its mod id, for the mod list.
package net.slyrienmodern.com;

import net.minecraftforge.fml.common.Mod;

@Mod("slyrienmodern")
public class SlyrienModernMod {
}
