/*
 * Client-side Forge event handlers that open JJKHubScreen from a key binding, send certain screens
 * from other mods back into the hub when they close, and hide chat lines about modified entity
 * data. Redirection works on two paths. onScreenOpen changes a close event whose outgoing screen
 * is a target. onClientTick checks again by comparing the current screen with the one remembered
 * from the previous tick. Both paths use isTargetScreen to match a screen and createRedirectScreen
 * to pick the tab.
 */
package com.obsavio.jjkhub.client;

import com.obsavio.jjkhub.JJKHub;
import com.obsavio.jjkhub.client.screen.JJKHubScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = JJKHub.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientInputHandler {

    /**
     * Holds the screen seen at the end of the previous client tick; only onClientTick reads or
     * writes it, and uses it to notice that a screen has closed.
     */
    private static Screen lastScreen = null;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Ignores keys while f_91074_ is null or a screen is held in f_91080_, so typing inside an
        // open screen doesn't reopen the hub.
        if (Minecraft.m_91087_().f_91074_ == null || Minecraft.m_91087_().f_91080_ != null) return;

        // openHubKey stays null until registerKeyMappings runs. The hub opens only on a press, so
        // repeats and releases are ignored.
        if (KeyInit.openHubKey != null && event.getKey() == KeyInit.openHubKey.getKey().m_84873_() && event.getAction() == GLFW.GLFW_PRESS) {
            Minecraft.m_91087_().m_91152_(new JJKHubScreen());
        }
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        Screen currentScreen = event.getCurrentScreen();
        Screen nextScreen = event.getNewScreen();

        if (currentScreen != null || nextScreen != null) {
            JJKHub.LOGGER.info("JJKHub Transition (Event): current=" + (currentScreen == null ? "null" : currentScreen.getClass().getName()) + ", next=" + (nextScreen == null ? "null" : nextScreen.getClass().getName()));
        }

        // A null new screen means the current one is closing. If that screen is a target, the
        // close is replaced by the hub on the matching tab; closing the jujutsucraftaddonrevamped
        // MainScreen, for example, opens tab 2.
        if (nextScreen == null && currentScreen != null) {
            String className = currentScreen.getClass().getName();
            if (isTargetScreen(className)) {
                JJKHub.LOGGER.info("JJKHub Transition Match (Event): Redirecting to JJKHubScreen from " + className);
                event.setNewScreen(createRedirectScreen(className));
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        Screen currentScreen = mc.f_91080_;
        
        // A screen was open last tick and none is open now. If onScreenOpen already redirected the
        // close, a screen is set here and this branch doesn't run.
        if (currentScreen == null && lastScreen != null) {
            String className = lastScreen.getClass().getName();
            if (isTargetScreen(className)) {
                JJKHub.LOGGER.info("JJKHub Transition Match (Tick): Redirecting to JJKHubScreen from " + className);
                mc.m_91152_(createRedirectScreen(className));
            }
        }
        
        // Stores the value read at the top of the tick, so after a redirect lastScreen is null and
        // the next tick doesn't redirect again.
        lastScreen = currentScreen;
    }

    private static JJKHubScreen createRedirectScreen(String className) {
        // The tab is chosen by substring, checked in order, and a name matching none stays on tab
        // 0; a name containing slyrienmodern gives 3.
        int tab = 0;
        if (className.contains("sukuna_enhanced")) tab = 1;
        else if (className.contains("jujutsucraftaddonrevamped")) tab = 2;
        else if (className.contains("slyrienmodern")) tab = 3;
        return new JJKHubScreen(tab);
    }

    /**
     * Matches by substring of the fully qualified name, so nested classes of these screens and any
     * other name containing one of the strings also match.
     */
    private static boolean isTargetScreen(String className) {
        return className.contains("sukuna_enhanced.client.gui.CESkillTreeGUI") ||
               className.contains("sukuna_enhanced.client.gui.RCTMasteryGUI") ||
               className.contains("sukuna_enhanced.client.gui.DomainControlGUI") ||
               className.contains("sukuna_enhanced.client.gui.BindingVowGUI") ||
               className.contains("sukuna_enhanced.client.gui.ConfigurationGUI") ||
               className.contains("jujutsucraftaddonrevamped.client.gui.MainScreen") ||
               className.contains("slyrienmodern.com.client.gui.ModernHudConfigScreen") ||
               className.contains("slyrienmodern.com.client.gui.HudLayoutScreen");
    }

    @SubscribeEvent
    public static void onClientChat(ClientChatReceivedEvent event) {
        Component msg = event.getMessage();
        if (msg == null) return;
        
        // Cancelling drops the message from the client's chat; all other messages pass through
        // unchanged.
        if (isModifiedDataMessage(msg)) {
            event.setCanceled(true);
        }
    }
    
    /**
     * Returns true on the first hit. It checks the lowercased full text against English and Czech
     * phrases, then the translation key of this component's own contents, then each sibling
     * recursively.
     */
    private static boolean isModifiedDataMessage(Component comp) {
        String str = comp.getString().toLowerCase();
        if (str.contains("modified entity data of") || str.contains("data entity") || (str.contains("data") && (str.contains("upravena") || str.contains("upraveny")))) return true;
        // This rule is broad: any text containing both "data" and "message", such as "Data message
        // received", is hidden.
        if (str.contains("data") && (str.contains("příliš brzy") || str.contains("too soon") || str.contains("message"))) return true;
        
        if (comp.m_214077_() instanceof TranslatableContents trans) {
            if ("commands.data.entity.modified".equals(trans.m_237508_())) {
                return true;
            }
        }
        
        // Recursing into the siblings lets a matching translation key nested anywhere in the tree
        // count as well.
        for (Component sibling : comp.m_7360_()) {
            if (isModifiedDataMessage(sibling)) return true;
        }
        return false;
    }
}
