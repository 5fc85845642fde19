/*
 * A corner size fixed in pixels: measure returns the stored size for any rectangle, and equality,
 * hashing and the text form all follow that one float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements RectMeasure {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float measure(RectF rectF) {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares with ==, so a NaN size equals only the same instance; a size of 4.0f prints as
        // "4.0px".
        return (obj instanceof AbsoluteCornerSize) && this.size == ((AbsoluteCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }

    public final String toString() {
        return this.size + "px";
    }
}
