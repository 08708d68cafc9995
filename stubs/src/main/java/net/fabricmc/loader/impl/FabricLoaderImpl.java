/* Stand-in for Fabric Loader's implementation (Knot): finds every fabric.mod.json on the class path, answers
   FabricLoader, and start() runs the "main", then "client" entrypoints and hands "modmenu" and
   "jei_mod_plugin" to the Mod Menu and JEI stand-ins. MixinAgent applies the mixin configs. */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.JeiRuntime;
import mezz.jei.api.IModPlugin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    /** Beside every fabric.mod.json, a jar may list more descriptors (one resource name a line) in this file. */
    public static final String MOD_LIST = "META-INF/fabric-mods.txt";

    /** A mod found on the class path: its id, name and descriptor. */
    public record Mod(String id, String name, JsonObject json) {}

    private final Map<String, Object> instances = new HashMap<>();
    private List<Mod> mods;
    private boolean started;
    private RuntimeException failure;

    private FabricLoaderImpl() {}

    /** Applies nothing itself (the agent did); checks the mixins, then runs the entrypoints once per JVM. */
    public static synchronized void start() {
        if (INSTANCE.failure != null) throw INSTANCE.failure;
        if (INSTANCE.started) return;
        INSTANCE.started = true;
        try {
            MixinAgent.loadTargets();
            for (ModInitializer init : INSTANCE.getEntrypoints("main", ModInitializer.class)) init.onInitialize();
            for (ClientModInitializer init : INSTANCE.getEntrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
            for (Mod mod : INSTANCE.getMods()) {
                for (String name : entries(mod, "modmenu")) ModMenu.register(mod.id(), (ModMenuApi) INSTANCE.instance(name));
            }
            for (IModPlugin plugin : INSTANCE.getEntrypoints("jei_mod_plugin", IModPlugin.class)) JeiRuntime.register(plugin);
            MixinAgent.checkFailures();
        } catch (RuntimeException | Error e) {
            INSTANCE.failure = e instanceof RuntimeException r ? r : new IllegalStateException("Loader start failed", e);
            throw INSTANCE.failure;
        }
    }

    public synchronized List<Mod> getMods() {
        if (mods == null) mods = discover(FabricLoaderImpl.class.getClassLoader());
        return mods;
    }

    /** Every fabric.mod.json on the class path plus those named in META-INF/fabric-mods.txt; first wins per id. */
    static List<Mod> discover(ClassLoader loader) {
        try {
            List<URL> urls = Collections.list(loader.getResources("fabric.mod.json"));
            for (URL list : Collections.list(loader.getResources(MOD_LIST))) {
                for (String line : read(list).split("\\R")) {
                    if (!line.isBlank()) urls.addAll(Collections.list(loader.getResources(line.trim())));
                }
            }
            Map<String, Mod> found = new LinkedHashMap<>();
            for (URL url : urls) {
                JsonObject json = JsonParser.parseString(read(url)).getAsJsonObject();
                String id = json.get("id").getAsString();
                found.putIfAbsent(id, new Mod(id, json.has("name") ? json.get("name").getAsString() : id, json));
            }
            return List.copyOf(found.values());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mixin configs of the mods (config -> mod id), skipping those marked for the dedicated server only. */
    static Map<String, String> mixinConfigs(List<Mod> mods) {
        Map<String, String> configs = new LinkedHashMap<>();
        for (Mod mod : mods) {
            if (!mod.json().has("mixins")) continue;
            for (JsonElement e : mod.json().getAsJsonArray("mixins")) {
                if (e.isJsonPrimitive()) {
                    configs.put(e.getAsString(), mod.id());
                } else if (!"server".equals(e.getAsJsonObject().has("environment") ? e.getAsJsonObject().get("environment").getAsString() : "*")) {
                    configs.put(e.getAsJsonObject().get("config").getAsString(), mod.id());
                }
            }
        }
        return configs;
    }

    private static List<String> entries(Mod mod, String key) {
        List<String> names = new ArrayList<>();
        JsonObject points = mod.json().getAsJsonObject("entrypoints");
        if (points == null || !points.has(key)) return names;
        for (JsonElement e : points.getAsJsonArray(key)) {
            names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
        return names;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** One instance per entrypoint class, shared between keys, as Fabric does. */
    private synchronized Object instance(String className) {
        return instances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name, true, FabricLoaderImpl.class.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        });
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : getMods()) {
            for (String name : entries(mod, key)) out.add(type.cast(instance(name)));
        }
        return out;
    }

    @Override
    public boolean isModLoaded(String id) {
        return getMods().stream().anyMatch(m -> m.id().equals(id));
    }

    /** The run folder: system property rendatro.run, default "run" under the working directory. */
    @Override
    public Path getGameDir() {
        return dir(Path.of(System.getProperty("rendatro.run", "run")).toAbsolutePath().normalize());
    }

    @Override
    public Path getConfigDir() {
        return dir(getGameDir().resolve("config"));
    }

    private static Path dir(Path path) {
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
