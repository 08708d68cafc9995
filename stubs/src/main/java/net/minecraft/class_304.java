/* Stand-in for Minecraft's KeyMapping (intermediary class_304): a named key binding with held state and queued clicks. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    /** Every key mapping by name (a newer one replaces an older of the same name); key presses go through these. */
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 key;
    private boolean down;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.defaultKey = type.method_1447(keyCode);
        this.key = defaultKey;
        ALL.put(name, this);
    }

    /** Whether no key is bound. */
    public boolean method_1415() {
        return key.method_1444() == -1;
    }

    /** Whether the bound key is held. */
    public boolean method_1434() {
        return down;
    }

    /** Takes one queued press; false when none is left. */
    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return key.method_1444();
    }

    public void setKey(int keyCode) {
        key = key.getType().method_1447(keyCode);
    }

    /** Key went down: every mapping bound to it becomes held and queues one click. */
    public static void press(int keyCode) {
        if (keyCode == -1) return;
        for (class_304 k : ALL.values()) {
            if (k.key.method_1444() == keyCode) {
                k.down = true;
                k.clickCount++;
            }
        }
    }

    /** Key went up: every mapping bound to it is released. */
    public static void release(int keyCode) {
        for (class_304 k : ALL.values()) {
            if (k.key.method_1444() == keyCode) k.down = false;
        }
    }

    /** Releases every mapping and drops queued clicks (done when a screen opens). */
    public static void releaseAll() {
        for (class_304 k : ALL.values()) {
            k.down = false;
            k.clickCount = 0;
        }
    }
}
