package dev.rendatro.core.anim;

import dev.rendatro.core.FallMath;

/** Where the right hand holds an item, computed from the body pose in model space. */
public final class HandAnchor {

  private static final double SHOULDER_X = -5.0;
  private static final double SHOULDER_Y = 2.0;
  private static final double FIST_Y = 11.0;
  private static final double FIST_Z = -1.0;
  private static final double MODEL_SCALE = 0.9375;
  private static final double MODEL_LIFT = 1.501;

  private HandAnchor() {}

  /**
   * The body pose the arm rotates under. {@code bodyYawDegrees}, {@code pitchDegrees} about X,
   * {@code rollDegrees} about Z and {@code spinDegrees} about Y are in degrees, pivoted
   * {@code pivotBlocks} above the origin, in block units; the arm angles {@code armX},
   * {@code armY}, {@code armZ} are in radians. {@link #upright(float)} has all of them zero.
   */
  public record Body(
      float bodyYawDegrees,
      float pitchDegrees,
      float rollDegrees,
      float spinDegrees,
      float pivotBlocks,
      float armX,
      float armY,
      float armZ) {
    public static Body upright(float bodyYawDegrees) {
      return new Body(bodyYawDegrees, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
    }
  }

  /**
   * Write the position, in blocks, of a point offset {@code (localX, localY, localZ)} (model
   * pixels) from the right fist into {@code out}, for the pose {@code body}.
   */
  public static void rightHand(
      Body body, double localX, double localY, double localZ, double[] out) {
    rotateZyx(localX, FIST_Y + localY, FIST_Z + localZ, body.armZ, body.armY, body.armX, out);
    out[0] += SHOULDER_X;
    out[1] += SHOULDER_Y;
    double x = out[0] / 16.0;
    double y = out[1] / 16.0 - MODEL_LIFT;
    double z = out[2] / 16.0;
    x = -x * MODEL_SCALE;
    y = -y * MODEL_SCALE;
    z = z * MODEL_SCALE;
    double yawRad = (180.0f - body.bodyYawDegrees) * FallMath.DEG_TO_RAD;
    rotateY(x, y, z, yawRad, out);
    // Without pitch, roll or spin the yaw alone is the whole transform.
    if (body.pitchDegrees == 0.0f && body.rollDegrees == 0.0f && body.spinDegrees == 0.0f) {
      return;
    }
    // Undo the yaw about the pivot, apply roll (Z) then pitch (X), then yaw plus spin (Y), and
    // shift back up to the pivot.
    double pivot = body.pivotBlocks;
    rotateY(out[0], out[1] - pivot, out[2], -yawRad, out);
    rotateZ(out[0], out[1], out[2], body.rollDegrees * FallMath.DEG_TO_RAD, out);
    rotateX(out[0], out[1], out[2], body.pitchDegrees * FallMath.DEG_TO_RAD, out);
    rotateY(out[0], out[1], out[2], yawRad + body.spinDegrees * FallMath.DEG_TO_RAD, out);
    out[1] += pivot;
  }

  /**
   * Write the unit axis of the right hand for {@code body} into {@code out}: the direction from
   * the fist to a point 8 pixels along the hand's local -Y, or +Y if the two coincide.
   */
  public static void rightHandAxis(Body body, double[] out) {
    double[] fist = new double[3];
    rightHand(body, 0.0, 0.0, 0.0, fist);
    rightHand(body, 0.0, -8.0, 0.0, out);
    double dx = out[0] - fist[0];
    double dy = out[1] - fist[1];
    double dz = out[2] - fist[2];
    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
    if (length < 1.0e-6) {
      out[0] = 0.0;
      out[1] = 1.0;
      out[2] = 0.0;
      return;
    }
    out[0] = dx / length;
    out[1] = dy / length;
    out[2] = dz / length;
  }

  /** R = Rz(z) · Ry(y) · Rx(x). */
  private static void rotateZyx(
      double x, double y, double z, float rz, float ry, float rx, double[] out) {
    rotateX(x, y, z, rx, out);
    rotateY(out[0], out[1], out[2], ry, out);
    rotateZ(out[0], out[1], out[2], rz, out);
  }

  private static void rotateX(double x, double y, double z, double a, double[] o) {
    double c = Math.cos(a), s = Math.sin(a);
    o[0] = x;
    o[1] = y * c - z * s;
    o[2] = y * s + z * c;
  }

  private static void rotateY(double x, double y, double z, double a, double[] o) {
    double c = Math.cos(a), s = Math.sin(a);
    o[0] = x * c + z * s;
    o[1] = y;
    o[2] = -x * s + z * c;
  }

  private static void rotateZ(double x, double y, double z, double a, double[] o) {
    double c = Math.cos(a), s = Math.sin(a);
    o[0] = x * c - y * s;
    o[1] = x * s + y * c;
    o[2] = z;
  }
}
