/*
 * Declares a source of a Drawable plus a reset operation, both left to implementations.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableSource {
   Drawable getDrawable();

   void reset();
}
