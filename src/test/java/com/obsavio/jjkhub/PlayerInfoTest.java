/*
 * Builds a save from a technique id, persistent NBT and advancements, starts the game with the
 * companions, opens the hub and reads the Player tab's render. The at helper picks the text drawn
 * at one place, so each case checks just the technique name, the grade or the banner colour; the
 * preview case matches the entity line directly.
 */
package com.obsavio.jjkhub;

import static com.obsavio.jjkhub.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules behind the Player tab: technique ids and their NBT fallbacks, the grade order, the colour and the preview. */
class PlayerInfoTest {
    /**
     * Where the technique name, the grade and the banner title are drawn.
     */
    private static final String TECHNIQUE = "203,158", GRADE = "203,196", BANNER = "centred at 320,46";

    @BeforeEach
    void noConfig() {
        Game.config(null);
    }

    /** The Player tab of a player with these jujutsucraft variables (or none), persistent NBT and advancements. */
    private static String hub(Integer technique, String forgeData, String... advancements) {
        // A null id leaves ForgeCaps empty, so no jujutsucraft variables exist, unlike id 0, which
        // is set.
        String caps = technique == null ? "{}" : "{'jujutsucraft:player_variables':{'PlayerCurseTechnique':" + technique + "}}";
        // save swaps the quotes; with no advancements the list becomes [""], a single empty id.
        Game game = Game.withCompanions(save("{'ForgeCaps':" + caps + ",'ForgeData':" + forgeData
                + ",'advancements':['" + String.join("','", advancements) + "']}"));
        game.play(OPEN);
        return game.render();
    }

    private static String at(String hub, String place) {
        for (String line : hub.split("\n")) {
            // Either " at place " or a space before "place," after the quoted text counts; the
            // first match wins, and null is returned if none matches.
            if (line.contains("\" at " + place + " ") || line.contains("\" " + place + ",")) return line.substring(1, line.indexOf('"', 1));
        }
        return null;
    }

    @Test
    void techniqueIds_namedByTheIdAndNonSorcererHasNoTechniqueNorGrade() {
        assertEquals("Maki Zenin", at(hub(-1, "{}"), TECHNIQUE));
        // An id of -99 hides both the technique and the grade, even with a grade advancement.
        String nonSorcerer = hub(-99, "{}", "jujutsucraft:sorcerer_grade_1");
        assertEquals("None", at(nonSorcerer, TECHNIQUE));
        assertEquals("None", at(nonSorcerer, GRADE));
    }

    @Test
    void idZero_fallsBackOnPersistentData() {
        // With id 0 the technique is named from the last display key, from TechniqueName, or, with
        // only the flag, as Jujutsu Sorcerer; "satoru gojo" comes back as "Satoru Gojo".
        assertEquals("Satoru Gojo", at(hub(0, "{'jcar_last_display_key':'jujutsu.technique.red'}"), TECHNIQUE));
        assertEquals("Satoru Gojo", at(hub(0, "{'JujutsuSorcerer':true,'TechniqueName':'satoru gojo'}"), TECHNIQUE));
        assertEquals("Yuji Itadori", at(hub(0, "{'JujutsuSorcerer':true,'TechniqueName':'Yuji Itadori'}"), TECHNIQUE));
        assertEquals("Jujutsu Sorcerer", at(hub(0, "{'JujutsuSorcerer':true}"), TECHNIQUE));
        assertEquals("None", at(hub(null, "{}"), TECHNIQUE));
    }

    @Test
    void unknownIds_takeTheTechniqueNameElseTheSorcererFlags() {
        assertEquals("Custom Art", at(hub(42, "{'TechniqueName':'Custom Art','CurseUser':true}"), TECHNIQUE));
        // An empty TechniqueName counts as none, so the CurseUser flag names the technique.
        assertEquals("Curse User", at(hub(42, "{'TechniqueName':'','CurseUser':true}"), TECHNIQUE));
        String nonSorcerer = hub(42, "{'NonSorcerer':true}", "jujutsucraft:sorcerer_grade_2");
        assertEquals("None", at(nonSorcerer, TECHNIQUE));
        assertEquals("None", at(nonSorcerer, GRADE));
    }

    @Test
    void grade_theHighestDoneElseGrade4() {
        // Advancement order does not matter: Special Grade beats Grade 1 and Grade 3.
        assertEquals("Special Grade", at(hub(2, "{}", "jujutsucraft:sorcerer_grade_3", "jujutsucraft:sorcerer_grade_special", "jujutsucraft:sorcerer_grade_1"), GRADE));
        assertEquals("Semi-Grade 2", at(hub(2, "{}", "jujutsucraft:sorcerer_grade_4", "jujutsucraft:sorcerer_grade_2_semi"), GRADE));
        assertEquals("Grade 4", at(hub(2, "{}", "minecraft:story/root"), GRADE));
    }

    @Test
    void colour_byTechniqueElseCursedPurple() {
        assertTrue(hub(1, "{}").contains("\"[ JUJUTSU KAISEN HUB ]\" " + BANNER + " #FF8B0000"));
        assertTrue(hub(-99, "{}").contains("\"[ JUJUTSU KAISEN HUB ]\" " + BANNER + " #FF7F7F7F"));
        // Id 0 with only CurseUser gets the cursed purple.
        assertTrue(hub(0, "{'CurseUser':true}").contains("\"[ JUJUTSU KAISEN HUB ]\" " + BANNER + " #FF6C1C8C"));
    }

    @Test
    void preview_tallEntitiesAndRegistryNamesScaleDownAndNoTechniqueShowsThePlayersOwnSkin() {
        // Sukuna's entity, registered at 2.4 against Gojo's 1.8, draws at scale 31 instead of 48.
        assertTrue(hub(1, "{}").contains("entity net.mcreator.jujutsucraft.entity.SukunaPerfectEntity at 495,175 scale 31 silent no-ai"));
        // With no technique the player's own skin shows, and either default (Steve wide or Alex
        // slim) is accepted.
        assertTrue(hub(null, "{}").matches("(?s).*entity com.obsavio.jjkhub.client.JJKDummyPlayer at 495,175 scale 48 skin minecraft:textures/entity/player/(wide/steve.png model default|slim/alex.png model slim).*"));
    }
}
