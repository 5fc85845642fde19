/*
 * BufferEnqueuer that queues input buffers straight onto a MediaCodec in the calling thread.
 * flush, release, shutdown and start do nothing, so the adapter has no state of its own to reset.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;

public final class MediaCodecAdapter implements BufferEnqueuer {
    public final MediaCodec codec;

    public MediaCodecAdapter(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void queueInputBuffer(long presentationTimeUs, int index, int size, int flags) {
        // Reorders the arguments for MediaCodec and always passes offset 0, so buffer data must
        // start at the beginning of the buffer.
        this.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public final void queueSecureInputBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
        // Hands MediaCodec the framework CryptoInfo kept inside the wrapper, again with offset 0.
        this.codec.queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setParameters(Bundle bundle) {
        this.codec.setParameters(bundle);
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void start() {
    }
}
