// Stand-in for jujutsucraft's Ryomen Sukuna (perfect form) entity.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SukunaPerfectEntity extends Mob {
    public SukunaPerfectEntity(EntityType<SukunaPerfectEntity> type, Level level) {
        super(type, level);
    }
}
