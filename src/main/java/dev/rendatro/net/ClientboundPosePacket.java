/*
 * Packs an entity's fall state into a compact form. It writes a varint entity id, then a pose id
 * byte, then a flags byte holding the engaged, canopy and canopy-opening bits. Next comes a trick
 * id byte, with -1 for none, and finally the trick's remaining ticks, which are written only when
 * a trick is present. Reader and writer must keep this exact order, because the ticks field is
 * optional.
 */
package dev.rendatro.net;

import dev.rendatro.RendaTro;
import dev.rendatro.core.FallPose;
import dev.rendatro.core.Trick;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Server -> client: relays another (or your own) player's fall state for rendering. */
public final class ClientboundPosePacket implements class_8710 {
    public static final class_8710.class_9154<ClientboundPosePacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("pose"));

    public static final class_9139<class_2540, ClientboundPosePacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ClientboundPosePacket::new);

    /**
     * These are bits 0, 1 and 2 of the flags byte; for example, engaged plus canopy opening gives
     * 1 | 4 = 5.
     */
    private static final int FLAG_ENGAGED = 1;
    private static final int FLAG_CANOPY = 1 << 1;
    private static final int FLAG_CANOPY_OPENING = 1 << 2;
    private static final byte NO_TRICK = -1;

    public final int entityId;
    public final FallPose pose;
    public final boolean engaged;
    public final boolean canopy;
    public final boolean canopyOpening;
    public final Trick trick;
    public final int trickTicksLeft;

    public ClientboundPosePacket(int entityId, FallPose pose, boolean engaged,
            boolean canopy, boolean canopyOpening, Trick trick, int trickTicksLeft) {
        this.entityId = entityId;
        this.pose = pose;
        this.engaged = engaged;
        this.canopy = canopy;
        this.canopyOpening = canopyOpening;
        this.trick = trick;
        this.trickTicksLeft = trickTicksLeft;
    }

    public ClientboundPosePacket(class_2540 buf) {
        this.entityId = buf.method_10816();
        this.pose = FallPose.byId(buf.readByte());
        int flags = buf.readByte();
        this.engaged = (flags & FLAG_ENGAGED) != 0;
        this.canopy = (flags & FLAG_CANOPY) != 0;
        this.canopyOpening = (flags & FLAG_CANOPY_OPENING) != 0;
        byte trickId = buf.readByte();
        this.trick = trickId == NO_TRICK ? null : Trick.byId(trickId);
        // With no trick, nothing more is read and the remaining ticks are always 0, whatever value
        // the sender held.
        this.trickTicksLeft = this.trick == null ? 0 : buf.method_10816();
    }

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_52997(pose.getId());
        int flags = 0;
        if (engaged) flags |= FLAG_ENGAGED;
        if (canopy) flags |= FLAG_CANOPY;
        if (canopyOpening) flags |= FLAG_CANOPY_OPENING;
        buf.method_52997(flags);
        // Trick ids are cast to a byte, so they must fit a signed byte and must not equal -1,
        // which the reader treats as no trick.
        buf.method_52997(trick == null ? NO_TRICK : (byte) trick.getId());
        if (trick != null) {
            buf.method_10804(trickTicksLeft);
        }
    }

    @Override
    public class_8710.class_9154<ClientboundPosePacket> method_56479() {
        return TYPE;
    }
}
