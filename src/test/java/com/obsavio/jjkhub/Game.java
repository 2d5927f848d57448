package com.obsavio.jjkhub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

/**
 * A game started as the launcher starts it, in the tests' game folder (target/game): the mod (target/classes),
 * the companion stand-ins (target/companions) when asked for, and a player save given as JSON.
 * Its output (what the launcher prints and the mod logs) is returned by each call.
 */
final class Game {
    /**
     * This path is relative to the game folder and shared by every test in the run, which is why
     * tests reset it.
     */
    static final Path CONFIG = Path.of("config", "jjkhub.json");
    /**
     * The paths are relative to target/game, so ".." is target.
     */
    static final Path MOD = Path.of("..", "classes");
    static final Path COMPANIONS = Path.of("..", "companions");
    /**
     * The save is read when the class loads, so a missing file fails every test that uses Game.
     */
    static final String GOJO = read(Path.of("..", "..", "stubs", "saves", "gojo.json"));

    static final String HUB = "screen: com.obsavio.jjkhub.client.screen.JJKHubScreen";
    static final String NONE = "screen: none";
    /**
     * These are GLFW key codes: 77 is M, 256 Escape, 259 Backspace.
     */
    static final String OPEN = "key 77", ESC = "key 256", BACKSPACE = "key 259";
    /**
     * These are fixed screen positions. Moving a widget in the hub's layout breaks every test that
     * clicks it.
     */
    static final String CLOSE = "click 567 71", GEAR = "click 565 285", MANAGE_TABS = "click 150 70";
    static final String NEW_TAB = "click 100 95", NAME_BOX = "click 320 112", SAVE = "click 480 112", DELETE = "click 520 112";

    /** The hub's sidebar tab at this place. */
    static String tab(int index) {
        // Rows are 25 apart: tab 0 at y 100, tab 3 at 175.
        return "click 100 " + (100 + 25 * index);
    }

    /** The button at this place in the hub's middle panel. */
    static String button(int index) {
        // button(1) lands at y 118, where a custom tab's second shortcut is drawn.
        return "click 250 " + (95 + 23 * index);
    }

    /** The custom tab at this place in Manage Tabs' list. */
    static String customTab(int index) {
        // customTab(1) lands at y 137, the row where the second custom tab's name is drawn.
        return "click 100 " + (115 + 22 * index);
    }

    /** The +/- toggle of the shortcut at this place in Manage Tabs. */
    static String toggle(int index) {
        return "click 540 " + (149 + 18 * index);
    }

    /** JSON (a save file's or a config's), written with ' for ". */
    static String save(String json) {
        // There is no escaping: an apostrophe inside a value also becomes a double quote.
        return json.replace('\'', '"');
    }

    private Main main;
    private String loadOutput;

    /** Starts the mod alone, with a new player. */
    static Game withoutCompanions() {
        return start(null, MOD);
    }

    /** Starts the mod and the companion stand-ins, with the player of the save (JSON, or null for a new player). */
    static Game withCompanions(String save) {
        return start(save, MOD, COMPANIONS);
    }

    static Game start(String save, Path... mods) {
        Game game = new Game();
        // Constructing Main loads the mods, so the load messages are captured here, once.
        game.loadOutput = capture(() -> {
            Path saveFile = null;
            if (save != null) {
                // With no save file, the launcher starts a new player.
                saveFile = Files.createTempFile(Path.of("."), "player", ".json");
                Files.writeString(saveFile, save);
            }
            game.main = new Main(List.of(mods), saveFile);
        });
        return game;
    }

    /** Puts a known config in place before a game starts (null: no config file). */
    static void config(String json) {
        try {
            // The old file is always removed first, so null leaves no config at all.
            Files.deleteIfExists(CONFIG);
            if (json != null) {
                Files.createDirectories(CONFIG.getParent());
                Files.writeString(CONFIG, json);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String readConfig() {
        return read(CONFIG);
    }

    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String loadOutput() {
        return loadOutput;
    }

    /** Runs the player's actions, one a line as the launcher reads them, and returns what they printed. */
    String play(String... actions) {
        return capture(() -> {
            for (String action : actions) {
                main.act(action);
            }
        });
    }

    /** What a render prints (the screen, then what it draws, a line each), without the log lines that come with it. */
    String render() {
        List<String> drawn = new ArrayList<>();
        for (String line : play("render").split("\n")) {
            // Drawn lines are indented by two spaces. Any other line is a log line and is dropped.
            if (line.startsWith("screen: ") || line.startsWith("  ")) drawn.add(line.trim());
        }
        return String.join("\n", drawn);
    }

    /** The open screen, as a render names it. */
    String screen() {
        // This assumes a render prints its screen line before anything it draws.
        return render().split("\n")[0];
    }

    /** The hub's sidebar tabs, in order. */
    List<String> sidebar() {
        List<String> tabs = new ArrayList<>();
        for (String line : render().split("\n")) {
            // Sidebar names are drawn centred at x 120. The name runs to the next quote, so a name
            // holding a quote would be cut short.
            if (line.contains("\" centred at 120,")) tabs.add(line.substring(1, line.indexOf('"', 1)));
        }
        return tabs;
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * System.out is swapped only for the action and restored even when it throws. Checked failures
     * come back as IllegalStateException.
     */
    private static String capture(Action action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-8 on both ends keeps non-ASCII chat such as "Příliš brzy!" intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
