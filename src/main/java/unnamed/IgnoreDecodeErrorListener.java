/*
 * Makes ImageDecoder keep a partially decoded image by returning true for every partial-decode
 * error instead of failing the decode.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class IgnoreDecodeErrorListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return true;
    }
}
