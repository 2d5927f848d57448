// Stand-in for Minecraft 1.20.1's Font: nothing is rasterised here, so it only names the font that text is drawn with.
package net.minecraft.client.gui;

public class Font {
}
