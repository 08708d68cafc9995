/* Stand-in for Minecraft's AbstractClientPlayer (intermediary class_742): a player as the client sees it. */
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public class_638 clientLevel() {
        return (class_638) method_37908();
    }
}
