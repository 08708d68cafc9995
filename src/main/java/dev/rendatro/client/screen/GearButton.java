/*
 * Adds a square gear button to the player inventory screen that sends a ServerboundOpenGearPacket
 * through FPNetwork when pressed. register() hooks screen initialisation and acts only for
 * inventory screens while GearButtonLayout.enabled() holds. It builds the button at the panel
 * origin, read through ContainerScreenAccessor, plus the layout offsets. It also attaches a
 * before-render hook to that screen, which re-reads the origin and re-evaluates visibility every
 * frame. GearButtonLayout therefore decides both where the button sits and whether it shows, at
 * creation and on every later frame.
 */
package dev.rendatro.client.screen;

import dev.rendatro.mixin.client.ContainerScreenAccessor;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.net.ServerboundOpenGearPacket;
import dev.rendatro.registry.FPItems;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_490;
import net.minecraft.class_7919;

/**
 * The button that opens the {@link GearScreen}, added to the player inventory screen and docked to the
 * inventory panel's top-left corner.
 *
 * <p>The whole behaviour lives in {@link #register()}; the subclass exists to draw the parachute icon on top
 * of the button, while placement and visibility rules come from {@link GearButtonLayout}.</p>
 */
public final class GearButton extends class_4185 {

    private GearButton(int x, int y) {
        // The same translatable key is used for the button's message and for the tooltip set on
        // the next statement.
        super(x, y, GearButtonLayout.SIZE, GearButtonLayout.SIZE, class_2561.method_43471("container.rendatro.gear"),
                button -> FPNetwork.toServer(new ServerboundOpenGearPacket()), class_4185.field_40754);
        method_47400(class_7919.method_47407(class_2561.method_43471("container.rendatro.gear")));
    }

    /** Adds the button to every inventory screen as it initialises and keeps it docked while the screen is open. */
    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // The enabled check runs only here, so a screen initialised while the mode is HIDDEN
            // never receives a button, even if the mode changes while it stays open.
            if (!(screen instanceof class_490 inventory) || !GearButtonLayout.enabled()) {
                return;
            }
            // The accessor supplies the panel's left and top, which are the origin that every
            // layout offset is measured from.
            ContainerScreenAccessor panel = (ContainerScreenAccessor) inventory;
            GearButton button = new GearButton(GearButtonLayout.x(panel.rendatro$leftPos(), screen.field_22789),
                    GearButtonLayout.y(panel.rendatro$topPos(), screen.field_22790));
            // Visibility is set before the button is added, so the first frame already matches the
            // configured mode before the render hook runs.
            button.field_22764 = GearButtonLayout.visibleFor(client.field_1724);
            Screens.getButtons(screen).add(button);
            // The panel can move while the screen is open, so reposition (and re-evaluate visibility)
            // every frame
            ScreenEvents.beforeRender(screen).register((current, graphics, mouseX, mouseY, tickDelta) -> {
                boolean visible = GearButtonLayout.visibleFor(client.field_1724);
                int x = GearButtonLayout.x(panel.rendatro$leftPos(), current.field_22789);
                int y = GearButtonLayout.y(panel.rendatro$topPos(), current.field_22790);
                // The hook finds buttons by type instead of capturing the one created above, so
                // every GearButton in the screen's list gets the same position and visibility.
                for (class_339 widget : Screens.getButtons(current)) {
                    if (widget instanceof GearButton gear) {
                        gear.field_22764 = visible;
                        gear.method_48229(x, y);
                    }
                }
            });
        });
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(graphics, mouseX, mouseY, partialTick);
        // Parachute icon drawn over the button background
        class_1799 icon = new class_1799(FPItems.PARACHUTE.get());
        // The icon is drawn one pixel in from the button's corner, which centres a 16-pixel item
        // inside the 18-pixel square.
        graphics.method_51427(icon, method_46426() + 1, method_46427() + 1);
    }
}
