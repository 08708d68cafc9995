package dev.rendatro.client;

import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.Trick;
import dev.rendatro.core.anim.CanopyMotion;
import dev.rendatro.core.anim.PoseAnimator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Client-side fall state, animator and gear for each player entity, keyed by entity id.
 * Entries are created lazily on first access.
 */
public final class ClientFallStates {
    /**
     * Per-player client-side bundle. {@code absentPasses} counts eviction passes during which the entity
     * was absent from the level; it is reset whenever the entry is used.
     */
    public static final class Entry {
        public final FallState state = new FallState();
        public final PoseAnimator animator;
        /** Last parachute item synced by {@code ClientboundGearPacket}, or empty if none. */
        public class_1799 parachute = class_1799.field_8037;
        /** Canopy sway state, ticked by {@link ClientAnimationDriver}. */
        public final CanopyMotion canopy = new CanopyMotion();
        public int absentPasses;

        Entry(int entityId) {
            this.animator = new PoseAnimator(entityId * 31 + 7);
        }
    }

    private static final Map<Integer, Entry> ENTRIES = new HashMap<>();

    private ClientFallStates() {
    }

    public static Entry get(int entityId) {
        return ENTRIES.computeIfAbsent(entityId, Entry::new);
    }

    public static Entry get(class_1657 player) {
        return get(player.method_5628());
    }

    public static Entry peek(int entityId) {
        return ENTRIES.get(entityId);
    }

    /**
     * Applies a pose update received for a remote player, creating its entry if needed.
     */
    public static void applyRemotePose(int entityId, FallPose pose, boolean engaged, boolean canopy,
                                       boolean canopyOpening, Trick trick, int trickTicksLeft,
                                       FallTuning tuning) {
        Entry entry = get(entityId);
        entry.absentPasses = 0;
        entry.state.setPose(pose, tuning);
        entry.state.setCanopy(canopy, canopyOpening ? tuning.parachuteDeployTicks : 0);
        entry.state.setRemoteEngaged(engaged);
        // Start a newly synced trick, or clear one the server no longer reports.
        if (trick != null && entry.state.activeTrick() != trick) {
            entry.state.setTrick(trick, trickTicksLeft);
        } else if (trick == null && entry.state.activeTrick() != null) {
            entry.state.setTrick(null, 0);
        }
    }

    public static void setParachute(int entityId, class_1799 stack) {
        get(entityId).parachute = stack;
    }

    /**
     * Drops entries whose entity has been absent from {@code level} for more than a few passes.
     */
    public static void evictStale(class_1937 level) {
        for (Iterator<Map.Entry<Integer, Entry>> it = ENTRIES.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Entry> entry = it.next();
            if (level.method_8469(entry.getKey()) == null && ++entry.getValue().absentPasses > 3) {
                it.remove();
            }
        }
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
