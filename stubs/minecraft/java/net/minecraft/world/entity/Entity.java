// Stand-in for Minecraft 1.20.1's Entity with Forge's additions (persistent data, capabilities): the members JJK Hub touches.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static int nextId;

    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    public float f_19787_, f_19867_; // walk distances
    public int f_19797_; // tickCount

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private double x, y, z;
    private float xRot, yRot;
    private boolean silent;
    private CompoundTag persistentData = new CompoundTag();
    private CompoundTag forgeCaps = new CompoundTag();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public Level m_9236_() { // level
        return level;
    }

    public int m_19879_() { // getId
        return id;
    }

    public float m_20206_() { // getBbHeight
        // Always the type's height here, while Minecraft takes it from the entity's current
        // dimensions, which change with pose.
        return type.m_20679_();
    }

    public Component m_7755_() { // getName
        // Gives the Java class's simple name here, where Minecraft gives a custom name if one is
        // set, else the entity type's description.
        return Component.m_237113_(getClass().getSimpleName());
    }

    public Component m_5446_() { // getDisplayName
        return m_7755_();
    }

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_20359_(Entity other) { // copyPosition
        m_6034_(other.x, other.y, other.z);
        xRot = other.xRot;
        yRot = other.yRot;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement: nothing moves here
    }

    public void m_146926_(float xRot) { // setXRot
        this.xRot = xRot;
    }

    public void m_146922_(float yRot) { // setYRot
        this.yRot = yRot;
    }

    public void m_20225_(boolean silent) { // setSilent
        this.silent = silent;
    }

    public boolean m_20067_() { // isSilent
        return silent;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity: nothing falls here
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_20258_(CompoundTag saved) { // load: Forge's part of it
        persistentData = saved.m_128469_("ForgeData");
        forgeCaps = saved.m_128469_("ForgeCaps");
        capabilities.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Each capability is read from the saved ForgeCaps on first request and then cached until
        // the next load. The side argument is ignored, unlike Forge, where providers may answer
        // per side.
        return LazyOptional.of((T) capabilities.computeIfAbsent(capability, cap -> cap.read(forgeCaps.m_128423_(cap.getName()))));
    }
}
