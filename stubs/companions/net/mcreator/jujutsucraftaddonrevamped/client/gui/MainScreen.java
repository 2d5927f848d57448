// Stand-in for jujutsucraftaddonrevamped's JJC Essentials Main Menu screen: draws its title.
package net.mcreator.jujutsucraftaddonrevamped.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MainScreen extends Screen {
    public MainScreen() {
        super(Component.m_237113_("JJC Essentials Main Menu"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 20, 0xFFFFFFFF);
    }
}
