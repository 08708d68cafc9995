/*
 * Runs the mod's one-time startup: loads configuration, then calls the init or register step of
 * each registry plus the network and server-event setup in a fixed order, then connects optional
 * gear integrations and logs the external gear provider count. The static id helper builds
 * identifiers in this mod's namespace.
 */
package dev.rendatro;

import dev.rendatro.gear.CuriosCompat;
import dev.rendatro.gear.FallGearApi;
import dev.rendatro.gear.TrinketsCompat;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.registry.FPEntities;
import dev.rendatro.registry.FPItems;
import dev.rendatro.registry.FPMenus;
import dev.rendatro.registry.FPParticles;
import dev.rendatro.registry.FPSounds;
import dev.rendatro.registry.FPTabs;
import dev.rendatro.server.ServerEvents;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RendaTro implements ModInitializer {

    public static final String MOD_ID = "rendatro";

    public static final Logger LOGGER = LoggerFactory.getLogger("RendaTro");

    /**
     * Pairs MOD_ID with the given path, so id("spark") yields namespace rendatro and path spark.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        FPConfig.load();
        FPItems.init();
        FPSounds.init();
        FPParticles.init();
        FPEntities.init();
        FPMenus.init();
        FPTabs.init();
        FPNetwork.register();
        ServerEvents.register();

        // Third-party gear integrations only connect when their mod is present,
        // so their classes are never loaded against a missing dependency.
        if (FabricLoader.getInstance().isModLoaded(TrinketsCompat.TRINKETS_MOD_ID)) {
            TrinketsCompat.install();
        }
        if (FabricLoader.getInstance().isModLoaded(CuriosCompat.CURIOS_MOD_ID)) {
            CuriosCompat.install();
        }

        // Read only after both optional install calls, so the count includes whichever
        // integrations connected.
        LOGGER.info("Fall Physics ready ({} external gear provider(s))", FallGearApi.providerCount());
    }
}
