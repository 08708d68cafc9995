/* Stand-in for Minecraft's Gui, the HUD (intermediary class_329): shows action-bar and chat messages and runs the HUD render callback. */
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.HostRecord;

public class class_329 {
    private final class_310 client;
    private class_2561 overlayMessage;
    private int overlayTime;

    public class_329(class_310 client) {
        this.client = client;
    }

    /** Shows an action-bar message for three seconds. */
    public void method_1758(class_2561 message, boolean animate) {
        overlayMessage = message;
        overlayTime = 60;
        HostRecord.MESSAGES.add(message.getString());
    }

    /** Adds a chat line. */
    public void chat(class_2561 message) {
        HostRecord.MESSAGES.add(message.getString());
    }

    public void tick() {
        if (overlayTime > 0 && --overlayTime == 0) overlayMessage = null;
    }

    public void render(class_332 graphics, class_9779 deltaTracker) {
        if (overlayMessage != null && !client.field_1690.field_1842) {
            graphics.method_27534(client.field_1772, overlayMessage, graphics.method_51421() / 2, graphics.method_51443() - 68, 0xFFFFFF);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, deltaTracker);
    }
}
