// Stand-in for Minecraft 1.20.1's Advancement: one object for each id the client knows.
package net.minecraft.advancements;

public class Advancement {
}
