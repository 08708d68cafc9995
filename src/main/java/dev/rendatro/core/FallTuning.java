/*
 * Holds one immutable set of fall-engine tunables, built through a nested builder whose field
 * initializers are the defaults. The constructor copies every builder field, so later builder
 * calls never change an instance already built. A volatile static holds the active snapshot: get
 * returns it and set swaps it whole, so a reader sees either the old set or the new one, never a
 * mix. profile picks one of three stored pose profiles, while parachuteProfile builds a fresh
 * profile from the parachute fields on each call.
 */
package dev.rendatro.core;

/**
 * Immutable snapshot of every physics / effect / audio tunable the fall engine reads.
 *
 * <p>The active instance is read through {@link #get()} and replaced through {@link #set(FallTuning)}.
 * Before any {@code set}, the active instance holds the {@link Builder} defaults.
 */
public final class FallTuning {

	public final boolean enabled;

	/**
	 * Returned by profile(FallPose); regular also serves every pose other than DIVING and
	 * SPREADING.
	 */
	public final PoseProfile regular;
	public final PoseProfile spreading;
	public final PoseProfile diving;

	public final int engageDelayTicks;
	public final double engageMinSpeed;
	public final double engageMinFallDistance;

	public final boolean overhaulFallDamage;
	public final double safeImpactSpeed;
	public final double damagePerSpeed;
	public final double damageExponent;

	public final boolean windEffectEnabled;
	public final double windIntensityScale;
	public final int windStreakCount;
	public final boolean windParticlesEnabled;
	public final boolean cameraShakeEnabled;
	public final double cameraShakeScale;
	public final boolean fovEffectEnabled;
	public final double windVolumeScale;

	/**
	 * Only these first three parachute fields feed parachuteProfile; the rest are carried as plain
	 * values.
	 */
	public final double parachuteTerminalVelocity;
	public final double parachuteSteerAcceleration;
	public final double parachuteHorizontalDrag;
	public final int parachuteDeployTicks;
	public final int parachuteDurabilityPerLanding;
	public final double parachuteCollapseSpeed;
	public final int flareBurnTicks;
	public final int flareLightLevel;
	public final boolean altimeterAudible;
	public final double altimeterVolume;
	public final double altimeterBreakOffSeconds;
	/**
	 * Holds the smaller of the builder's pull and break-off values; with the defaults 1.5 and 3.5
	 * it stays 1.5, while a builder pull of 5.0 is stored as 3.5.
	 */
	public final double altimeterPullSeconds;

	/**
	 * Volatile so a snapshot installed by set on one thread is seen by get on another; it starts
	 * as the builder defaults when the class loads.
	 */
	private static volatile FallTuning INSTANCE = FallTuning.builder().build();

	/**
	 * Copies every field one by one, so one builder can keep being changed and built again without
	 * touching earlier snapshots; the pull-time clamp is the only check applied.
	 */
	private FallTuning(Builder b) {
		enabled = b.enabled;
		regular = b.regular;
		spreading = b.spreading;
		diving = b.diving;
		engageDelayTicks = b.engageDelayTicks;
		engageMinSpeed = b.engageMinSpeed;
		engageMinFallDistance = b.engageMinFallDistance;
		overhaulFallDamage = b.overhaulFallDamage;
		safeImpactSpeed = b.safeImpactSpeed;
		damagePerSpeed = b.damagePerSpeed;
		damageExponent = b.damageExponent;
		windEffectEnabled = b.windEffectEnabled;
		windIntensityScale = b.windIntensityScale;
		windStreakCount = b.windStreakCount;
		windParticlesEnabled = b.windParticlesEnabled;
		cameraShakeEnabled = b.cameraShakeEnabled;
		cameraShakeScale = b.cameraShakeScale;
		fovEffectEnabled = b.fovEffectEnabled;
		windVolumeScale = b.windVolumeScale;
		parachuteTerminalVelocity = b.parachuteTerminalVelocity;
		parachuteSteerAcceleration = b.parachuteSteerAcceleration;
		parachuteHorizontalDrag = b.parachuteHorizontalDrag;
		parachuteDeployTicks = b.parachuteDeployTicks;
		parachuteDurabilityPerLanding = b.parachuteDurabilityPerLanding;
		parachuteCollapseSpeed = b.parachuteCollapseSpeed;
		flareBurnTicks = b.flareBurnTicks;
		flareLightLevel = b.flareLightLevel;
		altimeterAudible = b.altimeterAudible;
		altimeterVolume = b.altimeterVolume;
		altimeterBreakOffSeconds = b.altimeterBreakOffSeconds;
		// The pull time is clamped so it never exceeds the break-off time.
		altimeterPullSeconds = Math.min(b.altimeterPullSeconds, b.altimeterBreakOffSeconds);
	}

	/** The currently active tuning. */
	public static FallTuning get() {
		// Callers should fetch this on each use rather than keep it, or they will miss a later
		// set.
		return INSTANCE;
	}

	/** Install the active tuning. */
	public static void set(FallTuning tuning) {
		// Replaces the whole snapshot in one write; nothing is merged, so the caller must pass a
		// tuning holding every wanted value.
		INSTANCE = tuning;
	}

	/** The motion shape for a body pose. */
	public PoseProfile profile(FallPose pose) {
		// Switching on a null pose throws NullPointerException; any constant not named here falls
		// to the regular profile.
		return switch (pose) {
			case DIVING -> diving;
			case SPREADING -> spreading;
			default -> regular;
		};
	}

	/** The shape for the deployed canopy, derived from the parachute tunables. */
	public PoseProfile parachuteProfile() {
		// A new profile is made on every call from three tunables; the remaining arguments are
		// fixed here and cannot be changed through the builder.
		return PoseProfile.ofTerminalVelocity(parachuteTerminalVelocity, 0.08, parachuteHorizontalDrag, parachuteSteerAcceleration, 0.0, 0.35, 0.0, 0.0, 10);
	}

	/**
	 * Each builder starts from the defaults below, independent of whatever tuning is active.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/** Fluent builder holding the default value of every tunable. */
	public static final class Builder {
		/**
		 * These initializers are the only place the defaults live; the static INSTANCE is built
		 * from them too.
		 */
		private boolean enabled = true;
		private PoseProfile regular = PoseProfile.ofTerminalVelocity(3.0, 0.08, 0.09, 0.0, 0.0, 0.55, 4.0, 1.0, 6);
		private PoseProfile spreading = PoseProfile.ofTerminalVelocity(1.6, 0.08, 0.16, 0.045, 0.12, 0.75, 2.0, 0.9, 8);
		private PoseProfile diving = PoseProfile.ofTerminalVelocity(4.75, 0.08, 0.045, 0.012, 0.75, 1.0, 14.0, 1.45, 7);
		private int engageDelayTicks = 4;
		private double engageMinSpeed = 0.3;
		private double engageMinFallDistance = 4.0;
		private boolean overhaulFallDamage = true;
		private double safeImpactSpeed = 0.65;
		private double damagePerSpeed = 26.0;
		private double damageExponent = 1.78;
		private boolean windEffectEnabled = true;
		private double windIntensityScale = 1.0;
		private int windStreakCount = 96;
		private boolean windParticlesEnabled = true;
		private boolean cameraShakeEnabled = true;
		private double cameraShakeScale = 1.0;
		private boolean fovEffectEnabled = true;
		private double windVolumeScale = 1.0;
		private double parachuteTerminalVelocity = 0.55;
		private double parachuteSteerAcceleration = 0.055;
		private double parachuteHorizontalDrag = 0.13;
		private int parachuteDeployTicks = 12;
		private int parachuteDurabilityPerLanding = 1;
		private double parachuteCollapseSpeed = 5.2;
		private int flareBurnTicks = 1200;
		private int flareLightLevel = 12;
		private boolean altimeterAudible = true;
		private double altimeterVolume = 1.0;
		/**
		 * The default break-off (3.5) already exceeds the default pull (1.5), so the constructor's
		 * clamp leaves the defaults untouched.
		 */
		private double altimeterBreakOffSeconds = 3.5;
		private double altimeterPullSeconds = 1.5;

		/**
		 * Setters store the value as given with no range check and return the same builder for
		 * chaining.
		 */
		public Builder enabled(boolean v) { enabled = v; return this; }
		public Builder regular(PoseProfile v) { regular = v; return this; }
		public Builder spreading(PoseProfile v) { spreading = v; return this; }
		public Builder diving(PoseProfile v) { diving = v; return this; }
		public Builder engageDelayTicks(int v) { engageDelayTicks = v; return this; }
		public Builder engageMinSpeed(double v) { engageMinSpeed = v; return this; }
		public Builder engageMinFallDistance(double v) { engageMinFallDistance = v; return this; }
		public Builder overhaulFallDamage(boolean v) { overhaulFallDamage = v; return this; }
		public Builder safeImpactSpeed(double v) { safeImpactSpeed = v; return this; }
		public Builder damagePerSpeed(double v) { damagePerSpeed = v; return this; }
		public Builder damageExponent(double v) { damageExponent = v; return this; }
		public Builder windEffectEnabled(boolean v) { windEffectEnabled = v; return this; }
		public Builder windIntensityScale(double v) { windIntensityScale = v; return this; }
		public Builder windStreakCount(int v) { windStreakCount = v; return this; }
		public Builder windParticlesEnabled(boolean v) { windParticlesEnabled = v; return this; }
		public Builder cameraShakeEnabled(boolean v) { cameraShakeEnabled = v; return this; }
		public Builder cameraShakeScale(double v) { cameraShakeScale = v; return this; }
		public Builder fovEffectEnabled(boolean v) { fovEffectEnabled = v; return this; }
		public Builder windVolumeScale(double v) { windVolumeScale = v; return this; }
		public Builder parachuteTerminalVelocity(double v) { parachuteTerminalVelocity = v; return this; }
		public Builder parachuteSteerAcceleration(double v) { parachuteSteerAcceleration = v; return this; }
		public Builder parachuteHorizontalDrag(double v) { parachuteHorizontalDrag = v; return this; }
		public Builder parachuteDeployTicks(int v) { parachuteDeployTicks = v; return this; }
		public Builder parachuteDurabilityPerLanding(int v) { parachuteDurabilityPerLanding = v; return this; }
		public Builder parachuteCollapseSpeed(double v) { parachuteCollapseSpeed = v; return this; }
		public Builder flareBurnTicks(int v) { flareBurnTicks = v; return this; }
		public Builder flareLightLevel(int v) { flareLightLevel = v; return this; }
		public Builder altimeterAudible(boolean v) { altimeterAudible = v; return this; }
		public Builder altimeterVolume(double v) { altimeterVolume = v; return this; }
		public Builder altimeterBreakOffSeconds(double v) { altimeterBreakOffSeconds = v; return this; }
		public Builder altimeterPullSeconds(double v) { altimeterPullSeconds = v; return this; }

		/**
		 * Can be called more than once; each call yields a separate snapshot reflecting the
		 * builder's fields at that moment.
		 */
		public FallTuning build() {
			return new FallTuning(this);
		}
	}
}
