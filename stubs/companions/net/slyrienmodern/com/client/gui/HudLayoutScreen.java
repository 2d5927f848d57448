// Stand-in for slyrienmodern's HUD Layout screen: draws its title.
package net.slyrienmodern.com.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudLayoutScreen extends Screen {
    public HudLayoutScreen() {
        super(Component.m_237113_("HUD Layout"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 20, 0xFFFFFFFF);
    }
}
