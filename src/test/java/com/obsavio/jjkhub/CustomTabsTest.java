/*
 * Drives Manage Tabs and the settings drag list through clicks and typing, then checks the saved
 * config and the sidebar. Games start without companions, so tabs of mods that are not loaded stay
 * hidden but keep their place in the saved order.
 */
package com.obsavio.jjkhub;

import static com.obsavio.jjkhub.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Custom tabs and reordering: New Tab naming, rename refusals, deleting the open tab, and dragging with hidden tabs. */
class CustomTabsTest {
    /**
     * "custom 1" in lower case lets the tests check that names are compared ignoring case; without
     * companions the sidebar reads Player, Alpha, custom 1.
     */
    private static final String TWO_TABS = "{'tabOrder':['Player','Alpha','custom 1'],'customTabs':[{'name':'Alpha','buttons':['RCT Mastery']},{'name':'custom 1','buttons':[]}]}";

    private static String config() {
        // Whitespace is stripped so the checks ignore the file's layout; "Custom 2" reads as
        // "Custom2".
        return Game.readConfig().replaceAll("\\s", "");
    }

    private static void rename(Game game, int index, String name) {
        game.play(OPEN, GEAR, MANAGE_TABS, customTab(index), NAME_BOX);
        // Twelve backspaces clear any name of up to twelve characters, such as the eight of
        // "custom 1".
        for (int i = 0; i < 12; i++) game.play(BACKSPACE);
        game.play("type " + name, SAVE);
    }

    @Test
    void newTabTakesTheFirstFreeCustomNumberIgnoringCase() {
        Game.config(save(TWO_TABS));
        Game game = Game.withoutCompanions();
        game.play(OPEN, GEAR, MANAGE_TABS, NEW_TAB);
        // "custom 1" takes number 1 ignoring case, so the new tab is Custom 2, appended after the
        // default tabs filled in on load.
        assertTrue(config().contains("\"ModernJujutsu\",\"Custom2\"]"), config());
        assertTrue(config().contains("{\"name\":\"Custom2\",\"buttons\":[]}"), config());
    }

    @Test
    void renameRefusesAnEmptyOrTakenName() {
        Game.config(save(TWO_TABS));
        Game game = Game.withoutCompanions();
        rename(game, 1, "");
        assertTrue(game.render().contains("\"custom 1\" centred at 180,137"));
        game.play(ESC);
        // Refused because it matches "Alpha" ignoring case: both names stay as they were.
        rename(game, 1, "ALPHA");
        assertTrue(config().contains("\"customTabs\":[{\"name\":\"Alpha\",\"buttons\":[\"RCTMastery\"]},{\"name\":\"custom1\",\"buttons\":[]}]"), config());
    }

    @Test
    void deletingTheOpenTabGoesBackToPlayer() {
        Game.config(save(TWO_TABS));
        Game game = Game.withoutCompanions();
        game.play(OPEN, tab(1), GEAR, MANAGE_TABS, DELETE, "click 70 70", "click 70 70");
        assertTrue(game.render().contains("\"PLAYER\" at 188,72"));
        assertFalse(config().contains("Alpha"));
    }

    @Test
    void customTabsShowOnlyInstalledModsShortcuts() {
        Game.config(save(TWO_TABS));
        Game game = Game.withoutCompanions();
        game.play(OPEN, tab(1));
        assertFalse(game.render().contains("RCT Mastery"));
        game.play(GEAR, MANAGE_TABS);
        assertFalse(game.render().contains("\"+\""));
    }

    @Test
    void draggingKeepsHiddenTabsAtTheEnd() {
        Game.config(save(TWO_TABS));
        Game game = Game.withoutCompanions();
        // Settings rows are 24 apart starting at 115, so custom 1 at 163 moves up two rows to the
        // top.
        game.play(OPEN, GEAR, "click 100 163", "drag 100 139", "drag 100 115", "release 100 115");
        assertTrue(config().contains("\"tabOrder\":[\"custom1\",\"Player\",\"Alpha\",\"Jujutsufaith\",\"JJCEssentials\",\"ModernJujutsu\"]"), config());
        game.play(ESC);
        assertEquals(List.of("custom 1", "Player", "Alpha"), game.sidebar());
    }
}
