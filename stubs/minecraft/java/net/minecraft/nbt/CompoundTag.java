// Stand-in for Minecraft 1.20.1's CompoundTag, kept as JSON (the launcher's save file); a boolean is a byte that is not 0.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Set;

public class CompoundTag {
    private final JsonObject data;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject data) {
        this.data = data;
    }

    public boolean m_128441_(String key) { // contains
        return data.has(key);
    }

    public boolean m_128471_(String key) { // getBoolean
        JsonPrimitive value = primitive(key);
        // A JSON true or false is taken here, which Minecraft's byte-only getBoolean never meets.
        // Any number that is not 0 counts as true.
        return value != null && (value.isBoolean() ? value.getAsBoolean() : value.isNumber() && value.getAsDouble() != 0);
    }

    public String m_128461_(String key) { // getString
        JsonPrimitive value = primitive(key);
        return value != null && value.isString() ? value.getAsString() : "";
    }

    public CompoundTag m_128469_(String key) { // getCompound
        JsonElement value = data.get(key);
        return new CompoundTag(value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject());
    }

    public Set<String> m_128431_() { // getAllKeys
        return data.keySet();
    }

    /**
     * Gives the raw JSON element, or null when the key is absent, where Minecraft's get gives a
     * Tag.
     */
    public JsonElement m_128423_(String key) { // get
        return data.get(key);
    }

    private JsonPrimitive primitive(String key) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsJsonPrimitive() : null;
    }
}
