package dev.rendatro.net;

import dev.rendatro.RendaTro;
import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.Trick;
import dev.rendatro.server.ServerFallStates;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * C2S request to change the player's pose, and optionally try a trick.
 * The server applies the request to its own state, then echoes that state
 * to trackers.
 *
 * <p>{@code trickId} is {@code -1} when no trick is requested.
 */
public final class ServerboundPosePacket implements class_8710 {

    public static final class_8710.class_9154<ServerboundPosePacket> TYPE = new class_8710.class_9154<>(RendaTro.id("set_pose"));

    public static final class_9139<class_2540, ServerboundPosePacket> CODEC =
            class_9139.method_56437(ServerboundPosePacket::encode, ServerboundPosePacket::new);

    private static final byte NO_TRICK = -1;

    private final byte poseId;
    private final boolean engaged;
    private final byte trickId;

    public ServerboundPosePacket(FallPose pose, boolean engaged, Trick trick) {
        this.poseId = (byte) pose.getId();
        this.engaged = engaged;
        this.trickId = trick == null ? NO_TRICK : (byte) trick.getId();
    }

    public ServerboundPosePacket(class_2540 buf) {
        this.poseId = buf.readByte();
        this.engaged = buf.readBoolean();
        this.trickId = buf.readByte();
    }

    public void encode(class_2540 buf) {
        buf.method_52997(poseId);
        buf.method_52964(engaged);
        buf.method_52997(trickId);
    }

    /** Applies the requested pose and trick on the server, then re-broadcasts the state. */
    public void handle(class_3222 player) {
        FallState state = ServerFallStates.get(player);
        state.setPose(FallPose.byId(poseId), FallTuning.get());

        if (trickId != NO_TRICK) {
            state.startTrick(Trick.byId(trickId));
        }
        ServerFallStates.broadcast(player);
    }

    @Override
    public class_8710.class_9154<ServerboundPosePacket> method_56479() {
        return TYPE;
    }
}
