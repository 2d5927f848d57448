// Stand-in for Minecraft 1.20.1's KeyMapping (with Forge's getKey): a named key in a category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final String category;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        this.category = category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public String m_90860_() { // getName
        return name;
    }

    public String m_90858_() { // getCategory
        return category;
    }
}
