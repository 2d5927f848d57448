// Stand-in for Minecraft 1.20.1's GuiGraphics, a plain renderer: fills draw nothing; text (with its position and
// colour) and previewed entities are recorded, in the order drawn, so that the launcher can print them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) { // fill
    }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) { // drawString
        drawn.add(String.format("\"%s\" at %d,%d #%08X", text, x, y, colour));
        return x + 6 * text.length();
    }

    public void m_280137_(Font font, String text, int centreX, int y, int colour) { // drawCenteredString
        drawn.add(String.format("\"%s\" centred at %d,%d #%08X", text, centreX, y, colour));
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int colour) { // drawCenteredString
        m_280137_(font, text.getString(), centreX, y, colour);
    }
}
