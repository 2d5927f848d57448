// Stand-in for Minecraft 1.20.1's TranslatableContents: a translation key, shown as the key (no language is loaded for chat).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() { // getKey
        return key;
    }

    @Override
    public String text() {
        return key;
    }
}
