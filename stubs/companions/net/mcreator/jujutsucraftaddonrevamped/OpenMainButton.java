// Stand-in for jujutsucraftaddonrevamped's main menu opener. Its packet goes to the game's server, which is not
// rebuilt here: the packet is printed, and the server's answer opens the main menu on the client's next tick.
package net.mcreator.jujutsucraftaddonrevamped;

import java.util.Objects;

import net.mcreator.jujutsucraftaddonrevamped.client.gui.MainScreen;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jujutsucraftaddonrevamped", value = Dist.CLIENT)
public class OpenMainButton {
    private static boolean answerPending;

    public static void sendOpenMainPacket() {
        Objects.requireNonNull(Minecraft.m_91087_().m_91403_(), "no connection to a server");
        System.out.println("[jujutsucraftaddonrevamped] OpenMainPacket sent to the server");
        answerPending = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START || !answerPending) return;
        answerPending = false;
        Minecraft.m_91087_().m_91152_(new MainScreen());
    }
}
