/*
 * Builds a client-side hub screen with three views picked by two flags: the main split layout
 * (category sidebar, tab content, profile column), a settings view for drag-reordering tabs, and a
 * manager for user-made shortcut tabs. Tab order and custom tabs live in one static config that
 * Gson reads from and writes to a JSON file, and each edit made in the settings or manager view is
 * saved straight away. Data from optional companion mods is reached through reflection and cached
 * Method and Capability handles, so each getter returns a fixed default when a class, capability
 * or field cannot be found. The profile column shows either a cached, frozen entity built from the
 * technique table or a shared dummy player with a fallback or own skin.
 */
package com.obsavio.jjkhub.client.screen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsavio.jjkhub.JJKHub;
import com.obsavio.jjkhub.client.JJKDummyPlayer;
import com.obsavio.jjkhub.client.KeyInit;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

public class JJKHubScreen extends Screen {

    /**
     * Name of the tab shown in the main view. It is compared as a string with the four built-in
     * names, and any other value is looked up as a custom tab. Renaming or deleting a custom tab
     * updates this field, so it does not keep a name that was just renamed or removed.
     */
    private String activeTabName = "Player";
    /**
     * Set on the first render, so dumpAllPlayerVariables logs once per screen instance rather than
     * on every frame.
     */
    private boolean debugDumped = false;
    /**
     * View flags. m_7856_ and m_88315_ test inCustomTabsManager before inSettings, so the manager
     * view wins if both were set. The button handlers set one flag and clear the other.
     */
    private boolean inSettings = false;
    private boolean inCustomTabsManager = false;
    /**
     * Custom tab being edited in the manager view. It is compared by reference with the entries of
     * config.customTabs, so it must be one of those objects and not a copy.
     */
    private CustomTabInfo selectedCustomTab = null;
    /**
     * Replaced each time the manager view is built with a tab selected. The Save handler reads
     * whatever box this field holds when it runs, which is the box currently on screen.
     */
    private EditBox tabNameEditBox = null;
    /**
     * Shared by all screen instances. getDummyPlayer rebuilds it only when it is null or was
     * created for a different level.
     */
    private static JJKDummyPlayer dummyPlayer = null;

    /**
     * User-defined tab stored in the JSON config. buttons holds shortcut names that are matched
     * against ALL_CUSTOMIZABLE_BUTTONS by name, so a stored name with no matching entry is skipped
     * when the tab is built.
     */
    public static class CustomTabInfo {
        public String name;
        public List<String> buttons = new ArrayList<>();
        /**
         * Gson can use this constructor when the JSON omits the name, leaving an empty name and an
         * empty button list instead of nulls.
         */
        public CustomTabInfo() {
            this.name = "";
        }
        public CustomTabInfo(String name) {
            this.name = name;
        }
    }

    /**
     * Root object serialised to config/jjkhub.json. tabOrder holds every tab name, built-in and
     * custom, including names hidden because their mod is not detected. customTabs holds the
     * custom tab definitions in creation order.
     */
    public static class JJKHubConfig {
        public List<String> tabOrder = new ArrayList<>(Arrays.asList("Player", "Jujutsufaith", "JJC Essentials", "Modern Jujutsu"));
        public List<CustomTabInfo> customTabs = new ArrayList<>();
    }

    /**
     * Relative path, so it resolves against the process working directory. saveConfig creates the
     * parent folder when it is missing.
     */
    private static final File CONFIG_FILE = new File("config/jjkhub.json");
    /**
     * Static, so every screen shares one config. Each constructor call runs loadConfig, which
     * swaps in a freshly read instance.
     */
    private static JJKHubConfig config = new JJKHubConfig();

    /**
     * Shortcut that can be placed on a custom tab. For actionType "screen", actionData is the
     * class name handed to openScreen. For "jjc", actionData is not read and openJJCEssentialsMenu
     * runs instead. isButtonAvailable checks modName to decide whether the shortcut is offered at
     * all.
     */
    public static class CustomizableButtonInfo {
        public final String name;
        public final String modName;
        public final String actionType; // "screen" or "jjc"
        public final String actionData;

        public CustomizableButtonInfo(String name, String modName, String actionType, String actionData) {
            this.name = name;
            this.modName = modName;
            this.actionType = actionType;
            this.actionData = actionData;
        }
    }

    /**
     * Fixed-size list from Arrays.asList. Names should be unique: custom tabs store shortcuts by
     * name, and both the lookup in m_7856_ and the contains test in the manager use the first
     * entry with that name.
     */
    public static final List<CustomizableButtonInfo> ALL_CUSTOMIZABLE_BUTTONS = Arrays.asList(
        // Jujutsufaith
        new CustomizableButtonInfo("Open Skill Tree", "Jujutsufaith", "screen", "net.mcreator.sukuna_enhanced.client.gui.CESkillTreeGUI"),
        new CustomizableButtonInfo("RCT Mastery", "Jujutsufaith", "screen", "net.mcreator.sukuna_enhanced.client.gui.RCTMasteryGUI"),
        new CustomizableButtonInfo("Domain Control", "Jujutsufaith", "screen", "net.mcreator.sukuna_enhanced.client.gui.DomainControlGUI"),
        new CustomizableButtonInfo("Binding Vows", "Jujutsufaith", "screen", "net.mcreator.sukuna_enhanced.client.gui.BindingVowGUI"),
        new CustomizableButtonInfo("Mod Configuration", "Jujutsufaith", "screen", "net.mcreator.sukuna_enhanced.client.gui.ConfigurationGUI"),

        // JJC Essentials
        new CustomizableButtonInfo("JJC Essentials", "JJC Essentials", "jjc", ""),

        // Modern Jujutsu
        new CustomizableButtonInfo("HUD Configuration", "Modern Jujutsu", "screen", "net.slyrienmodern.com.client.gui.ModernHudConfigScreen"),
        new CustomizableButtonInfo("Edit HUD Layout", "Modern Jujutsu", "screen", "net.slyrienmodern.com.client.gui.HudLayoutScreen")
    );

    /**
     * Replaces the static config with the file's contents. It then turns null lists into empty
     * ones, removes the first "Custom" entry from tabOrder and appends any missing built-in tab
     * names to the end. A missing file is written out with the defaults. A read or parse error is
     * logged and keeps the previous config. Example: a saved tabOrder of ["Modern Jujutsu",
     * "Custom"] becomes ["Modern Jujutsu", "Player", "Jujutsufaith", "JJC Essentials"].
     */
    public static void loadConfig() {
        if (!CONFIG_FILE.exists()) {
            saveConfig(); // Create default file
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Gson gson = new Gson();
            JJKHubConfig loaded = gson.fromJson(reader, JJKHubConfig.class);
            // Gson returns null for an empty file, and then the config already in memory is kept
            // unchanged.
            if (loaded != null) {
                config = loaded;
                // A file can set either list to null explicitly. Replacing it with an empty list
                // keeps later loops over the lists from throwing.
                if (config.tabOrder == null) config.tabOrder = new ArrayList<>();
                if (config.customTabs == null) config.customTabs = new ArrayList<>();
                // Remove any "Custom" entry from the tab order
                config.tabOrder.remove("Custom");
                // Built-in tabs missing from the file are appended after the saved order, not put
                // back into their default positions.
                ensureDefaultTabs(config.tabOrder, Arrays.asList("Player", "Jujutsufaith", "JJC Essentials", "Modern Jujutsu"));
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("Failed to load JJKHub config", e);
        }
    }

    /**
     * Writes the current static config as pretty-printed JSON, first creating the config folder if
     * it does not exist. Any failure is logged and swallowed, so callers carry on with the
     * in-memory state even when nothing reached disk.
     */
    public static void saveConfig() {
        try {
            File parent = CONFIG_FILE.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(config, writer);
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("Failed to save JJKHub config", e);
        }
    }

    /**
     * Appends each default name that current does not yet contain, in the order of defaults.
     * Entries already in current, and any duplicates it holds, are left untouched.
     */
    private static void ensureDefaultTabs(List<String> current, List<String> defaults) {
        for (String def : defaults) {
            if (!current.contains(def)) {
                current.add(def);
            }
        }
    }

    /**
     * Swaps two positions in place. Both indices must be valid, or get or set throws
     * IndexOutOfBoundsException.
     */
    private static <T> void swapElements(List<T> list, int i, int j) {
        T temp = list.get(i);
        list.set(i, list.get(j));
        list.set(j, temp);
    }

    /**
     * Keyed by the display names that getPlayerTechnique returns. The render path tries an exact
     * lookup first, then the first key found inside the technique text. When several keys could
     * match, which one wins depends on HashMap iteration order.
     */
    private static final Map<String, TechniqueEntityInfo> TECHNIQUE_ENTITIES = new HashMap<>();
    /**
     * Lives as long as this screen instance and is keyed by registry name. Each preview entity is
     * built once and then reused on every frame.
     */
    private final Map<String, LivingEntity> entityCache = new HashMap<>();

    /**
     * registryName is a path under the jujutsucraft namespace used by getOrCreateEntity, and
     * entityClass is the class built reflectively for it. fallbackSkin is a texture under this
     * mod's textures/skins folder, used when no entity can be built. A null registryName or
     * entityClass means only the skin is used.
     */
    public static class TechniqueEntityInfo {
        public final String registryName;
        public final String entityClass;
        public final ResourceLocation fallbackSkin;

        public TechniqueEntityInfo(String registryName, String entityClass, String skinFile) {
            this.registryName = registryName;
            this.entityClass = entityClass;
            // A null skin file leaves fallbackSkin null. The render path then goes straight to the
            // dummy player wearing the local player's own skin.
            this.fallbackSkin = skinFile != null
                ? new ResourceLocation(JJKHub.MODID, "textures/skins/" + skinFile)
                : null;
        }
    }

    static {
        // Keys must equal the strings from getPlayerTechnique exactly for the direct lookup to
        // hit. Several entries point at the same fallback skin file, for example the Smallpox
        // Deity entry reuses dagon.png.
        TECHNIQUE_ENTITIES.put("Ryomen Sukuna", new TechniqueEntityInfo("sukuna_perfect", "net.mcreator.jujutsucraft.entity.SukunaPerfectEntity", "sukuna.png"));
        TECHNIQUE_ENTITIES.put("Satoru Gojo", new TechniqueEntityInfo("gojo_satoru", "net.mcreator.jujutsucraft.entity.GojoSatoruEntity", "gojo.png"));
        TECHNIQUE_ENTITIES.put("Toge Inumaki", new TechniqueEntityInfo("inumaki_toge", "net.mcreator.jujutsucraft.entity.InumakiTogeEntity", "toge.png"));
        TECHNIQUE_ENTITIES.put("Jogo", new TechniqueEntityInfo("jogo", "net.mcreator.jujutsucraft.entity.JogoEntity", "jogo.png"));
        TECHNIQUE_ENTITIES.put("Yuta Okkotsu", new TechniqueEntityInfo("okkotsu_yuta", "net.mcreator.jujutsucraft.entity.OkkotsuYutaEntity", "yuta.png"));
        TECHNIQUE_ENTITIES.put("Megumi Fushiguro", new TechniqueEntityInfo("fushiguro_megumi", "net.mcreator.jujutsucraft.entity.FushiguroMegumiEntity", "megumi.png"));
        TECHNIQUE_ENTITIES.put("Hajime Kashimo", new TechniqueEntityInfo("kashimo_hajime", "net.mcreator.jujutsucraft.entity.KashimoHajimeEntity", "kashimo.png"));
        TECHNIQUE_ENTITIES.put("Dagon", new TechniqueEntityInfo("dagon", "net.mcreator.jujutsucraft.entity.DagonEntity", "dagon.png"));
        TECHNIQUE_ENTITIES.put("Yuki Tsukumo", new TechniqueEntityInfo("tsukumo_yuki", "net.mcreator.jujutsucraft.entity.TsukumoYukiEntity", "yuki.png"));
        TECHNIQUE_ENTITIES.put("Choso", new TechniqueEntityInfo("choso", "net.mcreator.jujutsucraft.entity.ChosoEntity", "choso.png"));
        TECHNIQUE_ENTITIES.put("Mei Mei", new TechniqueEntityInfo("mei_mei", "net.mcreator.jujutsucraft.entity.MeiMeiEntity", "mei.png"));
        TECHNIQUE_ENTITIES.put("Ryu Ishigori", new TechniqueEntityInfo("ishigori_ryu", "net.mcreator.jujutsucraft.entity.IshigoriRyuEntity", "ishigori.png"));
        TECHNIQUE_ENTITIES.put("Kento Nanami", new TechniqueEntityInfo("nanami_kento", "net.mcreator.jujutsucraft.entity.NanamiKentoEntity", "nanami.png"));
        TECHNIQUE_ENTITIES.put("Hanami", new TechniqueEntityInfo("hanami", "net.mcreator.jujutsucraft.entity.HanamiEntity", "hanami.png"));
        TECHNIQUE_ENTITIES.put("Mahito", new TechniqueEntityInfo("mahito", "net.mcreator.jujutsucraft.entity.MahitoEntity", "mahito.png"));
        TECHNIQUE_ENTITIES.put("Mahoraga", new TechniqueEntityInfo("eight_handled_sword_divergent_sila_divine_general_mahoraga", "net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity", "mahoraga.png"));
        TECHNIQUE_ENTITIES.put("Fumihiko Takaba", new TechniqueEntityInfo("takaba_fumihiko", "net.mcreator.jujutsucraft.entity.TakabaFumihikoEntity", "takaba.png"));
        TECHNIQUE_ENTITIES.put("Suguru Geto", new TechniqueEntityInfo("geto_suguru", "net.mcreator.jujutsucraft.entity.GetoSuguruEntity", "geto.png"));
        TECHNIQUE_ENTITIES.put("Naoya Zenin", new TechniqueEntityInfo("zenin_naoya", "net.mcreator.jujutsucraft.entity.ZeninNaoyaEntity", "naoya.png"));
        TECHNIQUE_ENTITIES.put("Aoi Todo", new TechniqueEntityInfo("todo_aoi", "net.mcreator.jujutsucraft.entity.TodoAoiEntity", "todo.png"));
        TECHNIQUE_ENTITIES.put("Yuji Itadori", new TechniqueEntityInfo("itadori_yuji", "net.mcreator.jujutsucraft.entity.ItadoriYujiEntity", "yuji.png"));
        TECHNIQUE_ENTITIES.put("Jinichi Zenin", new TechniqueEntityInfo("zenin_jinichi", "net.mcreator.jujutsucraft.entity.ZeninJinichiEntity", "jinichi.png"));
        TECHNIQUE_ENTITIES.put("Kurourushi", new TechniqueEntityInfo("cursed_spirit_grade_04", "net.mcreator.jujutsucraft.entity.CursedSpiritGrade04Entity", "kurourushi.png"));
        TECHNIQUE_ENTITIES.put("Uraume", new TechniqueEntityInfo("uraume", "net.mcreator.jujutsucraft.entity.UraumeEntity", "uraume.png"));
        TECHNIQUE_ENTITIES.put("Smallpox Deity", new TechniqueEntityInfo("cursed_spirit_grade_05", "net.mcreator.jujutsucraft.entity.CursedSpiritGrade05Entity", "dagon.png"));
        TECHNIQUE_ENTITIES.put("Ogi Zenin", new TechniqueEntityInfo("zenin_ogi", "net.mcreator.jujutsucraft.entity.ZeninOgiEntity", "ogi.png"));
        TECHNIQUE_ENTITIES.put("Hiromi Higuruma", new TechniqueEntityInfo("higuruma_hiromi", "net.mcreator.jujutsucraft.entity.HigurumaHiromiEntity", "higuruma.png"));
        TECHNIQUE_ENTITIES.put("Angel", new TechniqueEntityInfo("kurusu_hana", "net.mcreator.jujutsucraft.entity.KurusuHanaEntity", "angel.png"));
        TECHNIQUE_ENTITIES.put("Kinji Hakari", new TechniqueEntityInfo("hakari_kinji", "net.mcreator.jujutsucraft.entity.HakariKinjiEntity", "hakari.png"));
        TECHNIQUE_ENTITIES.put("Miguel Oduol", new TechniqueEntityInfo("miguel", "net.mcreator.jujutsucraft.entity.MiguelEntity", "miguel.png"));
        TECHNIQUE_ENTITIES.put("Atsuya Kusakabe", new TechniqueEntityInfo("kusakabe_atsuya", "net.mcreator.jujutsucraft.entity.KusakabeAtsuyaEntity", "kusakabe.png"));
        TECHNIQUE_ENTITIES.put("Chojuro Zenin", new TechniqueEntityInfo("zenin_chojuro", "net.mcreator.jujutsucraft.entity.ZeninChojuroEntity", "chojuro.png"));
        TECHNIQUE_ENTITIES.put("Masamichi Yaga", new TechniqueEntityInfo("yaga_masamichi", "net.mcreator.jujutsucraft.entity.YagaMasamichiEntity", "yaga.png"));
        TECHNIQUE_ENTITIES.put("Nobara Kugisaki", new TechniqueEntityInfo("nobara_kugisaki", "net.mcreator.jujutsucraft.entity.NobaraKugisakiEntity", "nobara.png"));
        TECHNIQUE_ENTITIES.put("Junpei Yoshino", new TechniqueEntityInfo("yoshino_junpei", "net.mcreator.jujutsucraft.entity.YoshinoJunpeiEntity", "junpei.png"));
        TECHNIQUE_ENTITIES.put("Momo Nishimiya", new TechniqueEntityInfo("nishimiya_momo", "net.mcreator.jujutsucraft.entity.NishimiyaMomoEntity", "momo.png"));
        TECHNIQUE_ENTITIES.put("Dhruv Lakdawalla", new TechniqueEntityInfo("dhruv_lakdawalla", "net.mcreator.jujutsucraft.entity.DhruvLakdawallaEntity", "dhruv.png"));
        TECHNIQUE_ENTITIES.put("Yorozu", new TechniqueEntityInfo("yorozu", "net.mcreator.jujutsucraft.entity.YorozuEntity", "yorozu.png"));
        TECHNIQUE_ENTITIES.put("Takako Uro", new TechniqueEntityInfo("uro_takako", "net.mcreator.jujutsucraft.entity.UroTakakoEntity", "uro.png"));
        TECHNIQUE_ENTITIES.put("Takuma Ino", new TechniqueEntityInfo("ino_takuma", "net.mcreator.jujutsucraft.entity.InoTakumaEntity", "ino.png"));
        // Has no registry name or class, so getOrCreateEntity returns null at once and this entry
        // appears only as the dummy player with its skin.
        TECHNIQUE_ENTITIES.put("Kaori Itadori", new TechniqueEntityInfo(null, null, "kaori.png"));
        TECHNIQUE_ENTITIES.put("Rozetsu", new TechniqueEntityInfo("rozetsu", "net.mcreator.jujutsucraft.entity.RozetsuEntity", "rozetsu.png"));
        TECHNIQUE_ENTITIES.put("Reggie Star", new TechniqueEntityInfo("reggie_star", "net.mcreator.jujutsucraft.entity.ReggieStarEntity", "reggie.png"));
        TECHNIQUE_ENTITIES.put("Iori Hazenoki", new TechniqueEntityInfo("hazenoki", "net.mcreator.jujutsucraft.entity.HazenokiEntity", "hazenoki.png"));
        TECHNIQUE_ENTITIES.put("Ranta Zenin", new TechniqueEntityInfo("zenin_ranta", "net.mcreator.jujutsucraft.entity.ZeninRantaEntity", "ranta.png"));
        TECHNIQUE_ENTITIES.put("Crystal Curse", new TechniqueEntityInfo("cursed_spirit_grade_112", "net.mcreator.jujutsucraft.entity.CursedSpiritGrade112Entity", "rozetsu.png"));
        TECHNIQUE_ENTITIES.put("Maki Zenin", new TechniqueEntityInfo("zenin_maki", "net.mcreator.jujutsucraft.entity.ZeninMakiEntity", "maki.png"));
    }

    // --- Optional Jujutsu Faith Reflection Lookups ---
    private static boolean rctReflectionInitialized = false;
    /**
     * Filled once by initRctReflection. Each handle stays null when its class or member cannot be
     * found, and callers test the handle they need before invoking it.
     */
    private static Class<?> rctCapabilityClass = null;
    private static Capability<?> rctCapabilityInstance = null;

    /**
     * No-argument methods looked up by name on the mastery interface. Each one is invoked on
     * whatever object getRctMastery returns.
     */
    private static Method rctGetMasteryLevel = null;
    private static Method rctGetCurrentXP = null;
    private static Method rctGetXPForNextLevel = null;
    private static Method rctGetRctOutput = null;
    private static Method rctGetMaxRctOutput = null;
    private static Method rctGetRctOutputPercent = null;
    private static Method rctGetOutputStatus = null;
    private static Method rctGetCurrentDrainPercent = null;

    /**
     * Static no-argument method whose result is cast to Optional. getRctMastery tries it before
     * the player capability.
     */
    private static Method rctClientHandlerGetMethod = null;

    /**
     * Same once-only lookup scheme as the RCT handles, applied to the skill-tree capability.
     */
    private static boolean skillReflectionInitialized = false;
    private static Class<?> skillCapabilityClass = null;
    private static Capability<?> skillCapabilityInstance = null;

    private static Method skillGetCEEfficiencyLevel = null;
    private static Method skillGetEfficiencyMultiplier = null;
    private static Method skillGetCEReinforcementLevel = null;
    private static Method skillGetReinforcementMultiplier = null;
    private static Method skillGetCERegenLevel = null;
    private static Method skillGetRegenBonusMultiplier = null;

    /**
     * Static getter tried first by getCESkillTree. Its result must be an Optional; otherwise the
     * cast throws, the exception is swallowed and the capability path is used.
     */
    private static Method skillClientStorageGetMethod = null;

    /**
     * Runs its lookups only once per class load, because the flag is set before anything is tried,
     * so a failed lookup is never retried. The capability and interface lookups share one try
     * block. A failure part way through leaves earlier handles set and later ones null. The client
     * handler lookup has its own try block and runs even when the first block failed.
     */
    private static void initRctReflection() {
        if (rctReflectionInitialized) return;
        rctReflectionInitialized = true;

        try {
            rctCapabilityClass = Class.forName("net.mcreator.sukuna_enhanced.capability.RCTMasteryCapability");
            Field instanceField = rctCapabilityClass.getField("INSTANCE");
            // Reads the static INSTANCE field. A value that is not a Capability throws
            // ClassCastException, which the catch below logs at debug level.
            rctCapabilityInstance = (Capability<?>) instanceField.get(null);

            Class<?> iRctClass = Class.forName("net.mcreator.sukuna_enhanced.capability.RCTMasteryCapability$IRCTMastery");
            rctGetMasteryLevel = iRctClass.getMethod("getMasteryLevel");
            rctGetCurrentXP = iRctClass.getMethod("getCurrentXP");
            rctGetXPForNextLevel = iRctClass.getMethod("getXPForNextLevel");
            rctGetRctOutput = iRctClass.getMethod("getRctOutput");
            rctGetMaxRctOutput = iRctClass.getMethod("getMaxRctOutput");
            rctGetRctOutputPercent = iRctClass.getMethod("getRctOutputPercent");
            rctGetOutputStatus = iRctClass.getMethod("getOutputStatus");
            rctGetCurrentDrainPercent = iRctClass.getMethod("getCurrentDrainPercent");
        } catch (Exception e) {
            JJKHub.LOGGER.debug("Jujutsu Faith RCT Mastery capability not found or failed to load: " + e.getMessage());
        }

        try {
            Class<?> clientHandlerClass = Class.forName("net.mcreator.sukuna_enhanced.client.RCTClientPacketHandler");
            rctClientHandlerGetMethod = clientHandlerClass.getMethod("getClientMastery");
        } catch (Exception e) {
            // Client handler is optional fallback
        }
    }

    /**
     * Same structure as initRctReflection: a single attempt per class load, the capability and
     * interface handles in one try block, and the client storage getter in a separate one.
     */
    private static void initSkillReflection() {
        if (skillReflectionInitialized) return;
        skillReflectionInitialized = true;

        try {
            skillCapabilityClass = Class.forName("net.mcreator.sukuna_enhanced.capability.CESkillTreeCapability");
            Field instanceField = skillCapabilityClass.getField("INSTANCE");
            skillCapabilityInstance = (Capability<?>) instanceField.get(null);

            Class<?> iSkillClass = Class.forName("net.mcreator.sukuna_enhanced.capability.CESkillTreeCapability$ICESkillTree");
            skillGetCEEfficiencyLevel = iSkillClass.getMethod("getCEEfficiencyLevel");
            skillGetEfficiencyMultiplier = iSkillClass.getMethod("getEfficiencyMultiplier");
            skillGetCEReinforcementLevel = iSkillClass.getMethod("getCEReinforcementLevel");
            skillGetReinforcementMultiplier = iSkillClass.getMethod("getReinforcementMultiplier");
            skillGetCERegenLevel = iSkillClass.getMethod("getCERegenLevel");
            skillGetRegenBonusMultiplier = iSkillClass.getMethod("getRegenBonusMultiplier");
        } catch (Exception e) {
            JJKHub.LOGGER.debug("Jujutsu Faith CE Skill Tree capability not found or failed to load: " + e.getMessage());
        }

        try {
            Class<?> clientStorageClass = Class.forName("net.mcreator.sukuna_enhanced.network.CESkillTreeSyncPacket$ClientStorage");
            skillClientStorageGetMethod = clientStorageClass.getMethod("get");
        } catch (Exception e) {
            // Client storage is optional fallback
        }
    }

    /**
     * Returns the mastery object held in the client handler's Optional when it has a value.
     * Otherwise it asks the player's capability and returns null when the capability is absent,
     * the player is null or any call fails. While the handler yields a value, the player argument
     * is not used at all.
     */
    private static Object getRctMastery(Player player) {
        initRctReflection();
        if (rctClientHandlerGetMethod != null) {
            try {
                // A return value that is not an Optional throws ClassCastException, which is
                // swallowed so the capability path still runs.
                Optional<?> opt = (Optional<?>) rctClientHandlerGetMethod.invoke(null);
                if (opt != null && opt.isPresent()) {
                    return opt.get();
                }
            } catch (Exception ignored) {
            }
        }
        if (rctCapabilityInstance != null && player != null) {
            try {
                LazyOptional<?> opt = player.getCapability(rctCapabilityInstance, null);
                // The isPresent check before orElse(null) makes an empty LazyOptional produce null
                // rather than a default object.
                return opt.isPresent() ? opt.orElse(null) : null;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Same two-step lookup as getRctMastery, trying the skill client storage first and the player
     * capability second.
     */
    private static Object getCESkillTree(Player player) {
        initSkillReflection();
        if (skillClientStorageGetMethod != null) {
            try {
                Optional<?> opt = (Optional<?>) skillClientStorageGetMethod.invoke(null);
                if (opt != null && opt.isPresent()) {
                    return opt.get();
                }
            } catch (Exception ignored) {
            }
        }
        if (skillCapabilityInstance != null && player != null) {
            try {
                LazyOptional<?> opt = player.getCapability(skillCapabilityInstance, null);
                return opt.isPresent() ? opt.orElse(null) : null;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Each getter below repeats the full lookup on every call and unboxes the reflective result. A
     * missing object, a missing handle or a failing call returns that getter's default: 0 for
     * levels and amounts, 100.0 for XP needed, 1.0 for multipliers and "UNKNOWN" for the status.
     */
    public static int getRctLevel(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetMasteryLevel != null) {
            try {
                // The cast unboxes an Integer. Any other boxed type throws ClassCastException,
                // which the catch turns into 0.
                return (int) rctGetMasteryLevel.invoke(cap);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static double getRctXP(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetCurrentXP != null) {
            try {
                // Casting the Object to double needs a Double. A Float or Integer result throws
                // and falls back to 0.0.
                return (double) rctGetCurrentXP.invoke(cap);
            } catch (Exception e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    public static double getRctXPForNextLevel(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetXPForNextLevel != null) {
            try {
                return (double) rctGetXPForNextLevel.invoke(cap);
            } catch (Exception e) {
                // Falling back to 100.0 keeps the XP bar's divisor positive when no mastery data
                // is present, so that bar draws empty.
                return 100.0;
            }
        }
        return 100.0;
    }

    public static float getRctOutputVal(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetRctOutput != null) {
            try {
                // Casting to float needs a Float result. A Double result would throw
                // ClassCastException and produce the 0.0f default.
                return (float) rctGetRctOutput.invoke(cap);
            } catch (Exception e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    public static float getRctMaxOutputVal(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetMaxRctOutput != null) {
            try {
                return (float) rctGetMaxRctOutput.invoke(cap);
            } catch (Exception e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    public static float getRctOutputPercentVal(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetRctOutputPercent != null) {
            try {
                return (float) rctGetRctOutputPercent.invoke(cap);
            } catch (Exception e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    public static String getRctStatusVal(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetOutputStatus != null) {
            try {
                return (String) rctGetOutputStatus.invoke(cap);
            } catch (Exception e) {
                // renderJujutsufaithStats colours the status by name, and "UNKNOWN" matches none
                // of its cases, so it is shown in white.
                return "UNKNOWN";
            }
        }
        return "UNKNOWN";
    }

    public static float getRctDrainPercent(Player player) {
        Object cap = getRctMastery(player);
        if (cap != null && rctGetCurrentDrainPercent != null) {
            try {
                return (float) rctGetCurrentDrainPercent.invoke(cap);
            } catch (Exception e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    public static int getCEEfficiencyLevelVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetCEEfficiencyLevel != null) {
            try {
                return (int) skillGetCEEfficiencyLevel.invoke(cap);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float getCEEfficiencyMultiplierVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetEfficiencyMultiplier != null) {
            try {
                return (float) skillGetEfficiencyMultiplier.invoke(cap);
            } catch (Exception e) {
                // The 1.0 default appears as "1.00x" in the skill-tree section.
                return 1.0f;
            }
        }
        return 1.0f;
    }

    public static int getCEReinforcementLevelVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetCEReinforcementLevel != null) {
            try {
                return (int) skillGetCEReinforcementLevel.invoke(cap);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float getCEReinforcementMultiplierVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetReinforcementMultiplier != null) {
            try {
                return (float) skillGetReinforcementMultiplier.invoke(cap);
            } catch (Exception e) {
                return 1.0f;
            }
        }
        return 1.0f;
    }

    public static int getCERegenLevelVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetCERegenLevel != null) {
            try {
                return (int) skillGetCERegenLevel.invoke(cap);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float getCERegenMultiplierVal(Player player) {
        Object cap = getCESkillTree(player);
        if (cap != null && skillGetRegenBonusMultiplier != null) {
            try {
                return (float) skillGetRegenBonusMultiplier.invoke(cap);
            } catch (Exception e) {
                return 1.0f;
            }
        }
        return 1.0f;
    }

    public JJKHubScreen() {
        this(0); // default to Player tab
    }

    /**
     * Reloads the JSON config on every construction, so changes made to the file while the game
     * runs apply the next time the hub is opened. Indices 0 to 3 pick the built-in tabs, and any
     * other index opens the Player tab. A custom tab cannot be chosen by index.
     */
    public JJKHubScreen(int activeTab) {
        super(Component.m_237113_("JJK Unified Hub"));
        loadConfig();
        // Map tab indices to tab names
        switch (activeTab) {
            case 0: activeTabName = "Player"; break;
            case 1: activeTabName = "Jujutsufaith"; break;
            case 2: activeTabName = "JJC Essentials"; break;
            case 3: activeTabName = "Modern Jujutsu"; break;
            default: activeTabName = "Player"; break;
        }
    }

    /**
     * Adds the widgets for whichever view the flags select: the custom-tab manager, the settings
     * view or the main view. Positions come from the current config and list indices at the moment
     * this runs. Each button handler updates the flags or config first and then calls m_232761_.
     */
    @Override
    protected void m_7856_() {
        // Offsets that centre the 520 by 240 panel. For example, f_96543_ = 854 gives left = (854
        // - 520) / 2 = 167. m_88315_, m_6375_ and m_7979_ repeat this arithmetic, so the panel
        // size must be changed in all of them together.
        int left = (this.f_96543_ - 520) / 2;
        int top = (this.f_96544_ - 240) / 2;

        if (inCustomTabsManager) {
            // Going back drops the selection and the edit box, so a later visit to the manager
            // starts without a tab selected.
            this.m_142416_(new CustomButton(left + 8, top + 5, 45, 14, Component.m_237113_("Back"), btn -> {
                inCustomTabsManager = false;
                inSettings = true;
                selectedCustomTab = null;
                tabNameEditBox = null;
                this.m_232761_();
            }));

            // New Tab button at top
            this.m_142416_(new CustomButton(left + 20, top + 30, 80, 16, Component.m_237113_("+ New Tab"), btn -> {
                // createNewCustomTab selects the new tab and saves, so the rebuilt view opens its
                // editor straight away.
                createNewCustomTab();
                this.m_232761_();
            }));

            // Custom tabs list
            int index = 0;
            // One row per custom tab, 22 pixels apart from top + 50; the third tab sits at top +
            // 94. Each lambda captures the tab object itself, so the selection still points at the
            // right tab after a rename.
            for (CustomTabInfo tab : config.customTabs) {
                int yPos = top + 50 + index * 22;
                // Reference comparison, so only the exact object in selectedCustomTab is drawn as
                // the active row.
                boolean isSelected = (selectedCustomTab == tab);
                this.m_142416_(new CustomButton(left + 20, yPos, 200, 18, Component.m_237113_(tab.name), btn -> {
                    selectedCustomTab = tab;
                    this.m_232761_();
                }, true, isSelected));
                index++;
            }

            // Editor panel on the right side if a tab is selected
            if (selectedCustomTab != null) {
                // Editable Name box
                tabNameEditBox = new EditBox(this.f_96547_, left + 255, top + 48, 150, 16, Component.m_237113_("Tab Name"));
                tabNameEditBox.m_94144_(selectedCustomTab.name);
                this.m_142416_(tabNameEditBox);

                // Save Name & Delete Buttons
                this.m_142416_(new CustomButton(left + 410, top + 48, 40, 16, Component.m_237113_("Save"), btn -> {
                    // Blank or whitespace-only names are ignored. renameSelectedTab refuses a name
                    // already used by any custom tab, ignoring case, but saveConfig and the
                    // rebuild still run in that case.
                    String newName = tabNameEditBox.m_94155_().trim();
                    if (!newName.isEmpty()) {
                        renameSelectedTab(newName);
                        saveConfig();
                        this.m_232761_();
                    }
                }));
                this.m_142416_(new CustomButton(left + 455, top + 48, 40, 16, Component.m_237113_("Delete"), btn -> {
                    // deleteSelectedTab clears the selection, so the rebuilt view shows no editor
                    // panel.
                    deleteSelectedTab();
                    saveConfig();
                    this.m_232761_();
                }));

                // Available shortcut toggles to add/remove
                int customIndex = 0;
                // Only shortcuts whose mod is detected get a row. customIndex counts only those
                // rows, so they stay contiguous, 18 pixels apart from top + 84. m_88315_ uses the
                // same filter and spacing to draw each shortcut's name beside its toggle.
                for (CustomizableButtonInfo btnInfo : ALL_CUSTOMIZABLE_BUTTONS) {
                    if (isButtonAvailable(btnInfo)) {
                        int yPos = top + 84 + customIndex * 18;
                        // isAdded is fixed when the button is built. Every click calls m_232761_
                        // after changing the list, so the replacement button shows the new state.
                        boolean isAdded = selectedCustomTab.buttons.contains(btnInfo.name);

                        Component label = Component.m_237113_(isAdded ? "-" : "+");
                        this.m_142416_(new CustomButton(left + 475, yPos, 20, 14, label, btn -> {
                            if (isAdded) {
                                selectedCustomTab.buttons.remove(btnInfo.name);
                            } else {
                                selectedCustomTab.buttons.add(btnInfo.name);
                            }
                            saveConfig();
                            this.m_232761_();
                        }));
                        customIndex++;
                    }
                }
            }
        } else if (inSettings) {
            // Back button
            this.m_142416_(new CustomButton(left + 8, top + 5, 45, 14, Component.m_237113_("Back"), btn -> {
                inSettings = false;
                this.m_232761_();
            }));

            // Custom Tabs Manager button
            this.m_142416_(new CustomButton(left + 58, top + 5, 80, 14, Component.m_237113_("Manage Tabs"), btn -> {
                inSettings = false;
                inCustomTabsManager = true;
                // Opening the manager preselects the first custom tab when there is one.
                selectedCustomTab = config.customTabs.isEmpty() ? null : config.customTabs.get(0);
                this.m_232761_();
            }));
        } else {

        // Active Categories (dynamic list from config)
        int index = 0;
        // getAvailableTabs filters tabOrder, so the sidebar follows the saved order but skips tabs
        // whose mod is not detected. Buttons are 25 pixels apart from top + 30.
        List<String> availableTabs = getAvailableTabs();
        for (String tabName : availableTabs) {
            int yPos = top + 30 + index * 25;
            // The lambda captures this tab's name and marks the matching button active by
            // comparing names.
            this.m_142416_(new CustomButton(left + 8, yPos, 104, 20, Component.m_237113_(tabName), btn -> {
                this.activeTabName = tabName;
                this.m_232761_();
            }, true, tabName.equals(this.activeTabName)));
            index++;
        }

        // Close button (X)
        this.m_142416_(new CustomButton(left + 502, top + 6, 12, 12, Component.m_237113_("X"), btn -> {
            this.m_7379_();
        }));

        // Gear Settings button (bottom right corner)
        this.m_142416_(new GearButton(left + 500, top + 220, 12, 12, btn -> {
            inSettings = true;
            this.m_232761_();
        }));

        // Tab contents
        int contentX = left + 128;
        int contentY = top + 30;
        int contentW = 214;
        int contentH = 18;

        if ("Player".equals(this.activeTabName)) {
            // No buttons here, just player stats rendering

        } else if ("Jujutsufaith".equals(this.activeTabName)) {
            this.m_142416_(new CustomButton(contentX, contentY, contentW, contentH, Component.m_237113_("Open Skill Tree"), btn -> {
                openScreen("net.mcreator.sukuna_enhanced.client.gui.CESkillTreeGUI");
            }));
            this.m_142416_(new CustomButton(contentX, contentY + 23, contentW, contentH, Component.m_237113_("RCT Mastery"), btn -> {
                openScreen("net.mcreator.sukuna_enhanced.client.gui.RCTMasteryGUI");
            }));
            this.m_142416_(new CustomButton(contentX, contentY + 46, contentW, contentH, Component.m_237113_("Domain Control"), btn -> {
                openScreen("net.mcreator.sukuna_enhanced.client.gui.DomainControlGUI");
            }));
            this.m_142416_(new CustomButton(contentX, contentY + 69, contentW, contentH, Component.m_237113_("Binding Vows"), btn -> {
                openScreen("net.mcreator.sukuna_enhanced.client.gui.BindingVowGUI");
            }));
            this.m_142416_(new CustomButton(contentX, contentY + 92, contentW, contentH, Component.m_237113_("Mod Configuration"), btn -> {
                openScreen("net.mcreator.sukuna_enhanced.client.gui.ConfigurationGUI");
            }));
        } else if ("JJC Essentials".equals(this.activeTabName)) {
            // Open Main Menu button
            this.m_142416_(new CustomButton(contentX, contentY, contentW, contentH, Component.m_237113_("Main Menu"), btn -> {
                openJJCEssentialsMenu();
            }));
        } else if ("Modern Jujutsu".equals(this.activeTabName)) {
            // HUD Config button
            this.m_142416_(new CustomButton(contentX, contentY, contentW, contentH, Component.m_237113_("HUD Configuration"), btn -> {
                openScreen("net.slyrienmodern.com.client.gui.ModernHudConfigScreen");
            }));

            // Edit HUD Layout button
            this.m_142416_(new CustomButton(contentX, contentY + 23, contentW, contentH, Component.m_237113_("Edit HUD Layout"), btn -> {
                openScreen("net.slyrienmodern.com.client.gui.HudLayoutScreen");
            }));
        } else {
            // Custom Tab
            CustomTabInfo custom = getCustomTab(this.activeTabName);
            // A name with no matching custom tab leaves the content column empty.
            if (custom != null) {
                int btnIndex = 0;
                for (String btnName : custom.buttons) {
                    CustomizableButtonInfo found = null;
                    for (CustomizableButtonInfo info : ALL_CUSTOMIZABLE_BUTTONS) {
                        if (info.name.equals(btnName)) {
                            found = info;
                            break;
                        }
                    }
                    if (found != null && isButtonAvailable(found)) {
                        int yOffset = contentY + btnIndex * 23;
                        final CustomizableButtonInfo fInfo = found;
                        this.m_142416_(new CustomButton(contentX, yOffset, contentW, contentH, Component.m_237113_(fInfo.name), btn -> {
                            // actionType decides the click. An unrecognised type produces a button
                            // that does nothing when pressed.
                            if ("screen".equals(fInfo.actionType)) {
                                openScreen(fInfo.actionData);
                            } else if ("jjc".equals(fInfo.actionType)) {
                                openJJCEssentialsMenu();
                            }
                        }));
                        btnIndex++;
                    }
                }
            }
        }
        }
    }

    /**
     * Loads the class by name and builds it through a public constructor taking Player, or the
     * public no-argument constructor when that is missing. The result is shown only if it is a
     * Screen; anything else is dropped without a message. A missing class, a missing constructor
     * or a constructor that throws is logged and reported to the player in chat.
     */
    private void openScreen(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            LocalPlayer player = Minecraft.m_91087_().f_91074_;

            Object screenObj;
            try {
                // getConstructor matches only public constructors whose parameter type is exactly
                // Player. A constructor declared with LocalPlayer is not found and the no-argument
                // one is tried instead.
                screenObj = clazz.getConstructor(Player.class).newInstance(player);
            } catch (NoSuchMethodException e) {
                // If there is no constructor taking Player, try default constructor
                screenObj = clazz.getConstructor().newInstance();
            }

            if (screenObj instanceof Screen) {
                Minecraft.m_91087_().m_91152_((Screen) screenObj);
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("Failed to open screen: " + className, e);
            this.showErrorMessage();
        }
    }

    /**
     * Invokes a static no-argument method found by name on that class. getDeclaredMethod finds
     * only methods declared on that class, and setAccessible lets a non-public one be called. The
     * hub is closed only after the call returns without throwing. Any failure is logged and
     * reported in chat instead.
     */
    private void openJJCEssentialsMenu() {
        try {
            Class<?> clazz = Class.forName("net.mcreator.jujutsucraftaddonrevamped.OpenMainButton");
            Method method = clazz.getDeclaredMethod("sendOpenMainPacket");
            method.setAccessible(true);
            method.invoke(null);
            // Close the hub screen
            Minecraft.m_91087_().m_91152_(null);
        } catch (Exception e) {
            JJKHub.LOGGER.error("Failed to open JJC Essentials Menu", e);
            this.showErrorMessage();
        }
    }

    /**
     * Sends a client-side chat message to the local player, and does nothing when no player
     * exists. The leading § sequence is a formatting code that styles the text.
     */
    private void showErrorMessage() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_213846_(Component.m_237113_("§cError: Failed to open menu. Is the mod installed?"));
        }
    }

    /**
     * Draws one of three layouts chosen by the view flags. The manager and settings branches draw
     * their panel and text, call the superclass and return early. The main branch draws the panel,
     * sidebar, borders, the active tab's middle column and the right-hand profile or stats column,
     * then the close hint and the superclass call.
     */
    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The variable dump happens on the first frame of each screen instance, not when it is
        // constructed.
        if (!debugDumped) {
            debugDumped = true;
            dumpAllPlayerVariables();
        }

        int left = (this.f_96543_ - 520) / 2;
        int top = (this.f_96544_ - 240) / 2;

        if (inCustomTabsManager) {
            // Background overlay
            int bgCol = 0xEE090712;
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x9006030F);

            // Dark panel background
            guiGraphics.m_280509_(left, top, left + 520, top + 240, bgCol);

            // Cursed Energy themed border
            int borderCol = getPlayerCursedEnergyColor();
            // Each border is a 1-pixel rectangle just outside the panel; the bottom one spans top
            // + 240 to top + 241 and the right one left + 520 to left + 521.
            guiGraphics.m_280509_(left, top - 1, left + 520, top, borderCol); // Top
            guiGraphics.m_280509_(left, top + 240, left + 520, top + 241, borderCol); // Bottom
            guiGraphics.m_280509_(left - 1, top, left, top + 240, borderCol); // Left
            guiGraphics.m_280509_(left + 520, top, left + 521, top + 240, borderCol); // Right

            guiGraphics.m_280137_(this.f_96547_, "MANAGE CUSTOM TABS", left + 260, top + 12, borderCol);
            guiGraphics.m_280509_(left + 20, top + 24, left + 500, top + 25, 0x33888888);

            // With no custom tabs, only this hint and the New Tab button appear in the list area.
            if (config.customTabs.isEmpty()) {
                guiGraphics.m_280056_(this.f_96547_, "No custom tabs. Click '+ New Tab' to create one.", left + 20, top + 52, 0xFF888888, false);
            }

            if (selectedCustomTab != null) {
                guiGraphics.m_280056_(this.f_96547_, "TAB NAME:", left + 255, top + 38, borderCol, false);
                guiGraphics.m_280056_(this.f_96547_, "CHOOSE SHORTCUTS:", left + 255, top + 74, borderCol, false);

                int customIndex = 0;
                // Must use the same availability filter and 18-pixel spacing as the toggles in
                // m_7856_, so each name sits 3 pixels below the top of its + or - button. Added
                // shortcuts are drawn brighter than the others.
                for (CustomizableButtonInfo btnInfo : ALL_CUSTOMIZABLE_BUTTONS) {
                    if (isButtonAvailable(btnInfo)) {
                        int yPos = top + 84 + customIndex * 18;
                        boolean isAdded = selectedCustomTab.buttons.contains(btnInfo.name);
                        int color = isAdded ? 0xFFFFFFFF : 0xFF888888;
                        guiGraphics.m_280056_(this.f_96547_, btnInfo.name, left + 255, yPos + 3, color, false);
                        customIndex++;
                    }
                }
            }

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            return;
        }

        if (inSettings) {
            // Background overlay
            int bgCol = 0xEE090712;
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x9006030F);

            // Dark panel background
            guiGraphics.m_280509_(left, top, left + 520, top + 240, bgCol);

            // Cursed Energy themed border
            int borderCol = getPlayerCursedEnergyColor();
            guiGraphics.m_280509_(left, top - 1, left + 520, top, borderCol); // Top
            guiGraphics.m_280509_(left, top + 240, left + 520, top + 241, borderCol); // Bottom
            guiGraphics.m_280509_(left - 1, top, left, top + 240, borderCol); // Left
            guiGraphics.m_280509_(left + 520, top, left + 521, top + 240, borderCol); // Right

            guiGraphics.m_280137_(this.f_96547_, "SETTINGS & REORDERING", left + 260, top + 12, borderCol);
            guiGraphics.m_280509_(left + 20, top + 24, left + 500, top + 25, 0x33888888);

            guiGraphics.m_280056_(this.f_96547_, "REORDER MAIN CATEGORY TABS:", left + 20, top + 34, borderCol, false);

            // Rows are 20 high and 24 pixels apart from top + 50. m_6375_ and m_7979_ turn mouse y
            // back into an index with the same 24-pixel step, so these numbers must change
            // together. The row at draggingTabIndex gets the stronger fill and the energy-coloured
            // border.
            int startY = top + 50;
            List<String> availableTabs = getAvailableTabs();
            for (int i = 0; i < availableTabs.size(); i++) {
                String name = availableTabs.get(i);
                int yPos = startY + i * 24;

                // draggingTabIndex indexes the available-tab list shown here, not config.tabOrder.
                boolean isDraggingThis = (i == draggingTabIndex);
                int boxCol = isDraggingThis ? 0x66888888 : 0x22888888;
                int borderBoxCol = isDraggingThis ? borderCol : 0x44888888;

                // Background of tab
                guiGraphics.m_280509_(left + 20, yPos, left + 220, yPos + 20, boxCol);
                guiGraphics.m_280509_(left + 20, yPos, left + 220, yPos + 1, borderBoxCol); // top border
                guiGraphics.m_280509_(left + 20, yPos + 19, left + 220, yPos + 20, borderBoxCol); // bottom border
                guiGraphics.m_280509_(left + 20, yPos, left + 21, yPos + 20, borderBoxCol); // left border
                guiGraphics.m_280509_(left + 219, yPos, left + 220, yPos + 20, borderBoxCol); // right border

                guiGraphics.m_280056_(this.f_96547_, name, left + 28, yPos + 6, 0xFFFFFFFF, false);
            }

            guiGraphics.m_280056_(this.f_96547_, "SETTINGS INFO:", left + 255, top + 34, borderCol, false);
            guiGraphics.m_280056_(this.f_96547_, "• Drag tabs on the left to reorder.", left + 255, top + 52, 0xFFBBBBBB, false);
            guiGraphics.m_280056_(this.f_96547_, "• The new order is saved instantly.", left + 255, top + 66, 0xFFBBBBBB, false);
            guiGraphics.m_280056_(this.f_96547_, "• Click 'Manage Tabs' to create or", left + 255, top + 80, 0xFFBBBBBB, false);
            guiGraphics.m_280056_(this.f_96547_, "  configure custom shortcut tabs.", left + 255, top + 94, 0xFFBBBBBB, false);

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            return;
        }

        // Resolved once per frame and shared by the Player card, the profile lookup and the stats
        // lines below.
        String tech = getPlayerTechnique();
        boolean isNonSorcerer = "Non-Sorcerer".equalsIgnoreCase(tech);

        // Background overlay
        int bgCol = 0xEE090712;
        int sidebarCol = 0x55030206;
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x9006030F);

        // Dark panel background for split layout
        guiGraphics.m_280509_(left, top, left + 520, top + 240, bgCol);

        // Sidebar overlay
        guiGraphics.m_280509_(left, top, left + 120, top + 240, sidebarCol);
        guiGraphics.m_280509_(left + 120, top + 5, left + 121, top + 235, 0x33888888); // Vertical separator
        guiGraphics.m_280509_(left + 350, top + 5, left + 351, top + 235, 0x33888888); // Vertical separator

        // Cursed Energy themed border
        int borderCol = getPlayerCursedEnergyColor();
        guiGraphics.m_280509_(left, top - 1, left + 520, top, borderCol); // Top
        guiGraphics.m_280509_(left, top + 240, left + 520, top + 241, borderCol); // Bottom
        guiGraphics.m_280509_(left - 1, top, left, top + 240, borderCol); // Left
        guiGraphics.m_280509_(left + 520, top, left + 521, top + 240, borderCol); // Right

        guiGraphics.m_280056_(this.f_96547_, "CATEGORIES", left + 8, top + 12, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, getTabTitle(), left + 128, top + 12, 0xFF888888, false);
        // On the Jujutsufaith tab the right column holds the mod stats instead, which draw their
        // own heading at the same height.
        if (!"Jujutsufaith".equals(this.activeTabName)) {
            guiGraphics.m_280056_(this.f_96547_, "PROFILE", left + 358, top + 12, 0xFF888888, false);
        }

        // Centered top banner title
        guiGraphics.m_280137_(this.f_96547_, "[ JUJUTSU KAISEN HUB ]", this.f_96543_ / 2, top - 14, borderCol);

        // Player Info in right PROFILE tab
        Minecraft mc = this.f_96541_;
        // Neither the profile nor the stats column is drawn while there is no local player.
        if (mc != null && mc.f_91074_ != null) {
            if ("Player".equals(this.activeTabName)) {
                renderPlayerStatsTab(guiGraphics, mc.f_91074_, left, top, tech, isNonSorcerer);
            }
            if ("Jujutsufaith".equals(this.activeTabName)) {
                renderJujutsufaithStats(guiGraphics, mc.f_91074_, left, top);
            } else {
                // 3D Model Preview in right PROFILE tab
                int profileX = left + 435;
                int profileY = top + 115;

            LivingEntity entityOrPlayer = null;
            TechniqueEntityInfo info = TECHNIQUE_ENTITIES.get(tech);

            // Try a looser match if exact not found
            if (info == null) {
                String lowerTech = tech.toLowerCase();
                for (Map.Entry<String, TechniqueEntityInfo> entry : TECHNIQUE_ENTITIES.entrySet()) {
                    if (lowerTech.contains(entry.getKey().toLowerCase())) {
                        info = entry.getValue();
                        break;
                    }
                }
            }

            // Fallbacks in order: the real entity, then the dummy player in the entry's skin, then
            // the dummy player in the local player's own skin.
            if (info != null) {
                // Try to create the technique's entity
                entityOrPlayer = getOrCreateEntity(info);
                if (entityOrPlayer != null) {
                    // Freezing runs on every frame, so a cached entity is reset each time before
                    // it is drawn.
                    freezeEntity(entityOrPlayer);
                } else if (info.fallbackSkin != null) {
                    // Fallback to player with specific skin
                    entityOrPlayer = getDummyPlayer(info.fallbackSkin, "default");
                }
            }

            // General player fallback for "Non-Sorcerer" or unknown techniques
            if (entityOrPlayer == null) {
                // The two player calls supply the skin location and model name for
                // getDummyPlayer's parameters. This branch covers "Non-Sorcerer", unmatched
                // techniques and entries whose entity and skin both failed.
                entityOrPlayer = getDummyPlayer(mc.f_91074_.m_108560_(), mc.f_91074_.m_108564_());
            }

            if (entityOrPlayer != null) {
                try {
                    // Scale starts at 48 and shrinks in proportion for boxes taller than 1.8. A
                    // box 3.6 high gives ratio 0.5 and scale 24, while shorter entities keep 48.
                    // The 0.1 floor keeps a zero height from dividing by zero.
                    int scale = 48;
                    float bbHeight = entityOrPlayer.m_20206_();
                    float ratio = 1.8f / Math.max(0.1f, bbHeight);

                    // Shrink the scale for entities taller than a player
                    if (ratio < 1.0f) {
                        scale = (int)(48 * ratio);
                    }

                    // Dynamic custom fine-tuning multipliers based on registry names
                    float customMultiplier = 1.0f;
                    ResourceLocation registryKey = ForgeRegistries.ENTITY_TYPES.getKey(entityOrPlayer.m_6095_());
                    if (registryKey != null) {
                        String path = registryKey.m_135815_().toLowerCase();
                        if (path.contains("cursed_spirit_grade_04") || path.contains("kurourushi")) {
                            customMultiplier = 0.8f;
                        } else if (path.contains("mahoraga")) {
                            customMultiplier = 0.8f;
                        } else if (path.contains("todo")) {
                            customMultiplier = 0.85f;
                        } else if (path.contains("sukuna")) {
                            customMultiplier = 0.9f;
                        } else if (path.contains("hanami")) {
                            customMultiplier = 0.85f;
                        } else if (path.contains("dagon")) {
                            customMultiplier = 0.85f;
                        }
                    }
                    scale = (int)(scale * customMultiplier);
                    // The lower bound keeps very tall models readable. A box 10 high gives
                    // (int)(48 * 0.18) = 8, which is raised to 12.
                    if (scale < 12) scale = 12;

                    // The two offsets are the anchor position minus the mouse position, with the
                    // vertical one taken from a point 50 pixels above the anchor.
                    InventoryScreen.m_274545_(
                        guiGraphics, profileX, profileY, scale,
                        profileX - mouseX, profileY - 50 - mouseY, entityOrPlayer
                    );
                } catch (Exception e) {
                    // ignore renderer errors
                }
            }

            // Stats Information at the exact bottom/right area
            if (!"Player".equals(this.activeTabName)) {
                String fameStr = "Fame: " + getPlayerFame();
                String gradeStr = "Grade: " + (isNonSorcerer ? "None" : getPlayerGrade());
                String techStr = "Technique: " + (isNonSorcerer ? "None" : tech);

                guiGraphics.m_280056_(this.f_96547_, fameStr, left + 358, top + 140, 0xFFBBBBBB, false);
                guiGraphics.m_280056_(this.f_96547_, gradeStr, left + 358, top + 160, 0xFFBBBBBB, false);
                guiGraphics.m_280056_(this.f_96547_, techStr, left + 358, top + 180, 0xFFBBBBBB, false);
            }
        }
        }
        // Drawn in all main-view tabs, before the superclass call.
        guiGraphics.m_280056_(this.f_96547_, "[ESC] Close", left + 8, top + 223, 0x66FFFFFF, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws a bordered card in the middle column with the upper-cased player name and three label
     * and value pairs. tech and isNonSorcerer come from the caller, while grade and fame are
     * looked up here on every frame.
     */
    private void renderPlayerStatsTab(GuiGraphics guiGraphics, Player player, int left, int top, String tech, boolean isNonSorcerer) {
        int energyCol = getPlayerCursedEnergyColor();
        // Keeps the energy colour's RGB and replaces its alpha byte with 0x15, giving a faint
        // tint. Example: 0xFF6C1C8C becomes 0x156C1C8C.
        int cardBg = 0x15000000 | (energyCol & 0x00FFFFFF);

        int cardX = left + 128;
        int cardY = top + 30;
        int cardW = 214;
        int cardH = 190;

        // Fill glassmorphic card
        guiGraphics.m_280509_(cardX, cardY, cardX + cardW, cardY + cardH, cardBg);
        // Border
        guiGraphics.m_280509_(cardX, cardY, cardX + cardW, cardY + 1, energyCol);
        guiGraphics.m_280509_(cardX, cardY + cardH - 1, cardX + cardW, cardY + cardH, energyCol);
        guiGraphics.m_280509_(cardX, cardY, cardX + 1, cardY + cardH, energyCol);
        guiGraphics.m_280509_(cardX + cardW - 1, cardY, cardX + cardW, cardY + cardH, energyCol);

        // Title and Player Name
        guiGraphics.m_280137_(this.f_96547_, "PLAYER PROFILE", cardX + cardW / 2, cardY + 10, energyCol);
        guiGraphics.m_280509_(cardX + 20, cardY + 22, cardX + cardW - 20, cardY + 23, 0x33888888);

        String playerName = player.m_7755_().getString().toUpperCase();
        guiGraphics.m_280137_(this.f_96547_, playerName, cardX + cardW / 2, cardY + 30, 0xFFFFFFFF);

        guiGraphics.m_280509_(cardX + 10, cardY + 45, cardX + cardW - 10, cardY + 46, 0x22888888);

        // Info items
        int textX = cardX + 15;
        // Each value sits 10 pixels below its label, and labels are 38 apart, so the FAME label
        // lands at cardY + 134.
        int startY = cardY + 58;
        int spacing = 38;

        guiGraphics.m_280056_(this.f_96547_, "TECHNIQUE", textX, startY, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, isNonSorcerer ? "None" : tech, textX, startY + 10, energyCol, false);

        guiGraphics.m_280056_(this.f_96547_, "GRADE", textX, startY + spacing, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, isNonSorcerer ? "None" : getPlayerGrade(), textX, startY + spacing + 10, 0xFFFFFFFF, false);

        guiGraphics.m_280056_(this.f_96547_, "FAME", textX, startY + spacing * 2, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, String.valueOf(getPlayerFame()), textX, startY + spacing * 2 + 10, 0xFFE5B80B, false);
    }

    /**
     * Fills the right column with mastery and skill-tree values read through reflection. When
     * neither object can be found it draws an install notice and returns. When only one is
     * present, the other section still renders with its getters' defaults. Each getter repeats the
     * lookup, so one frame performs many reflective calls.
     */
    private void renderJujutsufaithStats(GuiGraphics guiGraphics, Player player, int left, int top) {
        Object rctCap = getRctMastery(player);
        Object skillCap = getCESkillTree(player);
        int energyCol = getPlayerCursedEnergyColor();
        int statsX = left + 358;
        int startY = top + 12;

        if (rctCap == null && skillCap == null) {
            guiGraphics.m_280056_(this.f_96547_, "JUJUTSU FAITH", statsX, startY, energyCol, false);
            guiGraphics.m_280509_(statsX, startY + 10, statsX + 130, startY + 11, 0x33888888);
            guiGraphics.m_280056_(this.f_96547_, "Mod not detected", statsX, startY + 25, 0xFFCC3333, false);
            guiGraphics.m_280056_(this.f_96547_, "Install Jujutsu Faith", statsX, startY + 45, 0xFF888888, false);
            guiGraphics.m_280056_(this.f_96547_, "to view additional", statsX, startY + 57, 0xFF888888, false);
            guiGraphics.m_280056_(this.f_96547_, "RCT and CE stats.", statsX, startY + 69, 0xFF888888, false);
            return;
        }

        // RCT Mastery Display Section
        guiGraphics.m_280056_(this.f_96547_, "RCT MASTERY", statsX, startY, energyCol, false);
        guiGraphics.m_280509_(statsX, startY + 10, statsX + 130, startY + 11, 0x33888888);

        int rctLvl = getRctLevel(player);
        String rctStatus = getRctStatusVal(player);
        float rctDrain = getRctDrainPercent(player);
        float rctOut = getRctOutputVal(player);
        float rctMaxOut = getRctMaxOutputVal(player);
        double rctXP = getRctXP(player);
        double rctMaxXP = getRctXPForNextLevel(player);

        int y = startY + 16;
        guiGraphics.m_280056_(this.f_96547_, "Level: " + rctLvl, statsX, y, 0xFFFFFFFF, false);

        // Statuses are compared ignoring case. Any other value, including the "UNKNOWN" default,
        // stays white.
        int statusCol = 0xFFFFFFFF;
        if ("STABLE".equalsIgnoreCase(rctStatus)) {
            statusCol = 0xFF55FF55;
        } else if ("POWERFUL".equalsIgnoreCase(rctStatus) || "OVERFLOWING".equalsIgnoreCase(rctStatus)) {
            statusCol = 0xFF00AAFF;
        } else if ("WEAKENING".equalsIgnoreCase(rctStatus) || "CRITICAL".equalsIgnoreCase(rctStatus)) {
            statusCol = 0xFFFF5555;
        }
        guiGraphics.m_280056_(this.f_96547_, "Status: " + rctStatus, statsX, y + 11, statusCol, false);

        // %% prints a literal percent sign after the one-decimal drain value.
        guiGraphics.m_280056_(this.f_96547_, String.format("Drain: %.1f%% / HP", rctDrain), statsX, y + 22, 0xFFBBBBBB, false);
        guiGraphics.m_280056_(this.f_96547_, String.format("Output: %.1f/%.0f", rctOut, rctMaxOut), statsX, y + 36, 0xFFBBBBBB, false);

        // Output progress bar
        int barW = 130;
        int barH = 5;
        int barY = y + 46;
        guiGraphics.m_280509_(statsX, barY, statsX + barW, barY + barH, 0x44000000);
        // The fill is the output's share of 130 pixels, clamped to 0..130. For example, 45 of 90
        // gives (int)(130 * 0.5) = 65. Nothing is filled when the maximum is zero or below, which
        // avoids an infinite or NaN ratio.
        if (rctMaxOut > 0.0f) {
            int fillW = (int)(barW * (rctOut / rctMaxOut));
            if (fillW > barW) fillW = barW;
            if (fillW < 0) fillW = 0;
            guiGraphics.m_280509_(statsX, barY, statsX + fillW, barY + barH, 0xFF00A3FF);
        }

        guiGraphics.m_280056_(this.f_96547_, String.format("XP: %.0f/%.0f", rctXP, rctMaxXP), statsX, y + 56, 0xFFBBBBBB, false);
        // XP progress bar
        int xpBarY = y + 66;
        guiGraphics.m_280509_(statsX, xpBarY, statsX + barW, xpBarY + barH, 0x44000000);
        // Same clamped fill for XP. For example, 250 of 100 computes 325, which is clamped to 130.
        if (rctMaxXP > 0) {
            int fillW = (int)(barW * (rctXP / rctMaxXP));
            if (fillW > barW) fillW = barW;
            if (fillW < 0) fillW = 0;
            guiGraphics.m_280509_(statsX, xpBarY, statsX + fillW, xpBarY + barH, 0xFFFFE100);
        }

        // CE Skill Tree Display Section
        int treeY = y + 82;
        guiGraphics.m_280056_(this.f_96547_, "CE SKILL TREE", statsX, treeY, energyCol, false);
        guiGraphics.m_280509_(statsX, treeY + 10, statsX + 130, treeY + 11, 0x33888888);

        int effLvl = getCEEfficiencyLevelVal(player);
        float effMult = getCEEfficiencyMultiplierVal(player);
        int reinfLvl = getCEReinforcementLevelVal(player);
        float reinfMult = getCEReinforcementMultiplierVal(player);
        int regenLvl = getCERegenLevelVal(player);
        float regenMult = getCERegenMultiplierVal(player);

        int itemY = treeY + 16;
        guiGraphics.m_280056_(this.f_96547_, "Efficiency: Lvl " + effLvl, statsX, itemY, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, String.format("  CE Cost: %.2fx", effMult), statsX, itemY + 10, 0xFFBBBBBB, false);

        guiGraphics.m_280056_(this.f_96547_, "Reinforce: Lvl " + reinfLvl, statsX, itemY + 22, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, String.format("  Damage: %.2fx", reinfMult), statsX, itemY + 32, 0xFFBBBBBB, false);

        guiGraphics.m_280056_(this.f_96547_, "CE Regen: Lvl " + regenLvl, statsX, itemY + 44, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, String.format("  Regen: %.2fx", regenMult), statsX, itemY + 54, 0xFFBBBBBB, false);
    }


    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Custom tab names also appear upper-cased in the header.
     */
    private String getTabTitle() {
        return this.activeTabName.toUpperCase();
    }

    /**
     * Returns true for "Player" and for any name matching a custom tab. Because custom tabs are
     * checked first, a custom tab named like a built-in tab makes that name available even without
     * its mod. A built-in mod tab is available when its mod id is loaded or one of its classes can
     * be found. Any other name returns false and stays hidden.
     */
    private boolean isTabAvailable(String tabName) {
        if ("Player".equals(tabName)) return true;
        for (CustomTabInfo tab : config.customTabs) {
            if (tab.name.equals(tabName)) return true;
        }
        if ("Jujutsufaith".equals(tabName)) {
            return ModList.get().isLoaded("sukuna_enhanced") || isClassPresent("net.mcreator.sukuna_enhanced.capability.RCTMasteryCapability");
        } else if ("JJC Essentials".equals(tabName)) {
            return ModList.get().isLoaded("jujutsucraftaddonrevamped") || isClassPresent("net.mcreator.jujutsucraftaddonrevamped.OpenMainButton");
        } else if ("Modern Jujutsu".equals(tabName)) {
            return ModList.get().isLoaded("slyrienmodern") || ModList.get().isLoaded("slyrien_modern") || ModList.get().isLoaded("modern_jujutsu") || isClassPresent("net.slyrienmodern.com.client.gui.ModernHudConfigScreen");
        }
        return false;
    }

    /**
     * Same detection rules as isTabAvailable, keyed by the shortcut's modName. An unrecognised
     * modName makes the shortcut unavailable.
     */
    private boolean isButtonAvailable(CustomizableButtonInfo button) {
        if ("Jujutsufaith".equals(button.modName)) {
            return ModList.get().isLoaded("sukuna_enhanced") || isClassPresent("net.mcreator.sukuna_enhanced.capability.RCTMasteryCapability");
        } else if ("JJC Essentials".equals(button.modName)) {
            return ModList.get().isLoaded("jujutsucraftaddonrevamped") || isClassPresent("net.mcreator.jujutsucraftaddonrevamped.OpenMainButton");
        } else if ("Modern Jujutsu".equals(button.modName)) {
            return ModList.get().isLoaded("slyrienmodern") || ModList.get().isLoaded("slyrien_modern") || ModList.get().isLoaded("modern_jujutsu") || isClassPresent("net.slyrienmodern.com.client.gui.ModernHudConfigScreen");
        }
        return false;
    }

    /**
     * Exact, case-sensitive match returning the first custom tab with that name, or null.
     */
    private CustomTabInfo getCustomTab(String name) {
        for (CustomTabInfo tab : config.customTabs) {
            if (tab.name.equals(name)) return tab;
        }
        return null;
    }

    /**
     * Picks the first free name of the form "Custom N", comparing ignoring case and rescanning
     * after each clash. It then appends the tab to customTabs and tabOrder, selects it and saves.
     * Example: with "Custom 1" and "custom 2" present, the loop tries 1, then 2, and settles on
     * "Custom 3".
     */
    private void createNewCustomTab() {
        int number = 1;
        String baseName = "Custom ";
        String name = baseName + number;
        boolean unique = false;
        while (!unique) {
            unique = true;
            for (CustomTabInfo tab : config.customTabs) {
                if (tab.name.equalsIgnoreCase(name)) {
                    number++;
                    name = baseName + number;
                    unique = false;
                    break;
                }
            }
        }
        CustomTabInfo newTab = new CustomTabInfo(name);
        config.customTabs.add(newTab);
        config.tabOrder.add(name); // Append to main tabs automatically
        selectedCustomTab = newTab;
        saveConfig();
    }

    /**
     * Renames the selected tab unless the new name is identical or any custom tab already uses it,
     * ignoring case. It then updates the tab's slot in tabOrder and the active tab name. The clash
     * check includes the selected tab, so a change of letter case alone is refused. Saving is left
     * to the caller.
     */
    private void renameSelectedTab(String newName) {
        if (selectedCustomTab == null) return;
        String oldName = selectedCustomTab.name;
        if (oldName.equals(newName)) return;

        // Check for taken names
        for (CustomTabInfo tab : config.customTabs) {
            if (tab.name.equalsIgnoreCase(newName)) return;
        }

        selectedCustomTab.name = newName;
        // Update order in tabOrder list
        int idx = config.tabOrder.indexOf(oldName);
        if (idx != -1) {
            config.tabOrder.set(idx, newName);
        }
        // Update active tab if we renamed the currently opened tab
        if (this.activeTabName.equals(oldName)) {
            this.activeTabName = newName;
        }
    }

    /**
     * Removes the selected tab object and the first matching name in tabOrder, and switches to the
     * Player tab if the deleted tab was active. Saving is left to the caller.
     */
    private void deleteSelectedTab() {
        if (selectedCustomTab == null) return;
        String name = selectedCustomTab.name;
        config.customTabs.remove(selectedCustomTab);
        config.tabOrder.remove(name);
        if (this.activeTabName.equals(name)) {
            this.activeTabName = "Player"; // move back to default tab
        }
        selectedCustomTab = null;
    }

    /**
     * Passes false for initialisation, so the class's static initialisers do not run. Only
     * ClassNotFoundException is caught, so a linkage error propagates to the caller.
     */
    private boolean isClassPresent(String className) {
        try {
            Class.forName(className, false, this.getClass().getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Rebuilds tabOrder as the reordered available tabs followed by every saved name not among
     * them, in their old relative order. Example: [Player, Jujutsufaith, Modern Jujutsu] with
     * Jujutsufaith undetected and the visible list reordered to [Modern Jujutsu, Player] becomes
     * [Modern Jujutsu, Player, Jujutsufaith].
     */
    private void updateConfigTabOrder(List<String> availableTabs) {
        List<String> newOrder = new ArrayList<>(availableTabs);
        for (String tabName : config.tabOrder) {
            if (!newOrder.contains(tabName)) {
                newOrder.add(tabName); // append hidden tabs at the end
            }
        }
        config.tabOrder = newOrder;
    }

    /**
     * Keeps tabOrder's order, including any duplicate names. It is rebuilt on every call and runs
     * mod detection for each entry.
     */
    private List<String> getAvailableTabs() {
        List<String> available = new ArrayList<>();
        for (String tabName : config.tabOrder) {
            if (isTabAvailable(tabName)) {
                available.add(tabName);
            }
        }
        return available;
    }

    /**
     * Index into the available-tab list being dragged, or -1 when no drag is in progress. It moves
     * with the row as swaps happen.
     */
    private int draggingTabIndex = -1;

    /**
     * In the settings view, a press inside the row column starts a drag and is consumed. Presses
     * elsewhere go to the superclass, so the Back and Manage Tabs buttons still respond. Example:
     * with top = 120 the rows start at 170, and y = 200 gives (200 - 170) / 24 = 1.25, which is
     * index 1.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (inSettings) {
            int left = (this.f_96543_ - 520) / 2;
            int top = (this.f_96544_ - 240) / 2;
            int startY = top + 50;
            List<String> availableTabs = getAvailableTabs();
            // The int cast truncates toward zero, so the lower bound check stops a point just
            // above the first row from becoming index 0. The 4-pixel gaps between rows count as
            // part of the row above.
            if (mouseX >= left + 20 && mouseX < left + 220 && mouseY >= startY && mouseY < startY + availableTabs.size() * 24) {
                int idx = (int)((mouseY - startY) / 24.0);
                if (idx >= 0 && idx < availableTabs.size()) {
                    draggingTabIndex = idx;
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * While dragging, each time the pointer enters another row the two entries swap and the drag
     * index follows the moved row. The new order is then merged into tabOrder and saved. A jump
     * across several rows swaps the origin and target directly instead of shifting the rows in
     * between. The event is consumed for as long as a drag is active.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (inSettings && draggingTabIndex != -1) {
            int left = (this.f_96543_ - 520) / 2;
            int top = (this.f_96544_ - 240) / 2;
            int startY = top + 50;
            List<String> availableTabs = getAvailableTabs();

            // There is no x bound here, so the drag keeps working when the pointer leaves the row
            // column sideways.
            int currentHoveredIndex = (int)((mouseY - startY) / 24.0);
            if (currentHoveredIndex >= 0 && currentHoveredIndex < availableTabs.size() && currentHoveredIndex != draggingTabIndex) {
                swapElements(availableTabs, draggingTabIndex, currentHoveredIndex);
                draggingTabIndex = currentHoveredIndex;
                updateConfigTabOrder(availableTabs);
                saveConfig(); // auto save order
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ends any active drag in whichever view is shown, calls m_232761_ and consumes the release.
     * Without an active drag the release goes to the superclass.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (draggingTabIndex != -1) {
            draggingTabIndex = -1;
            this.m_232761_();
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Reports whether the named advancement is done. It finds the advancement in the client list
     * and reads its progress from the first Map-typed field declared on ClientAdvancements. A
     * missing connection, advancement or field, or any reflective failure, returns false.
     */
    private static boolean hasAdvancement(@Nonnull String id) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            ClientPacketListener connection = mc.m_91403_();
            if (connection == null) return false;
            ClientAdvancements clientAdvancements = connection.m_105145_();
            AdvancementList advList = clientAdvancements.m_104396_();
            Advancement adv = advList.m_139337_(new ResourceLocation(id));
            if (adv == null) return false;
            Field progressField = null;
            // The first declared field whose type can be assigned to Map is taken as the progress
            // map. A map holding other types raises a ClassCastException inside the catch, which
            // returns false.
            for (Field f : ClientAdvancements.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType())) {
                    progressField = f;
                    break;
                }
            }
            if (progressField == null) return false;
            progressField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Advancement, AdvancementProgress> progressMap =
                    (Map<Advancement, AdvancementProgress>) progressField.get(clientAdvancements);
            AdvancementProgress progress = progressMap.get(adv);
            return progress != null && progress.m_8193_();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the grade advancements from highest to lowest and returns the first one completed.
     * With none completed, or on an error, the result is "Grade 4". Non-sorcerers get "None"
     * before any advancement is checked.
     */
    public static String getPlayerGrade() {
        try {
            if ("Non-Sorcerer".equalsIgnoreCase(getPlayerTechnique())) {
                return "None";
            }
            if (hasAdvancement("jujutsucraft:sorcerer_grade_special")) return "Special Grade";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_1")) return "Grade 1";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_1_semi")) return "Semi-Grade 1";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_2")) return "Grade 2";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_2_semi")) return "Semi-Grade 2";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_3")) return "Grade 3";
            if (hasAdvancement("jujutsucraft:sorcerer_grade_4")) return "Grade 4";
            return "Grade 4";
        } catch (Exception e) {
            JJKHub.LOGGER.error("Error in getPlayerGrade: ", e);
            return "Grade 4";
        }
    }

    /**
     * Fetches the player-variables object through a capability held in a static field of a class
     * looked up by name. Returns null when there is no local player, the class or field is
     * missing, or the capability is null or not present on the player. Exceptions are logged at
     * error level and also give null.
     */
    private static Object getPlayerVars() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return null;
            Class<?> parentClass = Class.forName("net.mcreator.jujutsucraft.network.JujutsucraftModVariables");
            Field capField = parentClass.getField("PLAYER_VARIABLES_CAPABILITY");
            Capability<?> capability = (Capability<?>) capField.get(null);
            if (capability == null) return null;
            LazyOptional<?> lazyOpt = player.getCapability(capability, null);
            if (!lazyOpt.isPresent()) return null;
            return lazyOpt.orElse(null);
        } catch (Exception e) {
            JJKHub.LOGGER.error("Exception getting PlayerVars: ", e);
            return null;
        }
    }

    /**
     * Logs every public field of the player-variables object, then every key of the player's
     * persistent NBT, at info level. A field that cannot be read is logged as unreadable and the
     * dump continues. A null object logs a warning and skips the NBT part.
     */
    private void dumpAllPlayerVariables() {
        Object vars = getPlayerVars();
        if (vars == null) {
            JJKHub.LOGGER.warn("[JJKHub DEBUG] PlayerVariables capability is NULL on client!");
            return;
        }
        JJKHub.LOGGER.info("[JJKHub DEBUG] === PlayerVariables Dump ===");
        try {
            for (Field f : vars.getClass().getFields()) {
                try {
                    Object val = f.get(vars);
                    JJKHub.LOGGER.info("[JJKHub DEBUG]   {} = {}", f.getName(), val);
                } catch (Exception ex) {
                    JJKHub.LOGGER.info("[JJKHub DEBUG]   {} = <error reading>", f.getName());
                }
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("[JJKHub DEBUG] Failed to dump fields", e);
        }
        JJKHub.LOGGER.info("[JJKHub DEBUG] === End Capability Dump ===");
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                CompoundTag nbt = mc.f_91074_.getPersistentData();
                JJKHub.LOGGER.info("[JJKHub DEBUG] === Persistent NBT Data ===");
                for (String key : nbt.m_128431_()) {
                    JJKHub.LOGGER.info("[JJKHub DEBUG]   NBT[{}] = {}", key, nbt.m_128423_(key));
                }
                JJKHub.LOGGER.info("[JJKHub DEBUG] === End NBT Dump ===");
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("[JJKHub DEBUG] Failed to dump NBT", e);
        }
    }

    public static int getPlayerFame() {
        try {
            Object playerVars = getPlayerVars();
            if (playerVars == null) return 0;
            // getDouble needs a numeric primitive field. A boxed or missing field throws, and the
            // error is logged and 0 returned. The cast truncates toward zero, so 12.9 shows as 12.
            double fame = playerVars.getClass().getField("PlayerFame").getDouble(playerVars);
            return (int) fame;
        } catch (Exception e) {
            JJKHub.LOGGER.error("Exception in getPlayerFame: ", e);
            return 0;
        }
    }

    /**
     * Rounds PlayerCurseTechnique to an int and maps it to a display name; for example, 4.6 rounds
     * to 5. When the id is 0 or no variables exist, certain persistent NBT markers can substitute
     * id 2. Unlisted ids reach the default branch. These names must stay in step with the
     * TECHNIQUE_ENTITIES keys and the substrings in getPlayerCursedEnergyColor.
     */
    public static String getPlayerTechnique() {
        try {
            Object playerVars = getPlayerVars();
            int idInt = 0;
            if (playerVars != null) {
                // getDouble needs a numeric primitive field. Otherwise it throws, and the outer
                // catch logs the error and returns "None".
                double id = playerVars.getClass().getField("PlayerCurseTechnique").getDouble(playerVars);
                idInt = (int) Math.round(id);
            }
            if (idInt == 0) {
                try {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91074_ != null) {
                        CompoundTag persistentData = mc.f_91074_.getPersistentData();
                        // Only these markers are checked, and each leads to id 2. Any other player
                        // whose id is still 0 reaches the default branch.
                        if (persistentData.m_128471_("infinity") || "jujutsu.technique.blue".equals(persistentData.m_128461_("jcar_last_display_key")) || "jujutsu.technique.red".equals(persistentData.m_128461_("jcar_last_display_key"))) {
                            idInt = 2;
                        } else if (persistentData.m_128471_("JujutsuSorcerer") && persistentData.m_128441_("TechniqueName")) {
                            String tName = persistentData.m_128461_("TechniqueName");
                            if ("Satoru Gojo".equalsIgnoreCase(tName)) idInt = 2;
                        }
                    }
                } catch (Exception ignored) {}
            }
            // Every name returned by a numbered case except "Non-Sorcerer" is a key in
            // TECHNIQUE_ENTITIES, so the exact lookup in m_88315_ hits for those ids.
            switch (idInt) {
                case 1: return "Ryomen Sukuna";
                case 2: return "Satoru Gojo";
                case 3: return "Toge Inumaki";
                case 4: return "Jogo";
                case 5: return "Yuta Okkotsu";
                case 6: return "Megumi Fushiguro";
                case 7: return "Hajime Kashimo";
                case 8: return "Dagon";
                case 9: return "Yuki Tsukumo";
                case 10: return "Choso";
                case 11: return "Mei Mei";
                case 12: return "Ryu Ishigori";
                case 13: return "Kento Nanami";
                case 14: return "Hanami";
                case 15: return "Mahito";
                case 16: return "Mahoraga";
                case 17: return "Fumihiko Takaba";
                case 18: return "Suguru Geto";
                case 19: return "Naoya Zenin";
                case 20: return "Aoi Todo";
                case 21: return "Yuji Itadori";
                case 22: return "Jinichi Zenin";
                case 23: return "Kurourushi";
                case 24: return "Uraume";
                case 25: return "Smallpox Deity";
                case 26: return "Ogi Zenin";
                case 27: return "Hiromi Higuruma";
                case 28: return "Angel";
                case 29: return "Kinji Hakari";
                case 30: return "Miguel Oduol";
                case 31: return "Atsuya Kusakabe";
                case 32: return "Chojuro Zenin";
                case 33: return "Masamichi Yaga";
                case 34: return "Nobara Kugisaki";
                case 35: return "Junpei Yoshino";
                case 36: return "Momo Nishimiya";
                case 37: return "Dhruv Lakdawalla";
                case 38: return "Takako Uro";
                case 39: return "Yorozu";
                case 40: return "Takuma Ino";
                case 41: return "Kaori Itadori";
                case 43: return "Rozetsu";
                case 44: return "Reggie Star";
                case 45: return "Iori Hazenoki";
                case 46: return "Ranta Zenin";
                case 47: return "Crystal Curse";
                case -1: return "Maki Zenin";
                case -99: return "Non-Sorcerer";
                // Also reached for id 0 once the NBT checks above have failed. The order of
                // preference is a non-empty TechniqueName, then the role flags, then "None".
                default:
                    try {
                        Minecraft mc = Minecraft.m_91087_();
                        if (mc.f_91074_ != null) {
                            CompoundTag persistentData = mc.f_91074_.getPersistentData();
                            if (persistentData.m_128441_("TechniqueName")) {
                                String name = persistentData.m_128461_("TechniqueName");
                                // An empty tag value falls through to the role flags below.
                                if (name != null && !name.isEmpty()) return name;
                            }
                            if (persistentData.m_128471_("NonSorcerer")) return "Non-Sorcerer";
                            if (persistentData.m_128471_("JujutsuSorcerer")) return "Jujutsu Sorcerer";
                            if (persistentData.m_128471_("CurseUser")) return "Curse User";
                            if (persistentData.m_128471_("CursedSpirit")) return "Cursed Spirit";
                        }
                    } catch (Exception ignored) {}
                    return "None";
            }
        } catch (Exception e) {
            JJKHub.LOGGER.error("Exception in getPlayerTechnique: ", e);
            return "None";
        }
    }

    /**
     * Maps the technique text to a packed colour using lower-case substring tests in a fixed
     * order. The first test that matches wins, and anything unmatched gets the default. Order
     * matters because short keys can appear inside longer names: "kurourushi" contains "uro" but
     * is caught earlier by its own test. It runs getPlayerTechnique on every call, and the custom
     * buttons call it while drawing, so it is evaluated many times per frame.
     */
    public static int getPlayerCursedEnergyColor() {
        try {
            String tech = getPlayerTechnique().toLowerCase();
            if (tech.contains("gojo")) return 0xFF50E4FF;
            if (tech.contains("sukuna")) return 0xFF8B0000;
            if (tech.contains("inumaki")) return 0xFF0055FF;
            if (tech.contains("jogo")) return 0xFFFF3D00;
            if (tech.contains("okkotsu") || tech.contains("yuta")) return 0xFFA55EEA;
            if (tech.contains("fushiguro") || tech.contains("megumi")) return 0xFF0A226E;
            if (tech.contains("kashimo")) return 0xFF9B59B6;
            if (tech.contains("dagon")) return 0xFF000080;
            if (tech.contains("tsukumo") || tech.contains("yuki")) return 0xFF0055FF;
            if (tech.contains("choso")) return 0xFF9E0B0B;
            if (tech.contains("mei mei")) return 0xFF0055FF;
            if (tech.contains("ishigori") || tech.contains("ryu")) return 0xFF0055FF;
            if (tech.contains("nanami")) return 0xFF0055FF;
            if (tech.contains("hanami")) return 0xFF7CFF00;
            if (tech.contains("mahito")) return 0xFF8E44AD;
            if (tech.contains("mahoraga")) return 0xFFFFD700;
            if (tech.contains("takaba")) return 0xFFFFEA00;
            if (tech.contains("geto")) return 0xFF001F66;
            if (tech.contains("naoya")) return 0xFF0055FF;
            if (tech.contains("todo")) return 0xFF0055FF;
            if (tech.contains("itadori") || tech.contains("yuji")) return 0xFF0055FF;
            if (tech.contains("jinichi")) return 0xFF0055FF;
            if (tech.contains("kurourushi")) return 0xFF1E002B;
            if (tech.contains("uraume")) return 0xFF80D8FF;
            if (tech.contains("smallpox")) return 0xFF3A0054;
            if (tech.contains("ogi")) return 0xFF0055FF;
            if (tech.contains("higuruma")) return 0xFF0055FF;
            if (tech.contains("angel") || tech.contains("hana")) return 0xFFFFD700;
            if (tech.contains("hakari")) return 0xFF00FF00;
            if (tech.contains("miguel")) return 0xFF0055FF;
            if (tech.contains("kusakabe")) return 0xFF0055FF;
            if (tech.contains("chojuro")) return 0xFF0055FF;
            if (tech.contains("yaga")) return 0xFF0055FF;
            if (tech.contains("kugisaki") || tech.contains("nobara")) return 0xFF0055FF;
            if (tech.contains("junpei") || tech.contains("junpe")) return 0xFF39FF14;
            if (tech.contains("nishimiya") || tech.contains("momo")) return 0xFF0055FF;
            if (tech.contains("dhruv")) return 0xFFE84393;
            if (tech.contains("uro")) return 0xFFFF80AB;
            if (tech.contains("yorozu")) return 0xFF001F66;
            if (tech.contains("ino")) return 0xFF0055FF;
            if (tech.contains("kaori")) return 0xFF220033;
            if (tech.contains("rozetsu")) return 0xFF0055FF;
            if (tech.contains("reggie")) return 0xFF0055FF;
            if (tech.contains("hazenoki")) return 0xFFFF6600;
            if (tech.contains("ranta")) return 0xFF0055FF;
            if (tech.contains("crystal")) return 0xFF80DEEA;
            if (tech.contains("maki")) return 0xFF7F7F7F;
            if (tech.contains("non-sorcerer") || tech.contains("non sorcerer") || tech.contains("none")) return 0xFF7F7F7F;
        } catch (Exception e) {
            JJKHub.LOGGER.error("Exception in getPlayerCursedEnergyColor: ", e);
        }
        return 0xFF6C1C8C; // Cursed Purple default
    }

    /**
     * The hub's own key binding calls m_7379_, the same call the X button makes, from any view.
     * Escape in the settings view returns to the main view. In the manager view Escape is not
     * intercepted and goes to the superclass.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (KeyInit.openHubKey != null && keyCode == KeyInit.openHubKey.getKey().m_84873_()) {
            this.m_7379_();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && inSettings) {
            inSettings = false;
            this.m_232761_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Returns the cached preview entity for the entry's registry name, or builds one. It looks up
     * the entity type under the jujutsucraft namespace and calls the named class's public
     * (EntityType, Level) constructor with the current client level. It then applies the flags
     * below, freezes the entity and caches it. Failures are logged and return null without
     * caching, so the build is tried again on the next frame.
     */
    private LivingEntity getOrCreateEntity(TechniqueEntityInfo info) {
        if (info.registryName == null || info.entityClass == null) return null;
        // Cached entities keep the level they were built in. The cache is dropped with this screen
        // instance.
        if (entityCache.containsKey(info.registryName)) {
            return entityCache.get(info.registryName);
        }

        try {
            Minecraft mc = Minecraft.m_91087_();
            ClientLevel level = mc.f_91073_;
            if (level == null) return null;

            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("jujutsucraft", info.registryName));
            if (type == null) {
                JJKHub.LOGGER.warn("EntityType not found in registry: " + info.registryName);
                return null;
            }

            // Instantiate entity using its constructor (EntityType, Level)
            Class<?> clazz = Class.forName(info.entityClass);
            Constructor<?> constructor = clazz.getConstructor(EntityType.class, Level.class);
            LivingEntity entity = (LivingEntity) constructor.newInstance(type, level);

            // Keep the preview entity quiet and inert
            entity.m_20225_(true);
            entity.m_20242_(true);
            if (entity instanceof Mob mob) {
                mob.m_21557_(true);
            }

            // Freeze entity to static models and reset animations
            freezeEntity(entity);

            entityCache.put(info.registryName, entity);
            return entity;
        } catch (Exception e) {
            JJKHub.LOGGER.error("Failed to instantiate entity: " + info.registryName, e);
            return null;
        }
    }

    /**
     * Resets the entity's motion, rotation, animation and age fields so that it is drawn from the
     * same neutral state on every frame. For GeckoLib entities it then walks from the animatable
     * cache to the manager for this entity's id and its controllers, finding each method by name.
     * Each controller is asked to reset and then stop. A missing method or null result at any step
     * ends the walk without an error.
     */
    private void freezeEntity(LivingEntity entity) {
        // Freeze position & movement so they do not move or walk
        entity.m_6034_(0.0, 0.0, 0.0);
        entity.f_19854_ = 0.0;
        entity.f_19855_ = 0.0;
        entity.f_19856_ = 0.0;
        entity.m_20334_(0.0, 0.0, 0.0);

        // Freeze look and head rotation
        entity.m_146926_(0.0f);
        entity.f_19860_ = 0.0f;

        // Reset animation timers and distances
        entity.f_20916_ = 0;
        entity.f_20919_ = 0;
        entity.f_19787_ = 0.0f;
        entity.f_19867_ = 0.0f;
        entity.f_20921_ = 0.0f;
        entity.f_20920_ = 0.0f;

        // Freeze age
        entity.f_19797_ = 0;

        try {
            entity.f_20911_ = false;
            entity.f_20913_ = 0;
        } catch (Exception ignored) {
        }

        try {
            // Loaded by name, so GeckoLib is optional. When it is absent, the
            // ClassNotFoundException is ignored and only the plain field resets apply.
            Class<?> geoEntityClass = Class.forName("software.bernie.geckolib.animatable.GeoEntity");
            if (geoEntityClass.isInstance(entity)) {
                Method getCacheMethod = null;
                // getMethods lists public methods, including inherited ones. The first one with
                // this name and no parameters is used.
                for (Method m : entity.getClass().getMethods()) {
                    if (m.getName().equals("getAnimatableInstanceCache") && m.getParameterCount() == 0) {
                        getCacheMethod = m;
                        break;
                    }
                }
                if (getCacheMethod != null) {
                    Object cache = getCacheMethod.invoke(entity);
                    if (cache != null) {
                        Method getManagerMethod = null;
                        for (Method m : cache.getClass().getMethods()) {
                            if (m.getName().equals("getManagerForId")) {
                                getManagerMethod = m;
                                break;
                            }
                        }
                        if (getManagerMethod != null) {
                            // The manager is looked up with the entity's m_19879_ value as its id.
                            Object manager = getManagerMethod.invoke(cache, entity.m_19879_());
                            if (manager != null) {
                                Method getControllersMethod = null;
                                for (Method m : manager.getClass().getMethods()) {
                                    if (m.getName().equals("getAnimationControllers")) {
                                        getControllersMethod = m;
                                        break;
                                    }
                                }
                                if (getControllersMethod != null) {
                                    Object controllers = getControllersMethod.invoke(manager);
                                    if (controllers instanceof Map<?, ?> controllerMap) {
                                        for (Object controller : controllerMap.values()) {
                                            // Reset and stop are tried separately, so a controller
                                            // missing one of them still receives the other.
                                            try {
                                                Method resetMethod = controller.getClass().getMethod("forceAnimationReset");
                                                resetMethod.invoke(controller);
                                            } catch (Exception ignored) {
                                            }
                                            try {
                                                Method stopMethod = controller.getClass().getMethod("stop");
                                                stopMethod.invoke(controller);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Exception e) {
            JJKHub.LOGGER.debug("GeckoLib freeze failed for {}: {}", entity.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Reuses one static dummy player and recreates it only when it is missing or belongs to
     * another level. It sets the skin and model name, copies the local player's placement, zeroes
     * its rotation fields and copies the item from every equipment slot. Returns null without a
     * local player or level. Errors while configuring are swallowed and the dummy is still
     * returned.
     */
    @Nullable
    private static JJKDummyPlayer getDummyPlayer(ResourceLocation skinLoc, String modelName) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        if (player == null || level == null) return null;

        // The level is compared by reference, so the dummy is recreated after a level change and
        // does not keep a reference to the old level.
        if (dummyPlayer == null || dummyPlayer.m_9236_() != level) {
            dummyPlayer = new JJKDummyPlayer(level, player.m_36316_());
        }

        try {
            dummyPlayer.setSkinLocation(skinLoc);
            dummyPlayer.setModelName(modelName);

            // Copy position and reset rotations
            dummyPlayer.m_20359_(player);
            dummyPlayer.m_146926_(0.0f);
            dummyPlayer.m_146922_(0.0f);
            dummyPlayer.f_19860_ = 0.0f;
            dummyPlayer.f_19859_ = 0.0f;
            dummyPlayer.f_20883_ = 0.0f;
            dummyPlayer.f_20884_ = 0.0f;
            dummyPlayer.f_20885_ = 0.0f;
            dummyPlayer.f_20886_ = 0.0f;

            // Mirror equipment
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot != null) {
                    dummyPlayer.m_8061_(slot, player.m_6844_(slot));
                }
            }
        } catch (Exception ignored) {
        }

        return dummyPlayer;
    }

    // --- Custom Widget Classes ---

    private static class CustomButton extends Button {
        /**
         * isTab marks sidebar and list entries. isActive matters only together with isTab and
         * gives the selected look: a tinted fill, an energy-coloured border and text, and a
         * 2-pixel strip on the left edge.
         */
        private final boolean isTab;
        private final boolean isActive;

        public CustomButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
            // Plain buttons are neither tabs nor active, so they change look only on hover.
            this(x, y, width, height, message, onPress, false, false);
        }

        public CustomButton(int x, int y, int width, int height, Component message, Button.OnPress onPress, boolean isTab, boolean isActive) {
            super(new Builder(message, onPress).m_252987_(x, y, width, height));
            this.isTab = isTab;
            this.isActive = isActive;
        }

        /**
         * Draws the button with flat fills. Hover takes priority over the active fill, and both
         * keep the energy colour's RGB with a new alpha: 0x25 on hover and 0x15 when active.
         * Example: 0xFF6C1C8C becomes 0x256C1C8C on hover. The border and text switch to the
         * energy colour in either state.
         */
        @Override
        protected void m_87963_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            // Nothing is drawn while f_93624_ is false.
            if (!this.f_93624_) return;

            Minecraft mc = Minecraft.m_91087_();

            boolean hovered = this.m_198029_();

            int energyCol = getPlayerCursedEnergyColor();
            int bgCol = 0xAA08060F; // default semi-transparent

            if (hovered) {
                bgCol = (energyCol & 0x00FFFFFF) | 0x25000000; // slightly stronger on hover
            } else if (isTab && isActive) {
                bgCol = (energyCol & 0x00FFFFFF) | 0x15000000;
            }

            // Fill background
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bgCol);

            // Border highlight on hover or active
            int borderCol = 0x33888888; // gray
            if (hovered || (isTab && isActive)) {
                borderCol = energyCol; // Bright cursed energy color border
            }

            // Draw 1px border
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + 1, borderCol); // top
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_() + this.f_93619_ - 1, this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, borderCol); // bottom
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.f_93619_, borderCol); // left
            guiGraphics.m_280509_(this.m_252754_() + this.f_93618_ - 1, this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, borderCol); // right

            // Glow on the left edge of the active tab (modern sidebar selection)
            if (isTab && isActive) {
                guiGraphics.m_280509_(this.m_252754_() + 1, this.m_252907_() + 2, this.m_252754_() + 3, this.m_252907_() + this.f_93619_ - 2, energyCol);
            }

            // Draw button centered text
            int textCol = 0xFFBBBBBB;
            if (hovered || (isTab && isActive)) {
                textCol = energyCol; // cursed energy color text
            }
            // Text is centred for an 8-pixel line, so an 18-high button puts it 5 pixels down: (18
            // - 8) / 2 = 5.
            guiGraphics.m_280653_(mc.f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, textCol);
        }
    }

    /**
     * Button with an empty label that draws a gear from small rectangles around its centre. The
     * gear is gray normally and takes the energy colour on hover.
     */
    private static class GearButton extends Button {
        public GearButton(int x, int y, int width, int height, Button.OnPress onPress) {
            super(new Builder(Component.m_237113_(""), onPress).m_252987_(x, y, width, height));
        }

        @Override
        protected void m_87963_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            if (!this.f_93624_) return;

            boolean hovered = this.m_198029_();
            int energyCol = getPlayerCursedEnergyColor();
            int color = hovered ? energyCol : 0xFF888888;
            // Centre of the 12 by 12 button. The teeth reach 5 pixels out on each side, so the cog
            // spans 10 pixels and fits inside the button.
            int cx = this.m_252754_() + this.f_93618_ / 2;
            int cy = this.m_252907_() + this.f_93619_ / 2;

            // Draw a custom pixel gear cog!
            // Body
            guiGraphics.m_280509_(cx - 3, cy - 3, cx + 3, cy + 3, color);
            // Gears (teeth)
            guiGraphics.m_280509_(cx - 1, cy - 5, cx + 1, cy - 3, color); // top
            guiGraphics.m_280509_(cx - 1, cy + 3, cx + 1, cy + 5, color); // bottom
            guiGraphics.m_280509_(cx - 5, cy - 1, cx - 3, cy + 1, color); // left
            guiGraphics.m_280509_(cx + 3, cy - 1, cx + 5, cy + 1, color); // right
            guiGraphics.m_280509_(cx - 4, cy - 4, cx - 2, cy - 2, color); // top-left
            guiGraphics.m_280509_(cx + 2, cy - 4, cx + 4, cy - 2, color); // top-right
            guiGraphics.m_280509_(cx - 4, cy + 2, cx - 2, cy + 4, color); // bottom-left
            guiGraphics.m_280509_(cx + 2, cy + 2, cx + 4, cy + 4, color); // bottom-right
            // Inner hole
            guiGraphics.m_280509_(cx - 1, cy - 1, cx + 1, cy + 1, 0xFF1E1E1E);
        }
    }
}
