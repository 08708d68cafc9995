/*
 * Checks ImpactMeter against a simulated vanilla free fall, with heights reported every tick or
 * only every few ticks. It also checks the landing-speed estimate after touchdown and the cap
 * applied when a position jump is faster than free fall allows.
 */
package dev.rendatro.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ImpactMeterTest {

    /** Vanilla free fall from y = 200, seen every {@code every} ticks; returns the meter and the true speed. */
    private static double[] fall(ImpactMeter meter, int ticks, int every) {
        // seen holds the last reported height. With every > 1 the meter gets the same y for
        // several ticks and then one larger step.
        double y = 200, v = 0, seen = y;
        meter.sample(y, false, 0);
        double estimate = 0;
        for (int t = 1; t <= ticks; t++) {
            // Each tick applies gravity 0.08 first and then drag 0.98.
            v = (v - 0.08) * 0.98;
            y += v;
            if (t % every == 0) seen = y;
            // The third argument is the drop below the start height of 200 as the meter sees it.
            estimate = meter.sample(seen, true, 200 - seen);
        }
        return new double[] {estimate, -v, y};
    }

    @Test
    void followsAFreeFallAndRecordsTheSpeedOfTheLanding() {
        ImpactMeter meter = new ImpactMeter();
        double[] r = fall(meter, 40, 1);
        assertEquals(r[1], r[0], 0.1);
        // The ground is set 2 blocks below the last height. The expected speed is sqrt(v² +
        // 2·0.08·2), the speed gained over those 2 blocks under gravity alone, so impactAt must
        // exceed the last airborne speed.
        double ground = r[2] - 2.0;
        double expected = Math.sqrt(r[1] * r[1] + 2 * 0.08 * 2.0);
        // The grounded sample returns 0, while impactAt still gives the landing estimate.
        assertEquals(0, meter.sample(ground, false, 0));
        assertEquals(expected, meter.impactAt(ground), 0.15);
        assertTrue(meter.impactAt(ground) > r[1]);
    }

    @Test
    void positionsArrivingEveryFewTicksAreSpreadOverTheTicksTheySpan() {
        for (int every = 2; every <= 3; every++) {
            ImpactMeter meter = new ImpactMeter();
            double[] r = fall(meter, 60, every);
            assertEquals(r[1], meter.speed(), 0.25, "every " + every + " ticks");
        }
    }

    @Test
    void aJumpDownFasterThanFreeFallIsCappedAtTheFreeFallCeiling() {
        ImpactMeter meter = new ImpactMeter();
        meter.sample(200, false, 0);
        meter.sample(199.9, true, 0.1);
        // A 49.9 block step in one sample is reported as freeFallCeiling(50), the cap for the
        // 50-block drop passed, which stays below 3.3.
        double speed = meter.sample(150, true, 50);
        assertEquals(ImpactMeter.freeFallCeiling(50), speed, 1e-9);
        assertTrue(speed < 3.3);
    }
}
