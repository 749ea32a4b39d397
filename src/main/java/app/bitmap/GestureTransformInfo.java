/*
 * Immutable value of a 2D transform: translation, scale and rotation angle, with field-wise
 * equality and hashing.
 */
package app.bitmap;

public final class GestureTransformInfo {
    public GestureTransformInfo(float translateX, float translateY, float scale, float angle) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.angle = angle;
    }

    /**
     * Builds a plain vertical offset with no x shift, scale 1 and angle 0. If bit 2 of mask is
     * set, translateY is dropped as well. For example, (5f, 0) gives (0, 5, 1, 0), while (5f, 2)
     * gives (0, 0, 1, 0).
     */
    public GestureTransformInfo(float translateY, int mask) {
        this(0.0F, (mask & 2) != 0 ? 0.0F : translateY, 1.0F, 0.0F);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GestureTransformInfo)) {
            return false;
        }
        GestureTransformInfo other = (GestureTransformInfo) o;
        if (Float.compare(this.translateX, other.translateX) != 0)
            return false;
        if (Float.compare(this.translateY, other.translateY) != 0)
            return false;
        if (Float.compare(this.scale, other.scale) != 0)
            return false;
        return Float.compare(this.angle, other.angle) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the four Float hashes in field order with multiplier 31, matching the fields
        // compared in equals.
        int result = Float.hashCode(this.translateX);
        result = 31 * result + Float.hashCode(this.translateY);
        result = 31 * result + Float.hashCode(this.scale);
        result = 31 * result + Float.hashCode(this.angle);
        return result;
    }

    @Override
    public final String toString() {
        return "GestureTransformInfo(x=" + this.translateX + ", y=" + this.translateY + ", scale=" + this.scale + ", angle=" + this.angle + ")";
    }

    public final float translateX;
    public final float translateY;
    public final float scale;
    public final float angle;
}
