/* Stand-in for Fabric API's ParticleFactoryRegistry: keeps a provider factory per particle type; the particle engine builds them on reload. */
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_5819;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, class_707<T> provider) {
        PendingParticleFactory<T> factory = sprites -> provider;
        factories.put(type, factory);
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        factories.put(type, factory);
    }

    /** Host side: one provider per registered type, each handed the sprites its particle definition lists. */
    public Map<class_2396<?>, class_707<?>> createProviders() {
        Map<class_2396<?>, class_707<?>> out = new LinkedHashMap<>();
        // Sprites are read from particle JSON on the class path each time this runs, whereas the
        // game reads particle definitions from resource packs on reload.
        factories.forEach((type, factory) -> out.put(type, factory.create(new Sprites(loadSprites(class_7923.field_41180.method_10221(type))))));
        return out;
    }

    /** Reads assets/<ns>/particles/<path>.json from the class path: its "textures" become the sprites. */
    private static List<class_1058> loadSprites(class_2960 typeId) {
        List<class_1058> sprites = new ArrayList<>();
        if (typeId == null) return sprites;
        String[] id = typeId.toString().split(":", 2);
        String path = "assets/" + id[0] + "/particles/" + id[1] + ".json";
        try (InputStream in = ParticleFactoryRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return sprites;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement t : json.getAsJsonArray("textures")) {
                String[] tex = t.getAsString().split(":", 2);
                sprites.add(new class_1058(tex.length == 2 ? class_2960.method_60655(tex[0], tex[1]) : class_2960.method_60655("minecraft", tex[0])));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad particle definition " + path, e);
        }
        return sprites;
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 sprites);
    }

    private record Sprites(List<class_1058> list) implements class_4002 {
        @Override
        public class_1058 method_18138(int age, int lifetime) {
            // An empty list gives null here and a lifetime of 0 is raised to 1, while the game's
            // own sprite set guards neither case.
            return list.isEmpty() ? null : list.get(age * (list.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public class_1058 method_18139(class_5819 random) {
            return list.isEmpty() ? null : list.get(random.method_43048(list.size()));
        }
    }
}
