/*
 * Checks how the hub reaches companion mods' screens: the tab that comes back after one closes,
 * the tabs a partial install shows, and the error on a missing screen or server link. Partial
 * installs are copies of the companions folder with chosen class files left out. The config is
 * cleared first, so tab(n) counts along the default order Player, Jujutsufaith, JJC Essentials,
 * Modern Jujutsu.
 */
package com.obsavio.jjkhub;

import static com.obsavio.jjkhub.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The companion screens: the tab each brings back, what makes a tab show, and failures to open or to reach a mod. */
class CompanionScreensTest {
    /**
     * The red (§c) chat line that each failure test expects next to the logged cause.
     */
    private static final String ERROR = "[chat] §cError: Failed to open menu. Is the mod installed?";

    @BeforeEach
    void noConfig() {
        Game.config(null);
    }

    /** The companion stand-ins without these class files, as an older or partial install. */
    private static Path companionsWithout(String... classFiles) throws IOException {
        Path copy = Files.createTempDirectory(Path.of("."), "companions");
        // Files.walk gives each directory before its contents, so target folders exist before
        // files are copied into them; the root maps to the copy itself, which already exists.
        try (Stream<Path> files = Files.walk(COMPANIONS)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(COMPANIONS.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else if (!List.of(classFiles).contains(file.getFileName().toString())) Files.copy(file, target);
            }
        }
        return copy;
    }

    @Test
    void eachCompanionScreenBringsBackItsModsTab() {
        Game game = Game.withCompanions(GOJO);
        // tab(2) is JJC Essentials in the default order; the first tick lets its main menu open,
        // ESC closes it, and the second tick is where the hub is expected back.
        game.play(OPEN, tab(2), button(0), "tick", ESC, "tick");
        assertTrue(game.render().contains("\"JJC ESSENTIALS\" at 188,72"));
        game.play(tab(3), button(0), "tick", ESC, "tick");
        assertTrue(game.render().contains("\"MODERN JUJUTSU\" at 188,72"));
    }

    @Test
    void aTabShowsWhenItsModIsListedOrItsClassIsPresentAndAMissingScreenFailsToOpen() throws IOException {
        Path partial = companionsWithout("SukunaEnhancedMod.class", "ModernHudConfigScreen.class", "JujutsucraftAddonRevampedMod.class", "OpenMainButton.class");
        Game game = Game.start(GOJO, MOD, partial);
        game.play(OPEN);
        // JJC Essentials, with both its mod class and OpenMainButton gone, is the only tab
        // dropped.
        assertEquals(List.of("Player", "Jujutsufaith", "Modern Jujutsu"), game.sidebar());

        // tab(2) is now Modern Jujutsu, and button(0) is its HUD config screen, whose class was
        // removed.
        String clicked = game.play(tab(2), button(0));
        assertTrue(clicked.contains("Failed to open screen: net.slyrienmodern.com.client.gui.ModernHudConfigScreen"));
        assertTrue(clicked.contains(ERROR));
        assertEquals(HUB, game.screen());
    }

    @Test
    void mainMenuWithoutAConnectionSendsTheError() {
        Game game = Game.withCompanions(GOJO);
        // Nulls this field so the JJC Essentials main menu has no server connection to send
        // through.
        Minecraft.m_91087_().f_91074_.f_108617_ = null;
        String clicked = game.play(OPEN, tab(2), button(0));
        assertTrue(clicked.contains("Failed to open JJC Essentials Menu"));
        assertTrue(clicked.contains(ERROR));
        assertEquals(HUB, game.screen());
    }

    @Test
    void jujutsufaithWithoutItsCapabilityClassesSaysModNotDetected() throws IOException {
        Game game = Game.start(GOJO, MOD, companionsWithout("RCTMasteryCapability.class", "CESkillTreeCapability.class"));
        game.play(OPEN, tab(1));
        assertTrue(game.render().contains("\"Mod not detected\""));
    }
}
