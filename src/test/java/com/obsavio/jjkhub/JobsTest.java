/*
 * Each test starts a game, drives it with the key presses and clicks that Game defines, and checks
 * the printed output, a render's lines, the sidebar or the saved config. Games with companions
 * load the GOJO save unless a test passes its own; games without them show only the Player tab and
 * custom tabs. The config is deleted before each test, and any test that needs one writes it
 * before starting its game.
 */
package com.obsavio.jjkhub;

import static com.obsavio.jjkhub.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each job of ../shared/JOBS.md, driven as a player drives the game. */
class JobsTest {
    @BeforeEach
    void noConfig() {
        // Tests that write config/jjkhub.json would otherwise change the tab order here.
        Game.config(null);
    }

    @Test
    void load_theModStartsAndMOpensAndClosesTheHub() {
        Game game = Game.withoutCompanions();
        // loadOutput holds what startup printed; play returns only the output of its own actions.
        assertTrue(game.loadOutput().contains("JJK Hub Addon Initialized!"));

        game.play(OPEN);
        assertEquals(HUB, game.screen());
        // Pressing M again closes the hub, so one key both opens and closes it.
        game.play(OPEN);
        assertEquals(NONE, game.screen());
    }

    @Test
    void keyMapping_MIsRegisteredWithEnglishNames() {
        assertTrue(Game.withoutCompanions().loadOutput().contains(
                "Key mapping key.jjkhub.open_menu \"Open JJK Hub\": key 77, category key.categories.jjkhub \"JJK Hub\""));
    }

    @Test
    void openAndClose_byMXAndEscWhileEscInSettingsGoesBack() {
        Game game = Game.withoutCompanions();
        game.play(OPEN);
        assertTrue(game.render().contains("\"PLAYER\" at 188,72"));
        game.play(CLOSE);
        assertEquals(NONE, game.screen());

        game.play(OPEN, GEAR);
        assertTrue(game.render().contains("SETTINGS & REORDERING"));
        // ESC from settings returns to the hub's categories view instead of closing.
        game.play(ESC);
        assertTrue(game.render().contains("\"CATEGORIES\""));
        game.play(ESC);
        assertEquals(NONE, game.screen());
    }

    @Test
    void playerTab_profileCardInTheTechniquesColour() {
        Game game = Game.withCompanions(GOJO);
        // The open output and the render are joined, so each expected text may come from either.
        String hub = game.play(OPEN) + game.render();
        for (String shown : List.of("\"SATORU\"", "\"Satoru Gojo\" at 203,158 #FF50E4FF", "\"Grade 1\"", "\"150\"",
                "\"[ JUJUTSU KAISEN HUB ]\" centred at 320,46 #FF50E4FF", "\"PLAYER PROFILE\" centred at 295,100 #FF50E4FF")) {
            assertTrue(hub.contains(shown), shown);
        }
    }

    @Test
    void playerInfo_withoutJujutsucraftTheTechniqueComesFromPersistentData() {
        Game game = Game.start(save("{'name':'Satoru','advancements':['jujutsucraft:sorcerer_grade_1'],'ForgeData':{'infinity':true}}"), MOD);
        String hub = game.play(OPEN) + game.render();
        assertTrue(hub.contains("\"Satoru Gojo\""));
        assertTrue(hub.contains("\"Grade 4\""), "jujutsucraft's advancements are unknown without it");
        // With no jujutsucraft variables the value at 203,234 reads 0.
        assertTrue(hub.contains("\"0\" at 203,234"));
    }

    @Test
    void preview_theTechniquesEntityFrozenAndSilentElseItsFallbackSkin() {
        Game gojo = Game.withCompanions(GOJO);
        gojo.play(OPEN);
        assertTrue(gojo.render().contains("entity net.mcreator.jujutsucraft.entity.GojoSatoruEntity at 495,175 scale 48 silent no-ai"));

        // Technique 5 has no entity registered for it, so the preview uses a dummy player with a
        // skin shipped in the mod's assets.
        Game yuta = Game.withCompanions(save("{'ForgeCaps':{'jujutsucraft:player_variables':{'PlayerCurseTechnique':5}}}"));
        yuta.play(OPEN);
        assertTrue(yuta.render().contains("entity com.obsavio.jjkhub.client.JJKDummyPlayer at 495,175 scale 48 skin jjkhub:textures/skins/yuta.png model default"));
        assertTrue(Files.exists(MOD.resolve("assets/jjkhub/textures/skins/yuta.png")));
    }

    @Test
    void tabs_onlyInstalledModsAndCustomTabsAndAClickSwitches() {
        Game.config(save("{'tabOrder':['Modern Jujutsu','Player','Mine'],'customTabs':[{'name':'Mine','buttons':[]}]}"));
        Game alone = Game.withoutCompanions();
        alone.play(OPEN);
        // Modern Jujutsu is listed but its mod is not loaded, so only Player and the custom Mine
        // show.
        assertEquals(List.of("Player", "Mine"), alone.sidebar());

        Game game = Game.withCompanions(null);
        game.play(OPEN);
        // Listed tabs come first in their order, then the missing defaults are appended; tab(2),
        // at y 150, is Mine.
        assertEquals(List.of("Modern Jujutsu", "Player", "Mine", "Jujutsufaith", "JJC Essentials"), game.sidebar());
        game.play(tab(2));
        assertTrue(game.render().contains("\"MINE\" at 188,72"));
    }

    @Test
    void jujutsufaith_fiveScreensAndTheMasteryValues() {
        Game game = Game.withCompanions(GOJO);
        game.play(OPEN, tab(1));
        String tab = game.render();
        assertTrue(tab.contains("\"Level: 3\""));
        assertTrue(tab.contains("\"Status: STABLE\" at 418,99 #FF55FF55"));
        assertTrue(tab.contains("\"Efficiency: Lvl 2\""));

        List<String> screens = List.of("CESkillTreeGUI", "RCTMasteryGUI", "DomainControlGUI", "BindingVowGUI", "ConfigurationGUI");
        // button(i) steps 23 pixels from y 95; the tick, ESC, tick after each click brings the hub
        // back on this tab for the next button.
        for (int i = 0; i < screens.size(); i++) {
            game.play(button(i));
            assertEquals("screen: net.mcreator.sukuna_enhanced.client.gui." + screens.get(i), game.screen());
            game.play("tick", ESC, "tick");
        }
    }

    @Test
    void jjcEssentials_mainMenuSendsThePacketAndClosesTheHub() {
        Game game = Game.withCompanions(GOJO);
        String clicked = game.play(OPEN, tab(2), button(0));
        assertTrue(clicked.contains("OpenMainPacket sent to the server"));
        // The hub closes at once; the main menu opens only on the next tick, once the companion
        // handles the server's answer.
        assertEquals(NONE, game.screen());
        game.play("tick");
        assertEquals("screen: net.mcreator.jujutsucraftaddonrevamped.client.gui.MainScreen", game.screen());
    }

    @Test
    void modernJujutsu_bothHudScreensOpen() {
        Game game = Game.withCompanions(GOJO);
        game.play(OPEN, tab(3), button(0));
        assertEquals("screen: net.slyrienmodern.com.client.gui.ModernHudConfigScreen", game.screen());
        // Back on tab 3, button(1) at y 118 opens the second HUD screen.
        game.play("tick", ESC, "tick", button(1));
        assertEquals("screen: net.slyrienmodern.com.client.gui.HudLayoutScreen", game.screen());
    }

    @Test
    void backToTheHub_closingACompanionScreenReopensItsTab() {
        Game game = Game.withCompanions(GOJO);
        // Jujutsufaith's first screen is opened and closed with ESC, and a tick later the hub is
        // expected back.
        game.play(OPEN, tab(1), button(0), "tick", ESC, "tick");
        String hub = game.render();
        assertTrue(hub.startsWith(HUB));
        assertTrue(hub.contains("\"JUJUTSUFAITH\" at 188,72"));
    }

    @Test
    void chatFilter_hidesModifiedEntityDataAndShowsOtherChat() {
        Game game = Game.withoutCompanions();
        assertTrue(game.play("chat Modified entity data of Steve").contains("[chat hidden] Modified entity data of Steve"));
        assertTrue(game.play("chat hello there").contains("[chat] hello there"));
        assertTrue(game.play("chat Message of the day").contains("[chat] Message of the day"));
    }

    @Test
    void settings_draggingATabReordersAndSavesAtOnce() {
        Game game = Game.withCompanions(GOJO);
        // Player's row at 115 is dragged to 140, one row down past Jujutsufaith; the config is
        // checked before the release to show the order is saved while dragging.
        game.play(OPEN, GEAR, "click 100 115", "drag 100 140");
        assertTrue(Game.readConfig().replaceAll("\\s", "").contains("[\"Jujutsufaith\",\"Player\",\"JJCEssentials\",\"ModernJujutsu\"]"));
        game.play("release 100 140", ESC);
        assertEquals(List.of("Jujutsufaith", "Player", "JJC Essentials", "Modern Jujutsu"), game.sidebar());
    }

    @Test
    void manageTabs_newSelectRenameToggleDeleteEachSaved() {
        Game game = Game.withCompanions(GOJO);
        game.play(OPEN, GEAR, MANAGE_TABS, NEW_TAB);
        assertTrue(Game.readConfig().contains("\"Custom 1\""));
        // A second New Tab makes Custom 2; customTab(0) then selects Custom 1 and its name box.
        game.play(NEW_TAB, customTab(0), NAME_BOX);
        for (int i = 0; i < "Custom 1".length(); i++) game.play(BACKSPACE);
        // toggle(0) adds the first shortcut, Open Skill Tree, which the whitespace-stripped config
        // shows as OpenSkillTree.
        game.play("type Domain", SAVE, toggle(0));
        String config = Game.readConfig().replaceAll("\\s", "");
        assertTrue(config.contains("{\"name\":\"Domain\",\"buttons\":[\"OpenSkillTree\"]}"), config);
        assertTrue(config.contains("\"Domain\",\"Custom2\"]"), config);
        // Toggling again removes the shortcut; DELETE then removes the Domain tab.
        game.play(toggle(0), DELETE);
        assertFalse(Game.readConfig().contains("Domain"));
    }

    @Test
    void customTab_showsItsShortcutsAndEachOpens() {
        Game.config(save("{'tabOrder':['Mine'],'customTabs':[{'name':'Mine','buttons':['RCT Mastery','JJC Essentials']}]}"));
        Game game = Game.withCompanions(GOJO);
        game.play(OPEN, tab(0));
        String tab = game.render();
        // Shortcuts use the same 23-pixel rows from y 95 as button(i).
        assertTrue(tab.contains("\"RCT Mastery\" centred at 295,95") && tab.contains("\"JJC Essentials\" centred at 295,118"), tab);
        game.play(button(0));
        assertEquals("screen: net.mcreator.sukuna_enhanced.client.gui.RCTMasteryGUI", game.screen());
        // tab(0) is clicked again before the second shortcut, which sends the JJC Essentials
        // packet.
        game.play("tick", ESC, "tick", tab(0));
        assertTrue(game.play(button(1)).contains("OpenMainPacket sent to the server"));
    }

    @Test
    void config_writtenWithDefaultsWhenMissingAndReadOnEveryOpen() {
        Game game = Game.withCompanions(null);
        game.play(OPEN);
        // With no file, opening the hub writes one that holds the default order.
        assertTrue(Game.readConfig().replaceAll("\\s", "").contains("\"tabOrder\":[\"Player\",\"Jujutsufaith\",\"JJCEssentials\",\"ModernJujutsu\"]"));

        game.play(ESC);
        // Written while the hub is closed; the next OPEN reads it, listing JJC Essentials first
        // and appending the rest in default order.
        Game.config(save("{'tabOrder':['JJC Essentials']}"));
        game.play(OPEN);
        assertEquals(List.of("JJC Essentials", "Player", "Jujutsufaith", "Modern Jujutsu"), game.sidebar());
    }

    @Test
    void debugDump_theFirstFrameLogsThePlayerVariablesAndNbt() {
        Game game = Game.withCompanions(GOJO);
        game.play(OPEN);
        // The first render after opening is the one expected to log the player's variables and
        // NBT.
        String first = game.play("render");
        assertTrue(first.contains("[JJKHub DEBUG]   PlayerFame = 150.0"));
        assertTrue(first.contains("[JJKHub DEBUG]   NBT[JujutsuSorcerer] = true"));
        // A second render logs nothing, so the dump comes only with the first frame.
        assertFalse(game.play("render").contains("DEBUG"));
    }
}
