/*
 * Tests how FPConfig turns the server config file and server-sent text into FallTuning values.
 * Each test may rewrite rendatro-server.toml or hold server values. restore therefore leaves the
 * game, drops the server values, deletes the file and loads again before the next test.
 */
package dev.rendatro;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallTuning;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FPConfigTest {
    private final Path serverFile = FabricLoader.getInstance().getConfigDir().resolve("rendatro-server.toml");
    private IntegratedGame game;

    @AfterEach
    void restore() throws Exception {
        if (game != null) game.leave();
        FPConfig.forgetServerValues();
        Files.deleteIfExists(serverFile);
        FPConfig.load();
    }

    /**
     * FallTuning is read back in the per-second units the file uses: the held value times 20, so
     * 20.0 gives 400.0.
     */
    private static double collapsePerSecond() {
        return FallTuning.get().parachuteCollapseSpeed * 20.0;
    }

    @Test
    void fileIsClampedAndCompletedServerValuesApplyOnJoinAndDropOnLeave() throws Exception {
        game = IntegratedGame.start();
        // The file holds an out-of-range speed, a non-numeric tick count and an unknown section.
        // load must clamp 999 to 400, put the default 12 in place of "soon", add the missing
        // burnTicks and drop [bogus], both in the file and in FallTuning.
        Files.writeString(serverFile, "[parachute]\n\tcollapseSpeedPerSecond = 999\n\tdeployTicks = soon\n[bogus]\n\tx = 1\n");
        FPConfig.load();
        String text = Files.readString(serverFile);
        assertTrue(text.contains("collapseSpeedPerSecond = 400.0"), text);
        assertTrue(text.contains("deployTicks = 12"), text);
        assertTrue(text.contains("burnTicks = 1200"), text);
        assertFalse(text.contains("bogus"), text);
        assertEquals(400.0, collapsePerSecond(), 1e-9);
        assertEquals(12, FallTuning.get().parachuteDeployTicks);

        game.join("Configured");
        // After joining, the file is changed and reloaded, so the local value is 50 at once. One
        // tick brings the joined server's 400 back, and leaving returns to the file's 50.
        Files.writeString(serverFile, "[parachute]\n\tcollapseSpeedPerSecond = 50\n");
        FPConfig.load();
        assertEquals(50.0, collapsePerSecond(), 1e-9);
        game.tick(1);
        assertEquals(400.0, collapsePerSecond(), 1e-9, "server values applied on the client");
        game.leave();
        assertEquals(50.0, collapsePerSecond(), 1e-9, "own file again after leaving");
    }

    @Test
    void serverTextLeavesClientSettingsAndForgettingWithoutServerValuesKeepsMemory() throws Exception {
        FPConfig.load();
        double intensity = FallTuning.get().windIntensityScale;
        // The server text sets only wind and flares. Missing parachute keys take defaults (104 per
        // second), while wind intensity keeps its local value.
        FPConfig.applyServerText("[wind]\n\tintensity = 0.1\n[flares]\n\tlightLevel = 3\n");
        assertEquals(3, FallTuning.get().flareLightLevel);
        assertEquals(104.0, collapsePerSecond(), 1e-9, "keys missing from server text take defaults");
        assertEquals(intensity, FallTuning.get().windIntensityScale);
        FPConfig.forgetServerValues();
        assertEquals(12, FallTuning.get().flareLightLevel);

        // Forgetting when no server values are held must not re-read the file: the light level
        // stays at 12 although the file now says 5.
        Files.writeString(serverFile, "[flares]\n\tlightLevel = 5\n");
        FPConfig.forgetServerValues();
        assertEquals(12, FallTuning.get().flareLightLevel, "no server values: the file is not re-read");
    }
}
