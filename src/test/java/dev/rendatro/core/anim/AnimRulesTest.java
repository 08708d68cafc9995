/*
 * Covers three animation helpers. HandAnchor must put the right hand where the rendered arm ends
 * under a tilted body. CanopyMotion must open, then collapse either as a cut-away or on the
 * ground, then hide. FrameSpring must approach its target without overshoot.
 */
package dev.rendatro.core.anim;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AnimRulesTest {

    @Test
    void handAnchorMatchesTheRenderedArmUnderATiltedBody() {
        // The expected hand position rebuilds the renderer's chain of transforms as a JOML matrix
        // and maps the arm's hand point through it.
        HandAnchor.Body body = new HandAnchor.Body(30f, 70f, -20f, 15f, 0.9f, -1.2f, 0.3f, 0.2f);
        double[] hand = new double[3];
        HandAnchor.rightHand(body, 1.0, 2.0, -0.5, hand);

        // The render yaw is 180 minus the body yaw. Spin, pitch and roll turn about a pivot
        // pivotBlocks above the feet, and the yaw is then undone and reapplied around the model's
        // -0.9375 x/y flip and scale.
        float yaw = 180f - body.bodyYawDegrees();
        float rad = (float) Math.PI / 180f;
        // PlayerPoseRenderer's body rotation, then the living renderer's transform, then the right arm part
        Matrix4f m = new Matrix4f().translate(0, body.pivotBlocks(), 0)
                .rotateY((yaw + body.spinDegrees()) * rad).rotateX(body.pitchDegrees() * rad)
                .rotateZ(body.rollDegrees() * rad).rotateY(-yaw * rad).translate(0, -body.pivotBlocks(), 0)
                .rotateY(yaw * rad).scale(-0.9375f, -0.9375f, 0.9375f).translate(0, -1.501f, 0)
                .translate(-5f / 16f, 2f / 16f, 0).rotateZYX(body.armZ(), body.armY(), body.armX());
        // The hand point, in sixteenths of a block, is relative to the arm's own pivot.
        Vector3f expected = m.transformPosition(1f / 16f, 13f / 16f, -1.5f / 16f, new Vector3f());
        assertArrayEquals(new double[] {expected.x, expected.y, expected.z}, hand, 1e-4);
    }

    @Test
    void releasedCanopyCollapsesAsCutAwayOnlyInTheAir() {
        // The same sequence runs once in the air and once on the ground. Thirty open ticks reach
        // full open. Only a release in the air reports cutAway, but both cases collapse from 0 to
        // 1 over COLLAPSE_TICKS. One more tick hides the canopy, and collapseProgress then returns
        // -1.
        for (boolean onGround : new boolean[] {false, true}) {
            CanopyMotion canopy = new CanopyMotion();
            for (int i = 0; i < 30; i++) canopy.tick(true, 20, 0.2, 0.5, false);
            assertEquals(1f, canopy.openProgress(1f, 20));
            canopy.tick(false, 20, 0, 0, onGround);
            assertEquals(!onGround, canopy.cutAway());
            assertEquals(0f, canopy.collapseProgress(1f));
            for (int i = 0; i < CanopyMotion.COLLAPSE_TICKS; i++) canopy.tick(false, 20, 0, 0, onGround);
            assertEquals(1f, canopy.collapseProgress(1f));
            canopy.tick(false, 20, 0, 0, onGround);
            assertFalse(canopy.visible());
            assertEquals(-1f, canopy.collapseProgress(1f));
        }
        float[] phases = new float[2];
        // Opening phases are clamped to the range 0..1.
        assertArrayEquals(new float[] {0f, 0f}, CanopyMotion.openingPhases(-0.5f, phases), 1e-6f);
        assertArrayEquals(new float[] {1f, 1f}, CanopyMotion.openingPhases(1f, phases), 1e-6f);
    }

    @Test
    void frameSpringSettlesWithoutOvershootAtTheLargestStep() {
        FrameSpring spring = new FrameSpring();
        float previous = 0f;
        for (int i = 0; i < 40; i++) {
            // The third argument is the largest step, per the test name. Over 40 steps the value
            // never falls back or passes 10, and it ends within 0.01 of 10.
            float value = spring.step(10f, 6f, 3f);
            assertTrue(value >= previous && value <= 10f, "step " + i + ": " + value);
            previous = value;
        }
        assertEquals(10f, previous, 0.01f);
        // With 0 as the second argument the value jumps straight to the target -4.
        assertEquals(-4f, spring.step(-4f, 0f, 1f));
    }
}
