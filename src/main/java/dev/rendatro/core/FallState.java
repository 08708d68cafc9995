/*
 * Tracks one player's fall from tick to tick and hands the controller the values it needs.
 * tickAirborne is the per-tick driver: a grounded tick resets the fall, while an airborne one
 * counts down the pose blend and canopy opening, advances trick and combo timers, records impact
 * data and decides whether the controller drives this tick. activeProfile reads those same
 * counters to give the blended profile to fly. Tricks count down, land into a combo kept alive by
 * a shared window, and a short history of landings is matched against named combos. Impact data
 * outlives reset by a few grounded ticks, so a landing can still be read after the fall ends.
 */
package dev.rendatro.core;

/**
 * Per-player transient state for the advanced fall controller: the active
 * {@link FallPose}, the pose-transition blend, the canopy deploy animation,
 * tricks and combos, and the last impact.
 *
 * <p>Engagement starts after a configurable delay, above a minimum descent
 * speed and fall distance, and every grounded tick clears it.
 */
public final class FallState {
    private FallPose pose = FallPose.REGULAR;
    /**
     * The pose being blended away from while poseTransitionTicks is above 0.
     */
    private FallPose previousPose = FallPose.REGULAR;

    /** Ticks left on the pose-transition blend (counts down to 0). */
    private int poseTransitionTicks;

    /**
     * Airborne ticks since the last reset, compared against the engage delay.
     */
    private int airTicks;
    /**
     * This tick's answer, which setRemoteEngaged can also set directly.
     */
    private boolean engaged;
    /**
     * Latch: once the engage conditions hold on one tick, the fall stays engaged even if speed
     * drops later.
     */
    private boolean engagedThisFall;

    /** Last motion applied by the controller. */
    private Motion lastApplied;

    /** Downward speed (blocks/tick) on the last airborne tick. */
    private double impactSpeed;
    /** The pose the player was in on the last airborne tick. */
    private FallPose impactPose = FallPose.REGULAR;
    /** True when the parachute was fully open on the last airborne tick. */
    private boolean impactUnderCanopy;

    /** Consecutive grounded ticks since the last airborne one. */
    private int groundedTicks;

    /** Grounded ticks after which the impact data is cleared. */
    private static final int IMPACT_GRACE_TICKS = 3;

    /** Parachute open or opening. */
    private boolean canopyDeployed;
    /** Ticks left on the canopy-open animation (counts down to 0). */
    private int canopyDeployTicks;

    /** Current wind intensity. */
    private double windIntensity;

    /** The trick currently being flown, or null. */
    private Trick activeTrick;
    /** Ticks left to complete the active trick (counts down to 0). */
    private int trickTicksLeft;
    /** Total length of the active trick, so progress renders as a 0..1 fraction. */
    private int trickDuration;
    /** Tricks landed in the current combo. */
    private int comboCount;
    /** Ticks left to keep the combo alive before it drops. */
    private int comboTimer;

    /** The last landed tricks, oldest first, for recognising a {@link TrickCombo}. */
    private final Trick[] comboHistory = new Trick[TrickCombo.MAX_LENGTH];
    /**
     * Number of valid slots in comboHistory, from 0 to its length, TrickCombo.MAX_LENGTH.
     */
    private int comboHistoryLength;
    /** The named combo just achieved, or null. */
    private TrickCombo namedCombo;
    /** Ticks left to show the named-combo call-out. */
    private int namedComboTicks;

    /** Total tricks landed this fall, named combo or not. */
    private int tricksLanded;

    /** Ticks a combo stays alive between trick landings. */
    private static final int COMBO_WINDOW = 45;
    /** Ticks the named-combo call-out stays on screen. */
    private static final int NAMED_COMBO_TICKS = 70;

    public FallPose pose() {
        return pose;
    }

    public FallPose previousPose() {
        return previousPose;
    }

    /** 0 = just switched (still the old profile), 1 = blend complete. */
    public double transitionProgress(FallTuning tuning) {
        // Uses the current pose's transition length, the same one setPose counted down from; 10
        // total with 4 left gives 0.6.
        int total = tuning.profile(pose).transitionTicks;
        if (total <= 0) {
            return 1.0d;
        }
        return FallMath.clamp(1.0d - (double) poseTransitionTicks / total, 0.0d, 1.0d);
    }

    /**
     * Switches to {@code newPose} and restarts the transition blend.
     *
     * @return true when the pose actually changed.
     */
    public boolean setPose(FallPose newPose, FallTuning tuning) {
        if (newPose == pose) {
            return false;
        }
        previousPose = pose;
        pose = newPose;
        // Switching mid-blend restarts from the new pose's full length, and the blend starts from
        // the pure profile of the pose being left, not from the partial blend that was flying.
        poseTransitionTicks = tuning.profile(newPose).transitionTicks;
        return true;
    }

    /**
     * The profile the controller should currently fly: while the canopy is open
     * the parachute profile, otherwise a smooth blend from the previous pose to
     * the current pose during a transition.
     */
    public PoseProfile activeProfile(FallTuning tuning) {
        if (canopyDeployed) {
            PoseProfile canopy = tuning.parachuteProfile();
            // During opening, blends from the current pose (not the pose blend) to the canopy; 10
            // deploy ticks with 5 left gives smoothStep(0.5).
            if (canopyDeployTicks > 0) {
                double t = FallMath.smoothStep(1.0d - (double) canopyDeployTicks
                    / Math.max(1, tuning.parachuteDeployTicks));
                return PoseProfile.blend(tuning.profile(pose), canopy, t);
            }
            return canopy;
        }
        // With no transition in progress, t is 1 and this yields the current pose's profile.
        double t = transitionProgress(tuning);
        return PoseProfile.blend(tuning.profile(previousPose), tuning.profile(pose), t);
    }

    /**
     * Maps held inputs to a freefall pose; diving wins over spreading.
     *
     * @param diveHeld   the dive input is held.
     * @param spreadHeld the spread input is held.
     */
    public static FallPose selectPose(boolean diveHeld, boolean spreadHeld) {
        // Dive is checked first, so holding both gives DIVING.
        if (diveHeld) {
            return FallPose.DIVING;
        }
        return spreadHeld ? FallPose.SPREADING : FallPose.REGULAR;
    }

    /**
     * Advances one airborne tick.
     *
     * @param airborne    the entity is in the air.
     * @param verticalSpeed vertical velocity (positive is up).
     * @param fallenBlocks distance fallen this fall.
     * @return whether the advanced controller should drive this tick.
     */
    public boolean tickAirborne(boolean airborne, double verticalSpeed, float fallenBlocks, FallTuning tuning) {
        if (!airborne) {
            // reset clears pose, canopy, tricks and engagement, but not the impact fields or
            // groundedTicks.
            reset();
            // Keep counting grounded ticks past reset(): the impact data is only
            // cleared once the grace period has passed.
            if (++groundedTicks > IMPACT_GRACE_TICKS) {
                clearImpact();
            }
            return false;
        }
        groundedTicks = 0;
        ++airTicks;
        double descent = -verticalSpeed;
        // Upward motion records an impact speed of 0.
        impactSpeed = Math.max(0.0d, descent);
        // Captured before anything else changes this tick.
        impactPose = pose;

        // The countdowns run before impactUnderCanopy is computed, so the tick the opening
        // animation reaches 0 already counts as under canopy.
        if (poseTransitionTicks > 0) {
            --poseTransitionTicks;
        }
        if (canopyDeployTicks > 0) {
            --canopyDeployTicks;
        }
        impactUnderCanopy = canopyDeployed && canopyDeployTicks == 0;

        // Trick and combo timers advance even when the controller is disabled or not engaged.
        tickTrick();

        // Disabling clears the answer for this tick but leaves the engagedThisFall latch
        // untouched.
        if (!tuning.enabled) {
            engaged = false;
            return false;
        }
        // An open canopy always flies the controller (it overrides engagement).
        if (canopyDeployed) {
            engaged = true;
            return true;
        }

        // All three conditions must hold on the same tick; afterwards they are no longer checked
        // until reset.
        if (!engagedThisFall) {
            engagedThisFall = airTicks >= tuning.engageDelayTicks
                && descent >= tuning.engageMinSpeed
                && fallenBlocks >= tuning.engageMinFallDistance;
        }
        engaged = engagedThisFall;
        return engaged;
    }

    public void reset() {
        airTicks = 0;
        engaged = false;
        engagedThisFall = false;
        lastApplied = null;
        pose = FallPose.REGULAR;
        previousPose = FallPose.REGULAR;
        poseTransitionTicks = 0;
        canopyDeployed = false;
        canopyDeployTicks = 0;
        windIntensity = 0.0d;
        activeTrick = null;
        trickTicksLeft = 0;
        trickDuration = 0;
        comboCount = 0;
        comboTimer = 0;
        comboHistoryLength = 0;
        namedCombo = null;
        namedComboTicks = 0;
        tricksLanded = 0;
    }

    /**
     * Starts {@code trick}, or — when one is already being flown — tries to
     * escalate the current trick instead. Anything else is dropped, never
     * queued.
     *
     * @return the trick now being flown, or null when nothing changed.
     */
    public Trick startTrick(Trick trick) {
        if (trick == null) {
            return null;
        }
        if (activeTrick != null) {
            // escalate returning the same instance means nothing stronger exists.
            Trick upgraded = activeTrick.escalate();
            if (upgraded == activeTrick) {
                return null;   // already at the top — drop the input
            }
            // Carry the rotation already done across to the stronger trick, so
            // the move stays continuous instead of snapping back to zero.
            float rotation = activeTrick.rotationAt(trickProgress());
            // For example, if the upgraded trick lasts 40 ticks and progressForRotation gives
            // 0.25, trickTicksLeft becomes round(40 × 0.75) = 30.
            float resumeAt = upgraded.progressForRotation(rotation);
            activeTrick = upgraded;
            trickDuration = upgraded.durationTicks();
            // At least 1, so the upgraded trick still has a tick to fly before tickTrick lands it.
            trickTicksLeft = Math.max(1, Math.round(trickDuration * (1.0f - resumeAt)));
            return upgraded;
        }
        activeTrick = trick;
        trickDuration = trick.durationTicks();
        // A new trick runs its full duration; the combo timer and history are left as they are.
        trickTicksLeft = trick.durationTicks();
        return trick;
    }

    /**
     * Sets the trick and its ticks left directly (clamped to the trick's
     * duration), bypassing escalation; null clears it.
     */
    public void setTrick(Trick trick, int ticksLeft) {
        activeTrick = trick;
        trickDuration = trick == null ? 0 : trick.durationTicks();
        // ticksLeft is held within 0 and the duration; 0 makes the trick land on the next
        // tickTrick.
        trickTicksLeft = trick == null ? 0 : Math.max(0, Math.min(ticksLeft, trickDuration));
    }

    /** Advances only the trick and combo timers, without the rest of the airborne tick. */
    public void tickTrickOnly() {
        tickTrick();
    }

    private void tickTrick() {
        // The call-out is cleared on the tick its timer reaches 0.
        if (namedComboTicks > 0 && --namedComboTicks == 0) {
            namedCombo = null;
        }
        // When the window lapses without a landing the combo and its history drop, while
        // tricksLanded keeps its count.
        if (comboTimer > 0 && --comboTimer == 0) {
            comboCount = 0;
            comboHistoryLength = 0;
        }
        if (activeTrick == null) {
            return;
        }
        // Decrement first, so a 20-tick trick lands on the 20th call after it started.
        if (--trickTicksLeft <= 0) {
            Trick landed = activeTrick;
            activeTrick = null;
            trickTicksLeft = 0;
            ++comboCount;
            ++tricksLanded;
            // Every landing refreshes the combo window to the full 45 ticks.
            comboTimer = COMBO_WINDOW;
            recogniseCombo(landed);
        }
    }

    /** Appends a landed trick to the recent history and raises the named combo if it completes one. */
    private void recogniseCombo(Trick landed) {
        // Sliding window: when full, the oldest entry is shifted out, so [A, B, C, D] plus E
        // becomes [B, C, D, E].
        if (comboHistoryLength == comboHistory.length) {
            System.arraycopy(comboHistory, 1, comboHistory, 0, comboHistory.length - 1);
            --comboHistoryLength;
        }
        comboHistory[comboHistoryLength++] = landed;
        // Matched against the whole history on each landing; only a non-null result replaces the
        // call-out and restarts its timer.
        TrickCombo found = TrickCombo.match(comboHistory, comboHistoryLength);
        if (found != null) {
            namedCombo = found;
            namedComboTicks = NAMED_COMBO_TICKS;
        }
    }

    /** The trick currently being flown, or null when nothing is in the air. */
    public Trick activeTrick() {
        return activeTrick;
    }

    /** Ticks left on the active trick, or 0. */
    public int trickTicksLeft() {
        return trickTicksLeft;
    }

    /** Completion of the active trick as a 0..1 fraction (0 when none). */
    public float trickProgress() {
        if (activeTrick == null || trickDuration <= 0) {
            return 0.0f;
        }
        // A 20-tick trick with 5 left gives 0.75.
        return FallMath.clamp(1.0f - (float) trickTicksLeft / trickDuration, 0.0f, 1.0f);
    }

    /** Tricks landed in the current combo (0 = no combo). */
    public int comboCount() {
        return comboCount;
    }

    /** Total tricks landed this fall. */
    public int tricksLanded() {
        return tricksLanded;
    }

    /** True while a combo multiplier should show (two or more tricks chained). */
    public boolean comboActive() {
        // A single landed trick keeps the timer running but does not count as a combo.
        return comboTimer > 0 && comboCount > 1;
    }

    /** The named combo to call out right now, or null once its call-out has faded. */
    public TrickCombo namedCombo() {
        return namedCombo;
    }

    /** 0..1 call-out fade: 1 the tick the combo lands, fading to 0 as the timer runs out. */
    public float namedComboFade() {
        return namedComboFade(0.0f);
    }

    /** Partial-tick variant: the call-out fades smoothly between ticks instead of stepping. */
    public float namedComboFade(float partialTicks) {
        if (namedCombo == null) {
            return 0.0f;
        }
        // partialTicks is held to 0..1; 35 ticks left with partial 0.5 gives 34.5 / 70, about
        // 0.49.
        float ticks = namedComboTicks - FallMath.clamp(partialTicks, 0.0f, 1.0f);
        return FallMath.clamp(ticks / NAMED_COMBO_TICKS, 0.0f, 1.0f);
    }

    public boolean engaged() {
        return engaged;
    }

    public void setRemoteEngaged(boolean engaged) {
        // The next tickAirborne overwrites this with its own decision.
        this.engaged = engaged;
    }

    public double impactSpeed() {
        return impactSpeed;
    }

    public FallPose impactPose() {
        return impactPose;
    }

    public boolean impactUnderCanopy() {
        return impactUnderCanopy;
    }

    /**
     * Called by tickAirborne once the grounded grace period passes.
     */
    public void clearImpact() {
        impactSpeed = 0.0d;
        impactPose = FallPose.REGULAR;
        impactUnderCanopy = false;
    }

    public Motion lastApplied() {
        return lastApplied;
    }

    public void setLastApplied(Motion motion) {
        lastApplied = motion;
    }

    public boolean canopyDeployed() {
        return canopyDeployed;
    }

    /** True during the canopy opening animation. */
    public boolean canopyOpening() {
        return canopyDeployTicks > 0;
    }

    /** Opening-animation progress in 0..1 — 0 the moment it cracks, 1 once fully open. */
    public double canopyOpenProgress(FallTuning tuning) {
        if (!canopyDeployed) {
            return 0.0d;
        }
        if (canopyDeployTicks <= 0) {
            return 1.0d;
        }
        // Linear, unlike the smoothStep used by activeProfile; 8 deploy ticks with 2 left gives
        // 0.75.
        return FallMath.clamp(1.0d - (double) canopyDeployTicks / Math.max(1, tuning.parachuteDeployTicks), 0.0d, 1.0d);
    }

    /** Deploys the canopy (idempotent: an already-open parachute stays open). */
    public void deployCanopy(FallTuning tuning) {
        if (canopyDeployed) {
            return;
        }
        canopyDeployed = true;
        // With 0 deploy ticks the canopy opens at once: canopyOpening is false and the open
        // progress is 1.
        canopyDeployTicks = tuning.parachuteDeployTicks;
    }

    /** Cuts the canopy away immediately and returns to freefall. */
    public void cutAwayCanopy() {
        canopyDeployed = false;
        // Clearing the countdown means a later deploy starts its animation from the beginning.
        canopyDeployTicks = 0;
    }

    /** Sets the canopy state directly. */
    public void setCanopy(boolean deployed, int deployTicks) {
        canopyDeployed = deployed;
        // Stored as given with no clamping; tickAirborne counts down from whatever deployTicks is.
        canopyDeployTicks = deployTicks;
    }

    public int canopyDeployTicks() {
        return canopyDeployTicks;
    }

    /** Current wind intensity; 0 after a reset. */
    public double windIntensity() {
        return windIntensity;
    }

    public void setWindIntensity(double windIntensity) {
        // reset sets this back to 0.
        this.windIntensity = windIntensity;
    }
}
