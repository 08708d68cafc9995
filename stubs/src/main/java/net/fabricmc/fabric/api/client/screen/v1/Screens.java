/* Stand-in for Fabric API's Screens: access to a screen's widget list. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {}

    /** The screen's live widget list: widgets added here are drawn and clicked like the screen's own. */
    public static List<class_339> getButtons(class_437 screen) {
        return screen.widgets();
    }
}
