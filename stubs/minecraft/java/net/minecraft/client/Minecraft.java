// Stand-in for Minecraft 1.20.1's Minecraft client: its player, level, font and open screen. Setting a screen posts
// Forge's ScreenEvent.Opening as Forge does, only for a screen that opens (not when one closes), and shows the
// event's screen at the window's GUI size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;

    private static Minecraft instance;

    public final Font f_91062_ = new Font(); // font
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public ClientPacketListener m_91403_() { // getConnection
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    public void m_91152_(Screen screen) { // setScreen
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        f_91080_ = screen;
        if (f_91080_ != null) f_91080_.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
