/* Stand-in for Fabric API's ScreenEvents: after-init for every screen, and a before-render event per screen instance. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            ls -> (client, screen, w, h) -> { for (AfterInit l : ls) l.afterInit(client, screen, w, h); });

    private ScreenEvents() {}

    /** The screen's own before-render event; listeners are dropped when the screen is initialised again. */
    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return screen.beforeRenderEvent;
    }

    public static Event<BeforeRender> newBeforeRender() {
        return EventFactory.createArrayBacked(BeforeRender.class,
                ls -> (screen, graphics, x, y, delta) -> { for (BeforeRender l : ls) l.beforeRender(screen, graphics, x, y, delta); });
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
