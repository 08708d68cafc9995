/*
 * Plays flares in an IntegratedGame. A thrown flare sinks slowly, smokes, marks the block it lands
 * on and clears it when hit. A flare is held in hand while sneaking. A flare that is unloaded and
 * rebuilt from its saved tag keeps burning and clears its mark when it burns out. join and leave
 * save and restore FallTuning and clear HostRecord, so one test's tuning or recorded particles do
 * not reach the next.
 */
package dev.rendatro.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallTuning;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPEntities;
import dev.rendatro.registry.FPItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_6089;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlareEntityTest {
    private IntegratedGame game;
    private FallTuning saved;

    @BeforeEach
    void join() {
        game = IntegratedGame.start();
        game.join("Signal");
        game.tick(1);
        saved = FallTuning.get();
        HostRecord.clear();
    }

    @AfterEach
    void leave() {
        game.leave();
        FallTuning.set(saved);
    }

    /**
     * lit checks the block state at the given position against one block constant. The tests
     * expect true while a flare burns there and false once it is out.
     */
    private boolean lit(class_2338 at) {
        return game.server.method_30002().method_8320(at).method_27852(class_2246.field_31037);
    }

    private static List<FlareEntity> flares(class_1937 level) {
        return level.entities().stream().filter(e -> e instanceof FlareEntity).map(e -> (FlareEntity) e).toList();
    }

    @Test
    void thrownFlareSinksSlowlyLightsTheGroundSmokesAndIsPutOutByAHit() {
        // The stone column and the teleport to y 84 leave the flare somewhere below to land.
        game.server.placeColumn(0, 0, 64, 83, class_2246.STONE.method_9564());
        game.server.teleport(game.player, 0.5, 84, 0.5);
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.FLARES.get(FlareColor.RED).get(), 2));
        game.tick(1);
        // Using a stack of 2 throws one flare and leaves 1.
        game.useMainHand();
        assertEquals(1, game.player.method_5998(class_1268.field_5808).method_7947());
        FlareEntity flare = flares(game.server.method_30002()).get(0);
        double fastest = 0;
        // Ticks until the flare reports landing, at most 200 ticks, keeping the fastest sink seen.
        // The sink must stay within 0.3 to 0.42.
        for (int i = 0; i < 200 && !flare.method_24828(); i++) {
            game.tick(1);
            fastest = Math.max(fastest, -flare.method_18798().field_1351);
        }
        assertTrue(fastest > 0.3 && fastest <= 0.42, "sink " + fastest);
        assertTrue(HostRecord.PARTICLES.contains("SmokeParticle"));
        game.tick(2);
        class_2338 at = flare.method_24515();
        assertTrue(lit(at));
        // After two more ticks the marked block must carry the value 12 in the property read with
        // class_6089.field_31187.
        assertEquals(12, game.server.method_30002().method_8320(at).method_11654(class_6089.field_31187));
        // A hit of 1 damage is accepted, removes the flare and clears the mark in the same call.
        assertTrue(flare.method_5643(new class_1282("player", game.player), 1f));
        assertTrue(flare.method_31481());
        assertFalse(lit(at));
    }

    @Test
    void sneakingHoldsTheFlareInTheHandOnBothSidesAndOnlyOne() {
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.FLARES.get(FlareColor.GREEN).get(), 2));
        // This client input flag is what the test uses as sneaking.
        game.client.field_1724.field_3913.field_3903 = true;
        game.tick(2);
        game.useMainHand();
        game.tick(12);
        // Two uses 12 ticks apart consume only one of the 2 flares, and the flare records the
        // player as its holder.
        game.useMainHand();
        assertEquals(1, game.player.method_5998(class_1268.field_5808).method_7947());
        FlareEntity flare = flares(game.server.method_30002()).get(0);
        assertSame(game.player, flare.holder());
        game.server.teleport(game.player, 20.5, 64, 7.5);
        game.tick(3);
        FlareEntity seen = flares(game.client.field_1687).get(0);
        assertTrue(seen.isAttached());
        // After the teleport, both the server flare and the client's copy follow the player, 0.6
        // above the teleport height.
        assertTrue(near(flare, 20.5, 64.6, 7.5) && near(seen, 20.5, 64.6, 7.5));
    }

    private static boolean near(FlareEntity f, double x, double y, double z) {
        // near is the sum of the absolute axis differences, the Manhattan distance, checked
        // against 0.8.
        return Math.abs(f.method_23317() - x) + Math.abs(f.method_23318() - y) + Math.abs(f.method_23321() - z) < 0.8;
    }

    @Test
    void unloadedFlareReloadsFromNbtAndBurnsOutClearingItsLight() {
        // With 40 burn ticks and 30 ticks elapsed, about 10 remain when the tag is taken.
        FallTuning.set(FallTuning.builder().flareBurnTicks(40).build());
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.FLARES.get(FlareColor.BLUE).get(), 2));
        game.useMainHand();
        FlareEntity flare = flares(game.server.method_30002()).get(0);
        game.tick(30);
        class_2338 at = flare.method_24515();
        class_2487 tag = flare.method_5647(new class_2487());
        // The tag is saved before removal for the unload reason. The mark is still there
        // afterwards, so unloading alone does not clear it.
        flare.method_5650(class_1297.class_5529.UNLOADED_TO_CHUNK);
        assertTrue(lit(at));

        FlareEntity loaded = new FlareEntity(FPEntities.FLARE.get(), game.server.method_30002());
        loaded.method_5651(tag);
        assertEquals(FlareColor.BLUE, loaded.color());
        // The rebuilt flare keeps its color and remaining burn time. It burns out within the next
        // 15 ticks, and the mark is cleared.
        assertEquals(10, loaded.burnTicks(), 1);
        game.server.method_30002().method_8649(loaded);
        game.tick(15);
        assertTrue(loaded.method_31481());
        assertFalse(lit(at));
    }
}
