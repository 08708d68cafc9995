/*
 * Payload that asks the server to open the gear menu. TYPE names it under the open_gear id. CODEC
 * writes nothing and rebuilds the packet through the buffer constructor. handle opens
 * GearMenu.provider() for the player passed in.
 */
package dev.rendatro.net;

import dev.rendatro.RendaTro;
import dev.rendatro.gear.GearMenu;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client -> server: asks to open the gear menu for the player who sent the packet. Carries no data.
 */
public final class ServerboundOpenGearPacket implements class_8710 {
    public static final class_8710.class_9154<ServerboundOpenGearPacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("open_gear"));

    /**
     * The decoder is the class_2540 constructor, which reads nothing, matching the empty encode.
     */
    public static final class_9139<class_2540, ServerboundOpenGearPacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ServerboundOpenGearPacket::new);

    public ServerboundOpenGearPacket() {
    }

    public ServerboundOpenGearPacket(class_2540 buf) {
    }

    public void encode(class_2540 buf) {
    }

    /**
     * The player comes from the caller; the packet itself names no one.
     */
    public void handle(class_3222 sender) {
        sender.method_17355(GearMenu.provider());
    }

    @Override
    public class_8710.class_9154<ServerboundOpenGearPacket> method_56479() {
        return TYPE;
    }
}
