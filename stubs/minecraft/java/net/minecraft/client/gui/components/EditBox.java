// Stand-in for Minecraft 1.20.1's EditBox: a text field; when focused, typed characters are added and backspace removes the last.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int BACKSPACE = 259;

    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) { // setValue
        this.value = value;
    }

    public String m_94155_() { // getValue
        return value;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) { // charTyped
        if (!m_93696_()) return false;
        // Characters are added at the end with no length cap or character filter. Minecraft's
        // EditBox inserts at the cursor and drops disallowed characters.
        value += codePoint;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (!m_93696_() || keyCode != BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xFFE0E0E0, true);
    }
}
