/* Stand-in for Fabric API's PayloadTypeRegistry: the codec of every payload type, one registry per direction. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Only the play registries are here; Fabric API also has configuration-phase ones.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry<class_2540> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Fabric API's register returns the payload type paired with its codec; this one returns
     * nothing.
     */
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.containsKey(type.id())) {
            throw new IllegalArgumentException("Packet type " + type.id() + " is already registered in " + name);
        }
        codecs.put(type.id(), codec);
    }

    /** The codec registered for this payload id, or null. */
    public class_9139<? super B, ? extends class_8710> get(class_2960 id) {
        return codecs.get(id);
    }
}
