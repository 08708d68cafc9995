/*
 * Serializes one entity's parachute slot as varints: the entity id, then either -1 for an empty
 * slot, or the item's numeric registry id followed by its damage. Only the item and its damage
 * make the trip; any other stack data is rebuilt as defaults on the receiving side.
 */
package dev.rendatro.net;

import dev.rendatro.RendaTro;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server -> client: sets what a player wears in the parachute gear slot, for the given entity id.
 */
public final class ClientboundGearPacket implements class_8710 {
    public static final class_8710.class_9154<ClientboundGearPacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("gear"));

    public static final class_9139<class_2540, ClientboundGearPacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ClientboundGearPacket::new);

    /**
     * Registry raw ids are non-negative, so -1 cannot clash with a real item and marks the empty
     * slot.
     */
    private static final int NO_ITEM = -1;

    public final int entityId;
    public final class_1799 parachute;

    public ClientboundGearPacket(int entityId, class_1799 parachute) {
        this.entityId = entityId;
        this.parachute = parachute;
    }

    public ClientboundGearPacket(class_2540 buf) {
        this.entityId = buf.method_10816();
        int itemId = buf.method_10816();
        if (itemId == NO_ITEM) {
            this.parachute = class_1799.field_8037;
        } else {
            // Numeric ids must match between the two sides' item registries for this lookup to
            // find the same item.
            class_1792 item = class_7923.field_41178.method_10200(itemId);
            class_1799 stack = new class_1799(item);
            stack.method_7974(buf.method_10816());
            this.parachute = stack;
        }
    }

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        if (parachute.method_7960()) {
            buf.method_10804(NO_ITEM);
            // Returning early means an empty slot writes only two varints, which matches the
            // reader's NO_ITEM branch.
            return;
        }
        buf.method_10804(class_7923.field_41178.method_10206(parachute.method_7909()));
        buf.method_10804(parachute.method_7919());
    }

    @Override
    public class_8710.class_9154<ClientboundGearPacket> method_56479() {
        return TYPE;
    }
}
