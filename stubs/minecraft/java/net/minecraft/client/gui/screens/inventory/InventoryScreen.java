// Stand-in for Minecraft 1.20.1's InventoryScreen: its entity preview is recorded, not rendered.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class InventoryScreen {
    /**
     * lookX and lookY are ignored in this stub, unlike Minecraft, which turns the previewed entity
     * toward them.
     */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float lookX, float lookY, LivingEntity entity) { // renderEntityInInventoryFollowsMouse
        String look = entity instanceof AbstractClientPlayer player ? " skin " + player.m_108560_() + " model " + player.m_108564_() : "";
        graphics.drawn.add(String.format("entity %s at %d,%d scale %d%s%s%s", entity.getClass().getName(), x, y, scale, look,
                entity.m_20067_() ? " silent" : "", entity instanceof Mob mob && mob.m_21525_() ? " no-ai" : ""));
    }
}
