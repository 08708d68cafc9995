/*
 * Registers with Mod Menu a config-screen factory that builds the settings screen from the parent
 * screen Mod Menu passes in.
 */
package dev.rendatro.compat.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.rendatro.client.screen.SettingsScreen;

/** Entry point so Mod Menu opens the settings screen for Fall Physics. */
public final class RendaTroModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
