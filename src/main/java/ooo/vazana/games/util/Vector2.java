/*
 * Mutable 2D float vector used for positions and directions. Most operations change this vector
 * and return it for chaining, so copy() is needed whenever the original must be kept. equals and
 * hashCode compare the exact bit patterns of x and y.
 */
package ooo.vazana.games.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.NumberUtils;

import java.io.Serializable;

public class Vector2 implements Serializable {
    public static final Vector2 ZERO = new Vector2(0, 0);
    public static final Vector2 UNIT_X = new Vector2(1, 0);
    public static final Vector2 UNIT_Y = new Vector2(0, 1);
    public float x;
    public float y;

    public Vector2() {
        super();
    }

    public Vector2(final float x, final float y) {
        super();
        this.x = x;
        this.y = y;
    }

    public Vector2(final Vector2 vec) {
        this();
        this.set(vec);
    }

    /**
     * Independent vector with the same components; later changes to either one don't affect the
     * other.
     */
    public Vector2 copy() {
        return new Vector2(this);
    }

    /**
     * Multiplies in place; moveToward and clamp rely on this.
     */
    public Vector2 scale(final float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }

    public Vector2 set(final float x, final float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(final Vector2 vec) {
        this.x = vec.x;
        this.y = vec.y;
        return this;
    }

    /**
     * Linear interpolation.
     *
     * @param vec   target
     * @param alpha interpolation value
     * @return The interpolated vector.
     */
    public Vector2 lerp(final Vector2 vec, final float alpha) {
        // alpha 0 leaves this unchanged and alpha 1 gives vec. Example: (0,0) toward (10,0) at
        // 0.25 gives (2.5,0).
        final float beta = 1.0f - alpha;
        this.x = this.x * beta + vec.x * alpha;
        this.y = this.y * beta + vec.y * alpha;
        return this;
    }

    /**
     * Returns the length of this vector.
     *
     * @return The length.
     */
    public float len() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    /**
     * Subtracts the given components from this vector.
     *
     * @return This vector for chaining.
     */
    public Vector2 sub(final float x, final float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    /**
     * Subtracts the given vector from this vector.
     *
     * @return This vector for chaining.
     */
    public Vector2 sub(final Vector2 vec) {
        this.x -= vec.x;
        this.y -= vec.y;
        return this;
    }

    /**
     * Returns the squared length of this vector.
     *
     * @return The squared length.
     */
    public float len2() {
        return this.x * this.x + this.y * this.y;
    }

    /**
     * Scales the length into the range min to max while keeping the direction. Example: (6,8) has
     * length 10, and max 5 scales it by sqrt(25/100) = 0.5 to (3,4). A zero vector is returned
     * unchanged because it has no direction, and max is checked before min.
     */
    public Vector2 clamp(float min, float max) {
        final float len2 = this.len2();
        if (len2 == 0f)
            return this;
        float max2 = max * max;
        if (len2 > max2) {
            return this.scale((float) Math.sqrt(max2 / len2));
        }
        float min2 = min * min;
        if (len2 < min2) {
            return this.scale((float) Math.sqrt(min2 / len2));
        }
        return this;
    }

    /**
     * Adds the given vector to this vector.
     *
     * @return This vector for chaining.
     */
    public Vector2 add(Vector2 vec) {
        this.x += vec.x;
        this.y += vec.y;
        return this;
    }

    /**
     * Unlike Geometry.distanceBetween, this neither rounds nor changes either vector.
     */
    public float dst(Vector2 other) {
        final float x_d = other.x - x;
        final float y_d = other.y - y;
        return (float) Math.sqrt(x_d * x_d + y_d * y_d);
    }

    /**
     * Normalizes/Unitizes/Creates a Unit Vector from this vector.
     */
    public Vector2 nor() {
        // A zero vector is left as is, which avoids division by zero.
        float len = this.len();
        if (len != 0) {
            this.x /= len;
            this.y /= len;
        }
        return this;
    }

    public float angleDeg() {
        // atan2 gives -180 to 180 degrees, and negatives get 360 added. Example: (0,-1) gives 270
        // rather than -90.
        float a = (float) Math.atan2(y, x) * MathUtils.radiansToDegrees;
        return a < 0f ? a + 360f : a;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        final Vector2 other = (Vector2) obj;
        // Bit comparison makes NaN equal to NaN but 0.0 unequal to -0.0, matching hashCode.
        if (NumberUtils.floatToIntBits(this.x) != NumberUtils.floatToIntBits(other.x)) {
            return false;
        }
        if (NumberUtils.floatToIntBits(this.y) != NumberUtils.floatToIntBits(other.y)) {
            return false;
        }
        return true;
    }

    public float angleRad() {
        // Returns radians from -π to π, not shifted the way angleDeg is.
        return (float) Math.atan2(y, x);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + NumberUtils.floatToIntBits(this.x);
        result = prime * result + NumberUtils.floatToIntBits(this.y);
        return result;
    }

    @Override
    public String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
