/*
 * Round-trips each play packet through the codec that Fabric's PayloadTypeRegistry holds for its
 * id, then checks the fields that come back. roundTrip encodes into a buffer, decodes from a copy
 * of those bytes, requires every byte to be read, and re-encodes the result to require identical
 * bytes; s2c runs it against the clientbound registry. IntegratedGame.start runs once, before all
 * tests.
 */
package dev.rendatro.net;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import dev.rendatro.core.FallPose;
import dev.rendatro.core.Trick;
import dev.rendatro.registry.FPItems;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PacketCodecTest {
    @BeforeAll
    static void start() {
        IntegratedGame.start();
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T roundTrip(PayloadTypeRegistry<class_2540> registry, T packet) {
        // The payload's type id from method_56479() picks the codec; the cast to a codec over any
        // payload is the unchecked one the annotation covers.
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) registry.get(packet.method_56479().id());
        class_2540 buf = new class_2540();
        codec.encode(buf, packet);
        class_2540 read = new class_2540(buf.toByteArray());
        T back = (T) codec.decode(read);
        // A leftover byte would mean the decoder reads less than the encoder wrote.
        assertEquals(0, read.readableBytes(), "every byte read");
        class_2540 again = new class_2540();
        codec.encode(again, back);
        // Matching bytes on re-encode catch a field the codec drops or alters, even where no
        // assert checks it.
        assertArrayEquals(buf.toByteArray(), again.toByteArray());
        return back;
    }

    private static <T extends class_8710> T s2c(T packet) {
        return roundTrip(PayloadTypeRegistry.playS2C(), packet);
    }

    @Test
    void clientboundPacketsSurviveTheirCodecs() {
        ClientboundPosePacket pose = s2c(new ClientboundPosePacket(300, FallPose.DIVING, true, false, true, Trick.BLENDER, 17));
        assertEquals(300, pose.entityId);
        assertEquals(FallPose.DIVING, pose.pose);
        assertTrue(pose.engaged && !pose.canopy && pose.canopyOpening);
        assertEquals(Trick.BLENDER, pose.trick);
        assertEquals(17, pose.trickTicksLeft);
        // A null trick comes back with trickTicksLeft 0, not the 9 passed in.
        ClientboundPosePacket plain = s2c(new ClientboundPosePacket(2, FallPose.SPREADING, false, true, false, null, 9));
        assertNull(plain.trick);
        assertEquals(0, plain.trickTicksLeft);
        assertTrue(plain.canopy && !plain.engaged && !plain.canopyOpening);

        class_1799 chute = new class_1799(FPItems.RESERVE_PARACHUTE.get());
        chute.method_7974(11);
        ClientboundGearPacket gear = s2c(new ClientboundGearPacket(7, chute));
        assertEquals(7, gear.entityId);
        assertSame(FPItems.RESERVE_PARACHUTE.get(), gear.parachute.method_7909());
        assertEquals(11, gear.parachute.method_7919());
        assertTrue(s2c(new ClientboundGearPacket(7, class_1799.field_8037)).parachute.method_7960());

        // 70000 is over 65535, so an entity id cut to two bytes would not come back equal.
        ClientboundCanopyEventPacket event = s2c(new ClientboundCanopyEventPacket(70000, ClientboundCanopyEventPacket.NO_CHUTE));
        assertEquals(70000, event.entityId);
        assertEquals(ClientboundCanopyEventPacket.NO_CHUTE, event.event);

        assertEquals(FPConfig.serverText(), s2c(new ClientboundConfigPacket()).toml);
    }

    @Test
    void serverboundPacketsSurviveTheirCodecs() {
        PayloadTypeRegistry<class_2540> c2s = PayloadTypeRegistry.playC2S();
        roundTrip(c2s, new ServerboundPosePacket(FallPose.SPREADING, true, Trick.CORK_LEFT));
        roundTrip(c2s, new ServerboundPosePacket(FallPose.REGULAR, false, null));
        roundTrip(c2s, new ServerboundCanopyPacket(ServerboundCanopyPacket.CUT_AWAY));
        roundTrip(c2s, new ServerboundOpenGearPacket());
        class_2540 buf = new class_2540();
        // encode alone writes three bytes here: 2 and 1 for DIVING and true, then the trick's
        // getId() as one byte.
        new ServerboundPosePacket(FallPose.DIVING, true, Trick.BACK_FLIP).encode(buf);
        assertArrayEquals(new byte[] {2, 1, (byte) Trick.BACK_FLIP.getId()}, buf.toByteArray());
    }
}
