package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;

import android.os.Looper;

/**
 * Provides DRM sessions for a given {@link Format}.
 */
public interface DrmSessionProvider {
	/**
	 * Releases a preacquired DRM session.
	 */
	interface SessionReleaser {
		/**
		 * A shared releaser, returned when nothing was preacquired.
		 */
		SessionReleaser EMPTY_RELEASE = new EmptyRelease(1);
		void release();
	}

	/**
	 * Sets the playback {@link Looper} and the {@link PlayerId} of the player using this instance.
	 */
	void setPlayer(Looper playbackLooper, PlayerId playerId);

	/**
	 * Returns the crypto type to use for the provided {@link Format}.
	 */
	int getCryptoType(Format format);

	/**
	 * These do nothing by default. Implementations that hold resources override prepare and
	 * release.
	 */
	default void prepare() {};

	default void release() {};

	/**
	 * Returns a {@link SessionReleaser} for a session preacquired for the given format. By default
	 * this is {@link SessionReleaser#EMPTY_RELEASE}.
	 */
	default SessionReleaser preacquireSession(
			EventDispatcher eventDispatcher, Format format) {
		return SessionReleaser.EMPTY_RELEASE;
	}

	/**
	 * Returns a {@link DrmSession} for the provided {@link Format}, or null if none is needed.
	 */
	DrmSession acquireSession(
			EventDispatcher eventDispatcher, Format format);

	/** A DRM session provider that supports no DRM schemes. */
	DrmSessionProvider DEFAULT =
			new DrmSessionProvider() {
				@Override
				public void setPlayer(Looper playbackLooper, PlayerId playerId) {}

				@Override
				public int getCryptoType(Format format) {
					// Any format with DRM init data gets a non-zero crypto type, even though no
					// scheme is supported.
					return format.drmInitData != null ? 1 : 0;
				}

				@Override
				public DrmSession acquireSession(EventDispatcher eventDispatcher, Format format) {
					// Clear content needs no session.
					if (format.drmInitData == null) {
						return null;
					}
					// Protected content gets a session that is already in error with code 6001,
					// rather than null, so playback reports a failure.
					return new PlaceholderDrmSession(new DrmSession.Error(new DrmErrorFactory(), 6001));
				}
			};
}
