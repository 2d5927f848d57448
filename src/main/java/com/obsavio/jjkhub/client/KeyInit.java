/*
 * Creates the hub's key binding and registers it when the mod bus fires RegisterKeyMappingsEvent.
 */
package com.obsavio.jjkhub.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class KeyInit {
    public static final String CATEGORY = "key.categories.jjkhub";
    /**
     * Stays null until registerKeyMappings runs; ClientInputHandler checks for null before reading
     * it.
     */
    public static KeyMapping openHubKey;

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // The default key is M, and both the name and the category are translation keys.
        openHubKey = new KeyMapping(
                "key.jjkhub.open_menu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_M,
                CATEGORY 
        );
        event.register(openHubKey);
    }
}
