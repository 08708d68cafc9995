/*
 * Holds an immutable three-axis velocity whose helpers each return a new Motion instead of
 * changing this one.
 */
package dev.rendatro.core;

/** Immutable velocity vector. */
public record Motion(double x, double y, double z) {

    public static final Motion ZERO = new Motion(0.0, 0.0, 0.0);

    public double horizontalSpeed() {
        // Only x and z are passed, so vertical motion never affects this result.
        return FallMath.horizontalLength(x, z);
    }

    public double length() {
        // Unlike horizontalSpeed, this includes the vertical component.
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Motion withY(double newY) {
        return new Motion(x, newY, z);
    }

    public Motion add(double dx, double dy, double dz) {
        return new Motion(x + dx, y + dy, z + dz);
    }
}
