package com.obsavio.jjkhub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each job of ../shared/JOBS.md, driven as a player drives the game. */
class JobsTest {
    static final String HUB = "screen: com.obsavio.jjkhub.client.screen.JJKHubScreen";

    @BeforeEach
    void noConfig() {
        Game.config(null);
    }

    @Test
    void load_theModStartsAndMOpensAndClosesTheHub() {
        Game game = Game.withoutCompanions();
        assertTrue(game.loadOutput().contains("JJK Hub Addon Initialized!"));

        game.play("key 77");
        assertEquals(HUB, game.render().get(0));
        game.play("key 77");
        assertEquals("screen: none", game.render().get(0));
    }
}
