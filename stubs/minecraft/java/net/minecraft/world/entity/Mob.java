// Stand-in for Minecraft 1.20.1's Mob: an entity with an AI that can be switched off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_21557_(boolean noAi) { // setNoAi
        this.noAi = noAi;
    }

    public boolean m_21525_() { // isNoAi
        return noAi;
    }
}
