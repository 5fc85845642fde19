/*
 * Returns a copy of a typeface with the system font weight adjustment added, or null when there is
 * nothing to apply.
 */
package unnamed;

import androidx.core.math.MathUtils;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class TypefaceWeightAdjuster {
  public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      int fontWeightAdjustment = configuration.fontWeightAdjustment;
      // Before API 31, with the undefined marker Integer.MAX_VALUE, a zero adjustment or a null
      // typeface, the result is null rather than the input.
      if (fontWeightAdjustment != Integer.MAX_VALUE && fontWeightAdjustment != 0 &&
          typeface != null) {
        // The sum is clamped to the range 1 to 1000, e.g. weight 800 plus 300 gives 1000, and the
        // italic style is kept.
        int newWeight = MathUtils.clamp(
            typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
        Typeface newFont = Typeface.create(typeface, newWeight, typeface.isItalic());
        return newFont;
      }
    }
    return null;
  }
}
