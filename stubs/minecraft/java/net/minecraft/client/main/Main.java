// Stand-in for Minecraft's client entry point, doing the game's and Forge's part and no more. It loads the mods
// given on its command line as Forge does, starts a client with a level and the player of a save file, then reads
// a player's actions, one a line, and prints what follows:
//   key <code> | click <x> <y> | drag <x> <y> | release <x> <y> | type <text> | tick | render
//   chat <part> [+ <part> ...]   (a part "tr:<key>" is a translation key; the parts after the first are its siblings)
// Usage: java net.minecraft.client.main.Main [--save <player.json>] <mod jar or folder>...
package net.minecraft.client.main;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Main {
    private static final int PRESS = 1;
    private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.");

    private final Minecraft minecraft;
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        List<Path> mods = new ArrayList<>();
        Path save = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--save")) save = Path.of(args[++i]);
            else mods.add(Path.of(args[i]));
        }
        Main game = new Main(mods, save);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println("> " + line);
            game.act(line);
        }
    }

    public Main(List<Path> mods, Path save) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        ForgeRegistries.ENTITY_TYPES = new ForgeRegistry<>();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), EntityType.PLAYER);
        minecraft = new Minecraft();
        loadMods(mods);
        startClient(save);
    }

    /**
     * As Forge does: the mods' classes get a class loader of their own (the game's classes stay the game's), their
     * files are scanned for @Mod and @Mod.EventBusSubscriber classes, each mod is constructed with its own mod bus,
     * the subscribers join their bus, and RegisterKeyMappingsEvent goes to every mod bus.
     */
    private void loadMods(List<Path> mods) throws Exception {
        URL[] urls = new URL[mods.size()];
        for (int i = 0; i < urls.length; i++) urls[i] = mods.get(i).toUri().toURL();
        ClassLoader loader = new URLClassLoader(urls, Main.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && !isGameClass(name)) {
                        try {
                            loaded = findClass(name);
                        } catch (ClassNotFoundException notTheMods) {
                            // the game's or a library's
                        }
                    }
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        Map<String, String> english = new HashMap<>();
        for (Path mod : mods) {
            Path root = Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod).getPath("/");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('\\', '/');
                    String className = name.replace('/', '.').replaceAll("\\.class$", "");
                    if (name.endsWith(".class") && !isGameClass(className)) {
                        Class<?> found = Class.forName(className, false, loader);
                        if (found.isAnnotationPresent(Mod.class)) modClasses.add(found);
                        if (found.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(found);
                    } else if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                        english.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file), new TypeToken<Map<String, String>>() { }.getType()));
                    }
                }
            }
        }
        List<String> modIds = new ArrayList<>(List.of("minecraft", "forge"));
        modClasses.forEach(modClass -> modIds.add(modClass.getAnnotation(Mod.class).value()));
        new ModList(modIds);

        Map<String, IEventBus> modBuses = new HashMap<>();
        for (Class<?> modClass : modClasses) {
            IEventBus modBus = new EventBus();
            modBuses.put(modClass.getAnnotation(Mod.class).value(), modBus);
            try {
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        }
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber on = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(on.value()).contains(FMLEnvironment.dist)) continue;
            (on.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBuses.get(on.modid()) : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        RegisterKeyMappingsEvent registerKeys = new RegisterKeyMappingsEvent(keyMappings);
        modBuses.values().forEach(modBus -> modBus.post(registerKeys));
        for (KeyMapping key : keyMappings) {
            System.out.printf("Key mapping %s \"%s\": key %d, category %s \"%s\"%n", key.m_90860_(), english.get(key.m_90860_()),
                    key.getKey().m_84873_(), key.m_90858_(), english.get(key.m_90858_()));
        }
    }

    private static boolean isGameClass(String name) {
        return GAME_PACKAGES.stream().anyMatch(name::startsWith);
    }

    /**
     * The save file (JSON) holds the player's "name", its NBT ("ForgeData", the persistent data, and "ForgeCaps",
     * the capabilities' data) and the ids of the "advancements" it has done. The server tells the client of those
     * advancements that its mods define. No save file: a new player.
     */
    private void startClient(Path save) throws Exception {
        JsonObject player = save == null ? new JsonObject() : JsonParser.parseString(Files.readString(save)).getAsJsonObject();
        String name = player.has("name") ? player.get("name").getAsString() : "Dev";
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)), name);
        ClientPacketListener connection = new ClientPacketListener();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, profile, connection);
        minecraft.f_91074_.m_20258_(new CompoundTag(player));
        if (player.has("advancements")) {
            for (JsonElement id : player.getAsJsonArray("advancements")) {
                ResourceLocation advancement = new ResourceLocation(id.getAsString());
                if (ModList.get().isLoaded(advancement.m_135827_())) connection.m_105145_().update(advancement, true);
            }
        }
    }

    public void act(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Screen screen = minecraft.f_91080_;
        switch (words[0]) {
            case "key" -> {
                int key = Integer.parseInt(rest);
                // The screen always gets scan code 0 and no modifier bits here, unlike the game,
                // which passes the key's real scan code and the held modifiers.
                if (screen == null || !screen.m_7933_(key, 0, 0)) MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, PRESS));
            }
            case "click", "drag", "release" -> {
                String[] xy = rest.split("\\s+");
                int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
                if (screen != null) {
                    switch (words[0]) {
                        // Every click, drag and release is sent as button 0, unlike the game,
                        // which passes the mouse button actually pressed.
                        case "click" -> screen.m_6375_(x, y, 0);
                        case "drag" -> screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
                        default -> screen.m_6348_(x, y, 0);
                    }
                }
                mouseX = x;
                mouseY = y;
            }
            case "type" -> {
                if (screen == null) return;
                for (char c : rest.toCharArray()) {
                    screen.m_5534_(c, 0);
                }
            }
            case "tick" -> {
                // Nothing runs between the START and END events here, unlike the game, where the
                // client's whole tick happens between them.
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            case "chat" -> {
                Component message = null;
                for (String part : rest.split(" \\+ ")) {
                    Component piece = part.startsWith("tr:") ? Component.m_237115_(part.substring(3)) : Component.m_237113_(part);
                    message = message == null ? piece : message.m_7220_(piece);
                }
                // A cancelled message is still printed here, marked as hidden, unlike the game,
                // which drops it and shows nothing.
                boolean hidden = MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(message));
                System.out.println((hidden ? "[chat hidden] " : "[chat] ") + message.getString());
            }
            case "render" -> {
                System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getName()));
                if (screen == null) return;
                GuiGraphics graphics = new GuiGraphics();
                // The partial tick is always 0 here, unlike the game, which passes the fraction of
                // a tick elapsed at that frame.
                screen.m_88315_(graphics, mouseX, mouseY, 0);
                graphics.drawn.forEach(drawn -> System.out.println("  " + drawn));
            }
            default -> System.out.println("unknown action: " + line);
        }
    }
}
