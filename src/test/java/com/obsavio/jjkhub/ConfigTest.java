/*
 * Checks how a config file's contents become the sidebar order, and what happens when the file
 * cannot be parsed.
 */
package com.obsavio.jjkhub;

import static com.obsavio.jjkhub.Game.OPEN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Loading config/jjkhub.json: "Custom" dropped, missing default tabs appended, an unreadable file logged. */
class ConfigTest {
    @Test
    void customIsDroppedAndMissingDefaultTabsAreAppended() {
        // Traced: Modern Jujutsu and Player keep their place, Custom is dropped, and the absent
        // Jujutsufaith and JJC Essentials follow in default order.
        Game.config("{\"tabOrder\":[\"Modern Jujutsu\",\"Custom\",\"Player\"],\"customTabs\":[]}");
        Game game = Game.withCompanions(null);
        game.play(OPEN);
        assertEquals(List.of("Modern Jujutsu", "Player", "Jujutsufaith", "JJC Essentials"), game.sidebar());
    }

    @Test
    void anUnreadableFileIsLoggedAndTheDefaultsKept() {
        Game.config("{\"tabOrder\": [\"JJC Essentials\"");
        Game game = Game.withCompanions(null);
        assertTrue(game.play(OPEN).contains("[ERROR] [JJKHub]: Failed to load JJKHub config"));
        assertEquals(List.of("Player", "Jujutsufaith", "JJC Essentials", "Modern Jujutsu"), game.sidebar());
        // The broken file is left as written, not replaced by the defaults.
        assertEquals("{\"tabOrder\": [\"JJC Essentials\"", Game.readConfig());
    }
}
