/* Stand-in for Minecraft's ServerLevel (intermediary class_3218): the server's level; players start tracking what is added. */
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final String name;

    public class_3218(MinecraftServer server, String name, int groundTop) {
        super(false, groundTop);
        this.server = server;
        this.name = name;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public String name() {
        return name;
    }

    /** Every player here starts tracking a new entity; a new player also starts tracking everything here. */
    @Override
    protected void onEntityAdded(class_1297 entity) {
        for (class_1297 other : entities()) {
            if (other == entity) continue;
            if (other instanceof class_3222 viewer) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, viewer);
            if (entity instanceof class_3222 viewer) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(other, viewer);
        }
    }

    /** Sent to the clients of the players here, except the one given (its client plays it itself). */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        for (class_1657 p : method_18456()) {
            if (p != except && p instanceof class_3222 sp && sp.client != null) {
                sp.client.clientLevel().method_8486(x, y, z, sound, source, volume, pitch, false);
            }
        }
    }

    @Override
    public String toString() {
        return "ServerLevel[" + name + "]";
    }
}
