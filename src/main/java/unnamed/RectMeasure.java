/*
 * Single-method callback that derives a float value from a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rectF);
}
