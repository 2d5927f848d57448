// Stand-in for the sukuna_enhanced mod (Jujutsu Faith): its mod id, for the mod list.
package net.mcreator.sukuna_enhanced;

import net.minecraftforge.fml.common.Mod;

@Mod("sukuna_enhanced")
public class SukunaEnhancedMod {
}
