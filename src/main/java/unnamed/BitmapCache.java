/*
 * Declares a keyed Bitmap store that also reports its current size and capacity.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {
    void put(String key, Bitmap bitmap);
    Bitmap get(String key);
    int size();
    int capacity();
}
