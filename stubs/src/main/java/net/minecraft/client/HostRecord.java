/*
 * Part of the host stand-in (not a Minecraft class): what the stand-in client drew, played, spawned and
 * showed, in order, so a run can print what a player would see and hear and a test can read it.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public final class HostRecord {
    /** Text drawn on screen or HUD (resolved strings). */
    public static final List<String> TEXT = new ArrayList<>();
    /** Sounds played: the sound id, e.g. "rendatro:canopy_open". */
    public static final List<String> SOUNDS = new ArrayList<>();
    /** Particles added: the particle type id. */
    public static final List<String> PARTICLES = new ArrayList<>();
    /** Chat and action-bar messages shown to the local player (resolved strings). */
    public static final List<String> MESSAGES = new ArrayList<>();
    /** Other drawing: textures blitted, fills, rendered model parts, items, as short descriptions. */
    public static final List<String> DRAWN = new ArrayList<>();

    private HostRecord() {}

    public static void clear() {
        TEXT.clear();
        SOUNDS.clear();
        PARTICLES.clear();
        MESSAGES.clear();
        DRAWN.clear();
    }
}
