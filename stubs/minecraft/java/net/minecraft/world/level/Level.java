// Stand-in for Minecraft 1.20.1's Level: the world that entities are in.
package net.minecraft.world.level;

public abstract class Level {
}
