/*
 * Holds one pose's six flutter parameters, provides five preset poses, and blends two profiles
 * field by field so a pose change can fade between their shapes.
 */
package dev.rendatro.core.anim;

/** Tunable arm/leg flutter shape for one pose. */
public record FlutterProfile(
    float armDegrees, float legDegrees, float bodyDegrees, float speed, float base, float sineMix) {
  public static final FlutterProfile REGULAR =
      new FlutterProfile(13.0f, 9.0f, 4.0f, 1.25f, 0.30f, 0.45f);
  public static final FlutterProfile SPREADING =
      new FlutterProfile(6.5f, 5.0f, 2.0f, 1.55f, 0.22f, 0.35f);
  public static final FlutterProfile DIVING =
      new FlutterProfile(3.5f, 11.0f, 1.6f, 1.85f, 0.28f, 0.55f);
  public static final FlutterProfile CANOPY =
      new FlutterProfile(4.0f, 6.0f, 2.4f, 0.45f, 0.85f, 0.75f);
  public static final FlutterProfile TUCKED =
      new FlutterProfile(2.0f, 2.5f, 1.0f, 1.2f, 0.40f, 0.5f);

  /** Component-wise blend; {@code t} 0..1 from {@code from} to {@code to}. */
  public static FlutterProfile blend(FlutterProfile from, FlutterProfile to, float t) {
    // At or outside 0..1 the matching endpoint is returned as is, so t = 1.5 yields to.
    if (t <= 0.0f) return from;
    if (t >= 1.0f) return to;
    // Each field moves linearly on its own: halfway from REGULAR to CANOPY, speed is 1.25 + (0.45
    // - 1.25) * 0.5 = 0.85.
    return new FlutterProfile(
        lerp(t, from.armDegrees, to.armDegrees),
        lerp(t, from.legDegrees, to.legDegrees),
        lerp(t, from.bodyDegrees, to.bodyDegrees),
        lerp(t, from.speed, to.speed),
        lerp(t, from.base, to.base),
        lerp(t, from.sineMix, to.sineMix));
  }

  /**
   * There is no clamping here, because blend has already handled t at either end.
   */
  private static float lerp(float t, float a, float b) {
    return a + (b - a) * t;
  }
}
