/*
 * Decodes a byte array into a Bitmap inside a Callable, using the decode options carried by the
 * request, and converts the bitmap to its shared form when the request's shared flag is set.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapDecodeTask implements Callable {
    public final ImageDecodeRequest request;
    public final byte[] data;

    public BitmapDecodeTask(ImageDecodeRequest request, byte[] data) {
        this.request = request;
        this.data = data;
    }

    @Override
    public final Object call() throws IOException {
        ImageDecodeRequest request = this.request;
        boolean shared = request.shared;
        byte[] bytes = this.data;
        Bitmap bitmap = BitmapUtils.decodeBitmap(bytes.length, bytes, request.options);
        if (shared) {
            return BitmapUtils.toShared(bitmap);
        }
        return bitmap;
    }
}
