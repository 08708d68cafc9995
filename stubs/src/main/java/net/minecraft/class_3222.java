/* Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server; moves itself unless */
/* a client drives it (then positions come from the client and fall damage is checked from them). */
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Host hook: a menu was opened on the server for this player (the client side opens its screen). */
    public static BiConsumer<class_3222, class_3908> menuOpened = (player, menu) -> {};
    public final MinecraftServer server;
    /** The client's local player when a client is connected for this player, else null. */
    public class_746 client;

    public class_3222(MinecraftServer server, class_3218 level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        if (client != null) client.method_7353(message, actionBar);
    }

    @Override
    public OptionalInt method_17355(class_3908 provider) {
        OptionalInt id = super.method_17355(provider);
        if (id.isPresent()) menuOpened.accept(this, provider);
        return id;
    }

    @Override
    protected void travel() {
        if (client == null) super.travel();
    }

    /** A movement update from the client: position, rotation, velocity and onGround; fall damage as on the server. */
    public void acceptClientMove(double x, double y, double z, float yRot, float xRot, class_243 velocity, boolean onGround, boolean shift) {
        double dy = y - method_23318();
        method_5814(x, y, z);
        method_36456(yRot);
        method_36457(xRot);
        method_18799(velocity);
        method_24830(onGround);
        method_5660(shift);
        checkFallDamage(dy, onGround);
    }

    /** Copies what survives respawn from the old player entity (everything on return from the End; inventory with keepInventory). */
    public void method_14203(class_3222 old, boolean alive) {
        method_31549().copyFrom(old.method_31549());
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389)) {
            method_31548().method_7377(old.method_31548());
        }
        if (alive) {
            method_6033(old.method_6032());
        }
    }
}
