/*
 * Checks client start: key bindings by name with R as the parachute default, and the gear menu
 * opening a GearScreen. It also checks the flare client hooks, the flare renderer, the parachute
 * model layer and three particle providers. Both player renderer variants must use FallPlayerModel
 * and hold one ParachuteLayer. The game is left in finally because this class has no teardown
 * method.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.client.render.FallPlayerModel;
import dev.rendatro.client.render.ParachuteLayer;
import dev.rendatro.client.render.ParachuteModel;
import dev.rendatro.client.screen.GearScreen;
import dev.rendatro.entity.FlareEntity;
import dev.rendatro.registry.FPEntities;
import dev.rendatro.registry.FPMenus;
import dev.rendatro.registry.FPParticles;
import java.lang.reflect.Field;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3929;
import net.minecraft.class_922;
import net.minecraft.client.EntityRenderDispatcherHost;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RendaTroClientTest {
    @Test
    void clientStartRegistersScreensKeysRenderersAndParticles() throws Exception {
        IntegratedGame game = IntegratedGame.start();
        try {
            game.join("Starter");
            // containsAll allows other registered keys to be present as well.
            assertTrue(KeyBindingHelper.registered().stream().map(class_304::getName).toList().containsAll(List.of(
                    "key.rendatro.parachute", "key.rendatro.gear", "key.rendatro.dive", "key.rendatro.spread",
                    "key.rendatro.trick", "key.rendatro.toggle_speed", "key.rendatro.logbook")));
            assertEquals(GLFW.GLFW_KEY_R, FPKeys.PARACHUTE.getKeyCode());
            assertTrue(FPKeys.OPEN_GEAR.method_1415());

            // Opens the gear menu type with container id 1 and title "Rig"; the client's
            // field_1755 must then be a GearScreen.
            assertTrue(class_3929.method_17541(FPMenus.GEAR.get(), game.client, 1, class_2561.method_43470("Rig")));
            assertInstanceOf(GearScreen.class, game.client.field_1755);

            assertNotNull(FlareEntity.CLIENT_EFFECTS);
            assertNotNull(FlareEntity.CLIENT_ANCHOR);
            assertTrue(EntityRendererRegistry.providers().containsKey(FPEntities.FLARE.get()));
            assertTrue(EntityModelLayerRegistry.providers().containsKey(ParachuteModel.LAYER));
            assertTrue(ParticleFactoryRegistry.getInstance().createProviders().keySet().containsAll(List.of(
                    FPParticles.WIND_STREAK.get(), FPParticles.FLARE_SMOKE.get(), FPParticles.FLARE_SPARK.get())));

            // class_922's field_4738 list is read by reflection. For both the default and slim
            // renderers, exactly one entry must be a ParachuteLayer, so adding it twice fails.
            Field layers = class_922.class.getDeclaredField("field_4738");
            layers.setAccessible(true);
            for (boolean slim : new boolean[] {false, true}) {
                class_1007 renderer = EntityRenderDispatcherHost.playerRenderer(slim);
                assertInstanceOf(FallPlayerModel.class, renderer.method_4038());
                assertEquals(1, ((List<?>) layers.get(renderer)).stream().filter(ParachuteLayer.class::isInstance).count());
            }
        } finally {
            game.leave();
        }
    }
}
