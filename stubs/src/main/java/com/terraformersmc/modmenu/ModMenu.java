/* Stand-in for Mod Menu's mod list: keeps each mod's "modmenu" entrypoint and opens its config screen
   when the player asks for it (the host calls openConfigScreen). */
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenu {
    private static final Map<String, ModMenuApi> APIS = new LinkedHashMap<>();

    private ModMenu() {}

    public static void register(String modId, ModMenuApi api) {
        APIS.put(modId, api);
    }

    /** The config screen the mod's factory builds over parent, or null when the mod has none. */
    public static class_437 getConfigScreen(String modId, class_437 parent) {
        ModMenuApi api = APIS.get(modId);
        return api == null ? null : api.getModConfigScreenFactory().create(parent);
    }

    /** As the "Config" button does: builds the screen and sets it as the client's current screen. */
    public static class_437 openConfigScreen(String modId, class_437 parent) {
        class_437 screen = getConfigScreen(modId, parent);
        if (screen != null) class_310.method_1551().method_1507(screen);
        return screen;
    }
}
