/*
 * Receives the outcome of an image load: either an error or the bitmap with its load info.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    public void onError(Exception error);

    public void onBitmapLoaded(Bitmap bitmap, BitmapLoader.LoadInfo info);
}
