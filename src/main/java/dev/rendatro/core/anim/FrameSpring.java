package dev.rendatro.core.anim;

/**
 * Critically-damped spring. {@link #update(float, float)} integrates over the real nanoTime
 * between calls (clamped so a stall is not a lurch); {@link #step(float, float, float)} advances
 * by an explicit number of ticks.
 *
 * <p>{@code smoothTicks} sets the time constant to {@code smoothTicks / 2} ticks, so the value
 * closes most of the gap in about one {@code smoothTicks}, with no overshoot.
 */
public final class FrameSpring {

  private static final double NANOS_PER_TICK = 50_000_000.0;

  private static final float MAX_STEP_TICKS = 3.0f;

  private float value;
  private float velocity;
  private long lastNanos = -1L;

  /**
   * Real-time path: advance by the time since the previous call (no movement on the first).
   */
  public float update(float target, float smoothTicks) {
    long now = System.nanoTime();
    float dt =
        lastNanos < 0 ? 0.0f : (float) Math.min(MAX_STEP_TICKS, (now - lastNanos) / NANOS_PER_TICK);
    lastNanos = now;
    return step(target, smoothTicks, dt);
  }

  /**
   * Advance exactly {@code dtTicks}.
   */
  public float step(float target, float smoothTicks, float dtTicks) {
    if (smoothTicks <= 0.0f) {
      value = target;
      velocity = 0.0f;
      return target;
    }
    // Closed-form critically-damped step (omega = 2/smoothTicks): exact integration of
    // x'' = -omega²(x - target) - 2·omega·x', so the step size never destabilises the spring.
    final float omega = 2.0f / smoothTicks;
    final float offset = value - target;
    final float drive = velocity + omega * offset;
    final float decay = (float) Math.exp(-omega * dtTicks);
    value = target + (offset + drive * dtTicks) * decay;
    velocity = (velocity - omega * drive * dtTicks) * decay;
    return value;
  }

  public float value() {
    return value;
  }

  public void reset(float valueNow) {
    value = valueNow;
    velocity = 0.0f;
    lastNanos = -1L;
  }
}
