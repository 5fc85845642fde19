/*
 * Hands the consumer the target bitmap once a PixelCopy request finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final BitmapConsumer callback;
    public final Bitmap bitmap;

    public PixelCopyCallback(BitmapConsumer bitmapConsumer, Bitmap bitmap) {
        this.callback = bitmapConsumer;
        this.bitmap = bitmap;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int i) {
        BitmapConsumer bitmapConsumer = this.callback;
        // 0 is PixelCopy.SUCCESS. Every other result code passes null instead, so the consumer
        // must handle a missing bitmap.
        if (i == 0) {
            bitmapConsumer.accept(this.bitmap);
        } else {
            bitmapConsumer.accept(null);
        }
    }
}
