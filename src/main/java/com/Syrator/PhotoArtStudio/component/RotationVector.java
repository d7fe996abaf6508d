package com.Syrator.PhotoArtStudio.component;

/**
 * A 2D vector, used by ScaleDetector for the line between the two fingers of a pinch.
 */
public class RotationVector {
    public float x;
    public float y;

    public void set(RotationVector other) {
        this.x = other.x;
        this.y = other.y;
    }

    /**
     * Signed angle in degrees, in (-180, 180], that turns from onto to. With y pointing down, as on
     * screen, a positive angle is clockwise, the same sense as View.setRotation. Example: (1, 0)
     * to (0, 1) gives 90.
     */
    public static float getAngle(RotationVector from, RotationVector to) {
        double cross = from.x * to.y - from.y * to.x;
        double dot = from.x * to.x + from.y * to.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
