// Stand-in for the jujutsucraft mod: registers the entity types of the characters that JJK Hub previews
// (two of them; the other techniques' previews fall back on JJK Hub's skins).
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("jujutsucraft")
public class JujutsucraftMod {
    public JujutsucraftMod() {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("jujutsucraft", "gojo_satoru"), new EntityType<GojoSatoruEntity>(1.8f));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("jujutsucraft", "sukuna_perfect"), new EntityType<SukunaPerfectEntity>(2.4f));
    }
}
