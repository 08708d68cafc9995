package dev.rendatro.net;

import dev.rendatro.RendaTro;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server -> client: plays the canopy's open / tear / cut-away effects for an entity on that client.
 * This only carries "what just happened"; the state decisions are made server-side.
 */
public final class ClientboundCanopyEventPacket implements class_8710 {
    public static final class_8710.class_9154<ClientboundCanopyEventPacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("canopy_event"));

    public static final class_9139<class_2540, ClientboundCanopyEventPacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ClientboundCanopyEventPacket::new);

    /** The canopy just opened. */
    public static final byte OPENED = 0;
    /** The canopy just tore. */
    public static final byte TORN = 1;
    /** The canopy was just cut away. */
    public static final byte CUT_AWAY = 2;
    /** The player had no parachute to deploy. */
    public static final byte NO_CHUTE = 3;

    public final int entityId;
    public final byte event;

    public ClientboundCanopyEventPacket(int entityId, byte event) {
        this.entityId = entityId;
        this.event = event;
    }

    public ClientboundCanopyEventPacket(class_2540 buf) {
        this.entityId = buf.method_10816();
        this.event = buf.readByte();
    }

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_52997(event);
    }

    @Override
    public class_8710.class_9154<ClientboundCanopyEventPacket> method_56479() {
        return TYPE;
    }
}
