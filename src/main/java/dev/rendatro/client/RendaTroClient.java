/*
 * Sets up the client side of the mod once at startup. It binds the gear menu type to a GearScreen
 * factory, then runs the static register hooks for keys, networking, the fall controller, the wind
 * overlay and the gear button. It points FlareEntity's two static client hooks at FlareClientFx so
 * the entity can reach client-only effects. It then registers the flare renderer, the parachute
 * model layer and the three particle providers, and attaches the parachute layer to player
 * renderers through the feature-renderer callback.
 */
package dev.rendatro.client;

import dev.rendatro.client.particle.FlareParticles;
import dev.rendatro.client.particle.WindStreakParticle;
import dev.rendatro.client.render.FlareRenderer;
import dev.rendatro.client.render.ParachuteLayer;
import dev.rendatro.client.render.ParachuteModel;
import dev.rendatro.client.render.PlayerModelSwapper;
import dev.rendatro.client.render.WindOverlay;
import dev.rendatro.client.screen.GearButton;
import dev.rendatro.client.screen.GearScreen;
import dev.rendatro.entity.FlareEntity;
import dev.rendatro.gear.GearMenu;
import dev.rendatro.registry.FPEntities;
import dev.rendatro.registry.FPMenus;
import dev.rendatro.registry.FPParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_3929;
import net.minecraft.class_591;

/** Client-only bootstrap: networking, renderers, screens, particles. */
public final class RendaTroClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The factory casts every menu of this type to GearMenu, so FPMenus.GEAR must only ever
        // produce GearMenu instances.
        class_3929.method_17542(FPMenus.GEAR.get(),
                (menu, inventory, title) -> new GearScreen((GearMenu) menu, inventory, title));

        FPKeys.register();
        FPNetworkClient.register();
        ClientFallController.register();
        WindOverlay.register();
        GearButton.register();
        // FlareEntity reaches the client effects only through these two static fields, and nothing
        // else in the mod assigns them; emit and anchor must keep signatures that match the
        // hook types.
        FlareEntity.CLIENT_EFFECTS = FlareClientFx::emit;
        FlareEntity.CLIENT_ANCHOR = FlareClientFx::anchor;

        EntityRendererRegistry.register(FPEntities.FLARE.get(), FlareRenderer::new);

        EntityModelLayerRegistry.registerModelLayer(ParachuteModel.LAYER, ParachuteModel::createLayer);

        // Each provider constructor stores its sprite set in FlareParticles, so
        // FlareParticles.spawnSmoke and spawnSpark drop every particle until the registry has
        // actually built these providers.
        ParticleFactoryRegistry.getInstance().register(
                FPParticles.WIND_STREAK.get(), WindStreakParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(
                FPParticles.FLARE_SMOKE.get(), FlareParticles.SmokeProvider::new);
        ParticleFactoryRegistry.getInstance().register(
                FPParticles.FLARE_SPARK.get(), FlareParticles.SparkProvider::new);

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (entityType, entityRenderer, registrationHelper, context) -> {
                    // Only the class_1299.field_6097 type whose renderer's method_4038 returns a
                    // class_591 gets the model swap and the parachute layer; every other renderer
                    // returns untouched.
                    if (entityType != class_1299.field_6097) return;
                    if (!(entityRenderer.method_4038() instanceof class_591)) return;
                    // The swap is installed before the layer is registered, both on the same
                    // renderer and with the same method_32170 value from the context.
                    PlayerModelSwapper.install(entityRenderer, context.method_32170());
                    registrationHelper.register(new ParachuteLayer<>(entityRenderer, context.method_32170()));
                });
    }
}
