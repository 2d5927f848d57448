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
    static final Path CONFIG = Path.of("config", "jjkhub.json");
    static final Path MOD = Path.of("..", "classes");
    static final Path COMPANIONS = Path.of("..", "companions");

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
        game.loadOutput = capture(() -> {
            Path saveFile = null;
            if (save != null) {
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
        try {
            return Files.readString(CONFIG);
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

    /** The lines a render prints, without the log lines that come with it. */
    List<String> render() {
        List<String> drawn = new ArrayList<>();
        for (String line : play("render").split("\n")) {
            if (line.startsWith("screen: ") || line.startsWith("  ")) drawn.add(line.trim());
        }
        return drawn;
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String capture(Action action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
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
