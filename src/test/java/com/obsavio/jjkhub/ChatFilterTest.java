package com.obsavio.jjkhub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The chat filter's cases: chat is hidden by its text, by a translation key, or by a sibling's; the rest is shown. */
class ChatFilterTest {
    private final Game game = Game.withoutCompanions();

    private void assertHidden(boolean hidden, List<String> chats) {
        for (String chat : chats) {
            String printed = game.play("chat " + chat);
            // The prefix is the only thing checked, and the failure message shows the chat and
            // what was printed.
            assertTrue(printed.startsWith(hidden ? "[chat hidden] " : "[chat] "), chat + " -> " + printed);
        }
    }

    @Test
    void hiddenByItsText() {
        // Each text is hidden on its own, with or without the [Server] prefix in front.
        assertHidden(true, List.of("[Server] data entity 12", "Data upraveny", "Data sent too soon"));
    }

    @Test
    void hiddenByTheTranslationKeyOfItOrASibling() {
        // A hidden key also hides the chat when it is only a sibling of other text.
        assertHidden(true, List.of("tr:commands.data.entity.modified", "[Server] + tr:commands.data.entity.modified"));
    }

    @Test
    void otherChatIsShown() {
        // These near misses must stay shown. Any looser match on case, words or sibling keys makes
        // this test fail.
        assertHidden(false, List.of("Welcome, Satoru", "Entita upravena", "Příliš brzy!", "That was TOO SOON", "tr:commands.data.block.modified", "[Server] + tr:chat.type.text"));
    }
}
