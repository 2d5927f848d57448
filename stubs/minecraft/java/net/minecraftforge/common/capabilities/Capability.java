// Stand-in for Forge's Capability: a name, and the type its saved data (the entity's ForgeCaps) is read into.
package net.minecraftforge.common.capabilities;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class Capability<T> {
    private final String name;
    private final Class<? extends T> type;

    public Capability(String name, Class<? extends T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public T read(JsonElement saved) {
        return new Gson().fromJson(saved, type);
    }
}
