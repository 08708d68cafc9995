/*
 * Checks the Trick enum and TrickCombo. fromInput maps two stick axes to a trick, and escalate
 * gives a higher-degree trick in the same family. It also covers the clamping and inversion of the
 * rotation, rate and tuck curves, byId bounds, and which combo TrickCombo.match picks for a
 * sequence of tricks.
 */
package dev.rendatro.core;

import static dev.rendatro.core.Trick.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TrickTest {
    @Test
    void inputsPickTricks() {
        // The first axis picks front (+) or back (-). The second picks left (+) or right (-). Both
        // strong give corks forward and rodeos backward. Weak values on both axes (0.3, -0.3) give
        // HELICOPTER, and with a strong first axis a 0.2 second axis is ignored.
        assertEquals(HELICOPTER, fromInput(0.3F, -0.3F));
        assertEquals(FRONT_FLIP, fromInput(1, 0));
        assertEquals(BACK_FLIP, fromInput(-1, 0.2F));
        assertEquals(ROLL_LEFT, fromInput(0, 1));
        assertEquals(ROLL_RIGHT, fromInput(0, -1));
        assertEquals(CORK_LEFT, fromInput(1, 1));
        assertEquals(CORK_RIGHT, fromInput(1, -1));
        assertEquals(RODEO_LEFT, fromInput(-1, 1));
        assertEquals(RODEO_RIGHT, fromInput(-1, -1));
    }

    @Test
    void escalationDoublesWithinTheFamilyAndStopsAtTheTop() {
        // One escalate always reaches the top: the escalated trick escalates to itself, keeps its
        // family and, when it differs, has a larger absolute angle.
        for (Trick trick : values()) {
            Trick up = trick.escalate();
            assertSame(up, up.escalate(), trick.name());
            assertEquals(trick.family(), up.family());
            if (up != trick) assertTrue(Math.abs(up.degrees()) > Math.abs(trick.degrees()), trick.name());
        }
        assertEquals(BLENDER, HELICOPTER.escalate());
        assertEquals(DOUBLE_RODEO_LEFT, RODEO_LEFT.escalate());
    }

    @Test
    void rotationEasesAndInverts() {
        // Progress is clamped: -1 gives 0 and 2 gives the full -360. Front flips turn negative,
        // with -180 at halfway. DOUBLE_BACK has no secondary turn, while CORK_RIGHT adds 360.
        assertEquals(0, BACK_FLIP.rotationAt(-1), 1e-6);
        assertEquals(-360, FRONT_FLIP.rotationAt(2), 1e-4);
        assertEquals(-180, FRONT_FLIP.rotationAt(0.5F), 1e-3);
        assertEquals(0, DOUBLE_BACK.secondaryRotationAt(1), 1e-6);
        assertEquals(360, CORK_RIGHT.secondaryRotationAt(1), 1e-4);
        // progressForRotation undoes rotationAt at 0.3 and clamps an out-of-range -9999 to
        // progress 1.
        assertEquals(0.3F, BLENDER.progressForRotation(BLENDER.rotationAt(0.3F)), 1e-4);
        assertEquals(1F, ROLL_LEFT.progressForRotation(-9999), 0.01);
        // Rates are 0 at the start and negative for front flips, and HELICOPTER has no secondary
        // rate.
        assertEquals(0, ROLL_RIGHT.normalisedRate(0), 1e-6);
        assertEquals(1080F / 38 * 1.875F / 40, BLENDER.normalisedRate(0.5F), 1e-4);
        assertTrue(DOUBLE_FRONT.normalisedRate(0.5F) < 0);
        assertEquals(0, HELICOPTER.normalisedSecondaryRate(0.5F), 1e-6);
        // The tuck is 0 at both ends and above 0.8 at the midpoint.
        assertEquals(0, FRONT_FLIP.tuckAt(0), 1e-6);
        assertEquals(0, FRONT_FLIP.tuckAt(1), 1e-5);
        assertTrue(FRONT_FLIP.tuckAt(0.5F) > 0.8F);
        // Both one past the last ordinal and -1 give null.
        assertNull(byId(values().length));
        assertNull(byId(-1));
    }

    @Test
    void combosMatchTheLongestPatternOnTheTail() {
        Trick[] works = {BACK_FLIP, ROLL_RIGHT, HELICOPTER, RODEO_LEFT};
        // The count argument selects how many entries are matched. Four entries give THE_WORKS,
        // while three give MIXER.
        assertEquals(TrickCombo.THE_WORKS, TrickCombo.match(works, 4));
        assertEquals(TrickCombo.MIXER, TrickCombo.match(works, 3));
        assertNull(TrickCombo.match(works, 1));
        Trick[] flips = {DOUBLE_FRONT, DOUBLE_BACK, FRONT_FLIP};
        assertEquals(TrickCombo.YO_YO, TrickCombo.match(flips, 2));
        assertEquals(TrickCombo.REBOUND, TrickCombo.match(flips, 3));
        Trick[] compound = {CORK_LEFT, DOUBLE_RODEO_RIGHT, CORK_RIGHT};
        assertEquals(TrickCombo.HELIX, TrickCombo.match(compound, 2));
        assertEquals(TrickCombo.STAIRCASE, TrickCombo.match(compound, 3));
        // Escalated tricks such as DOUBLE_ROLL_RIGHT and BLENDER still count toward a combo.
        assertEquals(TrickCombo.PENDULUM, TrickCombo.match(new Trick[] {ROLL_LEFT, DOUBLE_ROLL_RIGHT}, 2));
        assertEquals(TrickCombo.WINDMILL, TrickCombo.match(new Trick[] {HELICOPTER, BLENDER}, 2));
        // A null entry, or the same trick twice, gives no combo.
        assertNull(TrickCombo.match(new Trick[] {null, HELICOPTER}, 2));
        assertNull(TrickCombo.match(new Trick[] {FRONT_FLIP, FRONT_FLIP}, 2));
        assertNull(TrickCombo.byId(TrickCombo.values().length));
    }
}
