/*
 * Contract for a bitmap transformation identified by a string key.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransform {
    String key();

    Bitmap transform(Bitmap bitmap);

}
