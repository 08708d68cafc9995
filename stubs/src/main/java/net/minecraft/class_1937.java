/* Stand-in for Minecraft's Level (intermediary class_1937): a flat world (stone up to a ground y, placed blocks */
/* over it) and its entities by id; class_3218 (server) and class_638 (client) extend it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    public final boolean field_9236;
    private final int groundTop;
    private final class_1928 gameRules = new class_1928();
    /** Placed blocks by packed position; everything else is stone at or below groundTop, air above. */
    protected final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    protected class_1937(boolean clientSide, int groundTop) {
        this.field_9236 = clientSide;
        this.groundTop = groundTop;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public int groundTop() {
        return groundTop;
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    // ---- blocks
    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 placed = blocks.get(pos.asLong());
        if (placed != null) return placed;
        int y = pos.method_10264();
        return (y <= groundTop && y >= method_31607() ? class_2246.STONE : class_2246.field_10124).method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        blocks.put(pos.asLong(), state);
        return true;
    }

    /** Y just above the highest block of the column that the heightmap type counts, or the world bottom. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339(x, 0, z);
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (type.counts(method_8320(pos.method_33098(y)))) return y + 1;
        }
        return method_31607();
    }

    // ---- entities
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public boolean method_8649(class_1297 entity) {
        entity.setLevel(this);
        entities.put(entity.method_5628(), entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(class_1297 entity) {
    }

    /** Called by class_1297 when it is removed. */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().method_994(box)) out.add(type.cast(e));
        }
        return out;
    }

    public List<class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e instanceof class_1657 p) out.add(p);
        }
        return out;
    }

    /** One tick of every entity: old position kept, tick count raised, then the entity's own tick. */
    public void tickEntities() {
        for (class_1297 e : entities()) {
            if (e.method_31481() || e.method_37908() != this) continue;
            e.setOldPosAndRot();
            e.field_6012++;
            e.method_5773();
        }
    }

    // ---- effects
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
    }
}
