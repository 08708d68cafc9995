/* Stand-in for Minecraft's TextureAtlasSprite (intermediary class_1058): a named sprite; with no atlas it spans its whole texture. */
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }
}
