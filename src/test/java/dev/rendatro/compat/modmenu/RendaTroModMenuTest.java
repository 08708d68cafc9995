/*
 * Opens the settings through ModMenu's config hook over a mod list screen. It checks that a
 * SettingsScreen becomes the current screen and draws its title, and that closing it with
 * method_25419 returns to the screen it was opened over.
 */
package dev.rendatro.compat.modmenu;

import static org.junit.jupiter.api.Assertions.*;

import com.terraformersmc.modmenu.ModMenu;

import dev.rendatro.client.screen.SettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RendaTroModMenuTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        if (game != null) game.leave();
    }

    @Test
    void configButtonOpensTheSettingsScreenOverTheModList() {
        game = IntegratedGame.start();
        // Set as the current screen before opening, so the return can be checked by identity.
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {};
        game.client.method_1507(modList);
        class_437 screen = ModMenu.openConfigScreen("rendatro", modList);
        assertInstanceOf(SettingsScreen.class, screen);
        assertSame(screen, game.client.field_1755);
        // Clearing before the frame keeps only this frame's text.
        HostRecord.clear();
        game.client.renderFrame(0f);
        assertTrue(HostRecord.TEXT.contains("Fall Physics Settings"), HostRecord.TEXT.toString());
        screen.method_25419();
        assertSame(modList, game.client.field_1755);
    }
}
