package unnamed;

import java.util.UUID;

/**
 * DRM session with fixed answers that only carries the failure given at construction. It always
 * reports state 1, the default scheme UUID, no crypto settings, no secure decoder and no
 * clear-sample playback. attach and detach do nothing, so no dispatcher is ever held.
 */
public final class PlaceholderDrmSession implements MediaDrmSession {
    public final MediaDrmSession.Failure failure;

    public PlaceholderDrmSession(MediaDrmSession.Failure failure) {
        this.failure = failure;
    }

    @Override
    public final MediaDrmSession.Failure getFailure() {
        return failure;
    }

    @Override
    public final UUID getSchemeUuid() {
        return DrmConstants.DEFAULT_UUID;
    }

    @Override
    public final boolean playsClearSamples() {
        return false;
    }

    @Override
    public final CryptoSettings getCryptoSettings() {
        return null;
    }

    @Override
    public final void attach(FeedEventListener.EventDispatcher eventDispatcher) {
    }

    @Override
    public final void detach(FeedEventListener.EventDispatcher eventDispatcher) {
    }

    @Override
    public final boolean needsSecureDecoder(String str) {
        return false;
    }

    @Override
    public final int getState() {
        return 1;
    }
}
