/*
 * Stand-in for Minecraft's client (intermediary class_310): the singleton holding player, level, options, screen,
 * HUD and sound; the host drives it with tick(), renderFrame(), key presses and mouse clicks.
 */
package net.minecraft;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.network.MemoryConnection;

public class class_310 {
    private static class_310 instance;

    /** Local player. */
    public class_746 field_1724;
    /** Client level. */
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    /** Open screen, or null. */
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    /** Game renderer. */
    public final class_757 field_1773 = new class_757();
    /** HUD. */
    public final class_329 field_1705 = new class_329(this);
    /** Particle engine. */
    public final class_702 field_1713 = new class_702();
    /** Game directory. */
    public final File field_1697;
    private final class_1144 soundManager = new class_1144();
    private final Set<Integer> heldKeys = new HashSet<>();
    private int width = 427;
    private int height = 240;
    private double mouseX;
    private double mouseY;
    private float partialTick;
    private boolean paused;

    public class_310(File gameDir) {
        this.field_1697 = gameDir;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Sound manager. */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** Delta tracker: the partial tick of the frame being rendered. */
    public class_9779 method_60646() {
        return runsNormally -> partialTick;
    }

    /** Paused: a pausing screen is open (single player). */
    public boolean method_1493() {
        return paused;
    }

    /** Set screen: the old one is removed, the new one initialised at the window size; held keys are let go. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.removed();
        field_1755 = screen;
        if (screen != null) {
            class_304.releaseAll();
            screen.init(this, width, height);
        }
    }

    /**
     * One client tick: packets from the server are handled, START event, screen, HUD, then (unless paused) the
     * level's entities with the local player, sounds and particles, END event.
     */
    public void tick() {
        MemoryConnection.drainClient();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        paused = field_1755 != null && field_1755.isPauseScreen();
        if (field_1755 != null) field_1755.tick();
        field_1705.tick();
        if (!paused) {
            if (field_1687 != null) field_1687.tickEntities();
            method_1483().tick();
            field_1713.method_3057();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the level (game renderer), the HUD with HudRenderCallback, then the open screen with its before-render hooks. */
    public class_332 renderFrame(float partialTick) {
        this.partialTick = partialTick;
        class_332 graphics = new class_332(width, height);
        if (field_1687 != null) {
            field_1773.method_3188(method_60646());
            field_1705.render(graphics, method_60646());
        }
        if (field_1755 != null) {
            class_437 screen = field_1755;
            ScreenEvents.beforeRender(screen).invoker().beforeRender(screen, graphics, (int) mouseX, (int) mouseY, partialTick);
            screen.method_25394(graphics, (int) mouseX, (int) mouseY, partialTick);
        }
        return graphics;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Key down: to the open screen if any, otherwise to the key mappings bound to it. */
    public void pressKey(int keyCode) {
        heldKeys.add(keyCode);
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.press(keyCode);
        }
    }

    public void releaseKey(int keyCode) {
        heldKeys.remove(keyCode);
        class_304.release(keyCode);
    }

    public boolean isKeyHeld(int keyCode) {
        return heldKeys.contains(keyCode);
    }

    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** Left click (press and release) at a GUI point on the open screen; true if something took the press. */
    public boolean click(double x, double y) {
        boolean taken = mousePress(x, y, 0);
        mouseRelease(x, y, 0);
        return taken;
    }

    public boolean mousePress(double x, double y, int button) {
        moveMouse(x, y);
        return field_1755 != null && field_1755.method_25402(x, y, button);
    }

    /** Moves the mouse with the left button held. */
    public boolean drag(double x, double y) {
        double dx = x - mouseX;
        double dy = y - mouseY;
        moveMouse(x, y);
        return field_1755 != null && field_1755.method_25403(x, y, 0, dx, dy);
    }

    public boolean mouseRelease(double x, double y, int button) {
        moveMouse(x, y);
        return field_1755 != null && field_1755.method_25406(x, y, button);
    }
}
