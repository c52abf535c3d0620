/*
 * Keeps every animator's settings in one static map, keyed by animator id, and mirrors it to a
 * pretty-printed JSON file in the Fabric config directory. load replaces the in-memory map from
 * disk, and each put rewrites the whole file at once. CurveAnimationEngine treats an id's presence
 * in this map as the sign that it controls that animator.
 */
package com.belderel.fmcurve;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
    /**
     * A LinkedHashMap keeps entries in file order, and put appends new ids at the end, so saves
     * preserve that order.
     */
    private static final Type TYPE = new TypeToken<LinkedHashMap<String, AnimatorConfig>>() {}.getType();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("fmcurve/animators.json");
    private static Map<String, AnimatorConfig> configs = new LinkedHashMap<>();

    private ConfigStore() {
    }

    /**
     * If the file is missing, the current map is written out (empty on first start) so the file
     * exists afterwards. If reading or parsing fails, the map is reset to empty, and the next put
     * then rewrites the file with only what is in memory.
     */
    public static void load() {
        try {
            Files.createDirectories(FILE.getParent());
            if (!Files.exists(FILE)) {
                save();
                return;
            }
            String json = Files.readString(FILE, StandardCharsets.UTF_8);
            Map<String, AnimatorConfig> loaded = GSON.fromJson(json, TYPE);
            // Gson returns null for empty file content, so an empty file loads as an empty map
            // rather than leaving configs null.
            configs = loaded == null ? new LinkedHashMap<>() : loaded;
        } catch (Exception e) {
            FmCurveClient.LOGGER.error("No se pudo leer {}", FILE, e);
            configs = new LinkedHashMap<>();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(configs), StandardCharsets.UTF_8);
        } catch (IOException e) {
            FmCurveClient.LOGGER.error("No se pudo guardar {}", FILE, e);
        }
    }

    /**
     * Returns null for ids that are not stored.
     */
    public static AnimatorConfig get(String animatorId) {
        return configs.get(animatorId);
    }

    public static boolean manages(String animatorId) {
        return configs.containsKey(animatorId);
    }

    /**
     * An entry with the same animatorId is replaced. The whole map is saved on every call, and a
     * failed write is only logged.
     */
    public static void put(AnimatorConfig config) {
        configs.put(config.animatorId, config);
        save();
    }

    public static Path file() {
        return FILE;
    }
}
