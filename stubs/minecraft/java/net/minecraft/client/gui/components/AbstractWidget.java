// Stand-in for Minecraft 1.20.1's AbstractWidget: a box on a screen that can be hovered, clicked and focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public int f_93618_, f_93619_; // width, height
    public boolean f_93624_ = true; // visible
    protected boolean f_93622_; // isHovered

    private final int x, y;
    private final Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { // getX
        return x;
    }

    public int m_252907_() { // getY
        return y;
    }

    public Component m_6035_() { // getMessage
        return message;
    }

    public boolean m_198029_() { // isHoveredOrFocused
        return f_93622_ || focused;
    }

    public boolean m_93696_() { // isFocused
        return focused;
    }

    public void m_93692_(boolean focused) { // setFocused
        this.focused = focused;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (!f_93624_) return;
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    public boolean m_5953_(double mouseX, double mouseY) { // isMouseOver
        return f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /**
     * Only the button and the bounds are checked here. Minecraft also requires the widget to be
     * active and plays the click sound before calling onClick.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) { // charTyped
        return false;
    }
}
