/*
 * Sends a single action byte from client to server, where handle applies it to the sending player
 * through ParachuteLogic. The player comes from the connection, not from the packet contents, so a
 * client can only act on itself.
 */
package dev.rendatro.net;

import dev.rendatro.RendaTro;
import dev.rendatro.parachute.ParachuteLogic;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client -> server: a canopy control action, applied to the player who sent the packet.
 */
public final class ServerboundCanopyPacket implements class_8710 {
    public static final class_8710.class_9154<ServerboundCanopyPacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("canopy"));

    public static final class_9139<class_2540, ServerboundCanopyPacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ServerboundCanopyPacket::new);

    public static final byte DEPLOY = 0;
    public static final byte CUT_AWAY = 1;

    private final byte action;

    public ServerboundCanopyPacket(byte action) {
        this.action = action;
    }

    public ServerboundCanopyPacket(class_2540 buf) {
        this.action = buf.readByte();
    }

    public void encode(class_2540 buf) {
        buf.method_52997(action);
    }

    public void handle(class_3222 sender) {
        // Only DEPLOY triggers tryDeploy; CUT_AWAY and any other byte value go to cutAway.
        if (action == DEPLOY) {
            ParachuteLogic.tryDeploy(sender);
        } else {
            ParachuteLogic.cutAway(sender);
        }
    }

    @Override
    public class_8710.class_9154<ServerboundCanopyPacket> method_56479() {
        return TYPE;
    }
}
