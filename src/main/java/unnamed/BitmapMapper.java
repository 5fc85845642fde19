/*
 * Wraps each emitted Bitmap in a SectionEvent; any other input type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapMapper implements RequestFunction {
    @Override
    public final Object apply(Object obj) {
        return new SectionEvent((Bitmap) obj);
    }
}
