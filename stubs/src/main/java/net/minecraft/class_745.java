/* Stand-in for Minecraft's RemotePlayer (intermediary class_745): another player on the client, placed by the server. */
package net.minecraft;

import java.util.UUID;

public class class_745 extends class_742 {
    public class_745(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    protected void travel() {
    }
}
