// Stand-in for Forge's Capability: a name, and the type its saved data (the entity's ForgeCaps) is read into. Its
// mod attaches it to every player, so with nothing saved it holds the type's defaults.
package net.minecraftforge.common.capabilities;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        return new Gson().fromJson(saved == null ? new JsonObject() : saved, type);
    }
}
