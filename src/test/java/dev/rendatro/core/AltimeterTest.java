/*
 * Checks Altimeter's static helpers and the tones its tick returns, using default FallTuning, the
 * regular pose and a fixed descent of 1.5. classify maps seconds left to an alarm band, and
 * ticksToDecision predicts the ticks left from a height. heightFor searches for a height that
 * lands in a given band. tones feeds the shared altimeter the same height for several ticks and
 * collects what it returns, so state carries from one tones call to the next.
 */
package dev.rendatro.core;

import static dev.rendatro.core.Altimeter.Alarm.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AltimeterTest {
    private static final double DESCENT = 1.5;
    private final FallTuning tuning = FallTuning.builder().build();
    private final PoseProfile pose = tuning.regular;
    private final Altimeter altimeter = new Altimeter();

    /**
     * Steps up from 0 in 0.5 until both the predicted ticks and one tick fewer classify as the
     * alarm, so the band holds across a tick. Fails if no height below 500 qualifies.
     */
    private double heightFor(Altimeter.Alarm alarm) {
        for (double h = 0; h < 500; h += 0.5) {
            int ticks = Altimeter.ticksToDecision(h, DESCENT, pose, tuning);
            if (Altimeter.classify(ticks / 20.0, tuning) == alarm && Altimeter.classify((ticks - 1) / 20.0, tuning) == alarm) return h;
        }
        throw new AssertionError(alarm);
    }

    private float[] tones(double height, int ticks, boolean packed, boolean canopy) {
        float[] out = new float[ticks];
        for (int i = 0; i < ticks; i++) out[i] = altimeter.tick(true, packed, canopy, height, DESCENT, pose, tuning);
        return out;
    }

    @Test
    void classifyAndPredict() {
        // Band edges: 0 is HARD_DECK, 1.5 is PULL, 3.5 is still BREAK_OFF and 3.51 is CLEAR.
        assertEquals(HARD_DECK, Altimeter.classify(0, tuning));
        assertEquals(PULL, Altimeter.classify(1.5, tuning));
        assertEquals(BREAK_OFF, Altimeter.classify(3.5, tuning));
        assertEquals(CLEAR, Altimeter.classify(3.51, tuning));
        assertEquals(2.0, Altimeter.armSeconds(tuning));
        // Raising altimeterPullSeconds to 3 raises armSeconds from 2.0 to 3.0.
        assertEquals(3.0, Altimeter.armSeconds(FallTuning.builder().altimeterPullSeconds(3).build()));
        assertEquals(0, Altimeter.decisionAltitude(tuning.safeImpactSpeed, pose, tuning));
        assertTrue(Altimeter.decisionAltitude(3, pose, tuning) > Altimeter.decisionAltitude(1, pose, tuning));
        assertEquals(0, Altimeter.ticksToDecision(1, DESCENT, pose, tuning));
        assertEquals(0, Altimeter.ticksToDecision(50, 3, pose, tuning), "the canopy flies on until the speed is safe");
        // Very high drops are capped at HORIZON_TICKS.
        assertEquals(Altimeter.HORIZON_TICKS, Altimeter.ticksToDecision(5000, DESCENT, pose, tuning));
        // A zero or upward descent gives the same prediction.
        assertEquals(Altimeter.ticksToDecision(100, 0, pose, tuning), Altimeter.ticksToDecision(100, -2, pose, tuning));
    }

    @Test
    void tonesCallEachAlarmOnceThenWarbleInTheHardDeck() {
        // Starting at PULL height, the altimeter stays unarmed and silent.
        assertArrayEquals(new float[] {0, 0}, tones(heightFor(PULL), 2, true, false), "a low drop never arms");
        assertFalse(altimeter.armed());
        // A tick with false first and height 0 resets it; the end of the test shows that such a
        // tick leaves it unarmed with a NaN height.
        altimeter.tick(false, true, false, 0, 0, pose, tuning);

        // An unknown height still arms it, silently.
        assertEquals(0, tones(Double.NaN, 1, true, false)[0]);
        assertTrue(altimeter.armed());
        // BREAK_OFF is called once, as two 0.84 beeps four ticks apart.
        assertArrayEquals(new float[] {0.84F, 0, 0, 0, 0.84F, 0, 0}, tones(heightFor(BREAK_OFF), 7, true, false));
        // PULL is four 1.12 beeps on alternate ticks, then silence.
        assertArrayEquals(new float[] {1.12F, 0, 1.12F, 0, 1.12F, 0, 1.12F, 0, 0}, tones(heightFor(PULL), 9, true, false));
        assertArrayEquals(new float[] {0, 0}, tones(heightFor(BREAK_OFF), 2, true, false), "no call on the way back");
        // The hard deck alternates 1.5 and 1.32 for as long as the height stays there.
        assertArrayEquals(new float[] {1.5F, 0, 1.32F, 0, 1.5F}, tones(0, 5, true, false));
        assertEquals(0, tones(heightFor(PULL), 1, true, false)[0], "warble stops when leaving the deck");
        assertEquals(0, tones(0, 1, false, false)[0], "no packed canopy, no tone");
        assertTrue(altimeter.armed());

        // With the canopy out nothing sounds, and afterwards PULL is called again.
        assertArrayEquals(new float[] {0, 0}, tones(0, 2, true, true));
        assertEquals(1.12F, tones(heightFor(PULL), 1, true, false)[0], "after a cut-away the calls are news again");
        altimeter.tick(false, true, false, 0, 0, pose, tuning);
        assertFalse(altimeter.armed());
        assertTrue(Double.isNaN(altimeter.height()));
    }
}
