// Stand-in for Minecraft 1.20.1's Component (with MutableComponent's append): contents and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();

    private Component(ComponentContents contents) {
        this.contents = contents;
    }

    public static Component m_237113_(String text) { // literal
        return new Component(new LiteralContents(text));
    }

    public static Component m_237119_() { // empty
        // Builds literal contents of an empty string, where Minecraft uses its shared empty
        // contents, so a type check on the contents sees LiteralContents here.
        return m_237113_("");
    }

    public static Component m_237115_(String key) { // translatable
        return new Component(new TranslatableContents(key));
    }

    public Component m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    public ComponentContents m_214077_() { // getContents
        return contents;
    }

    public List<Component> m_7360_() { // getSiblings
        return siblings;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(contents.text());
        for (Component sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }
}
