// Stand-in for sukuna_enhanced's RCT Mastery screen: draws its title.
package net.mcreator.sukuna_enhanced.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class RCTMasteryGUI extends Screen {
    public RCTMasteryGUI(Player player) {
        super(Component.m_237113_("RCT Mastery"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 20, 0xFFFFFFFF);
    }
}
