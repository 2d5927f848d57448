// Stand-in for Forge's ModList: the ids of the mods that the launcher loaded.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static ModList instance;

    private final Set<String> modIds;

    public ModList(Collection<String> modIds) {
        this.modIds = Set.copyOf(modIds);
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
