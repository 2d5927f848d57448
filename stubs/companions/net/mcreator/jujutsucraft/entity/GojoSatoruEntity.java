// Stand-in for jujutsucraft's Satoru Gojo entity.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GojoSatoruEntity extends Mob {
    public GojoSatoruEntity(EntityType<GojoSatoruEntity> type, Level level) {
        super(type, level);
    }
}
