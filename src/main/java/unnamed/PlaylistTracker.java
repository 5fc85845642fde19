/*
 * The contract for tracking HLS playlists. Callers register listeners for load errors and playlist
 * changes, fetch and validate snapshots by URL, exclude a media playlist for a time, and pause or
 * stop tracking of a URL. It also defines two IOException types for reset and source failures.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public interface PlaylistTracker {
	CacheableUriSet getMasterPlaylist();
	long getDurationUs();
	void addListener(PlaylistEventListener listener);
	void stop(Uri uri);
	void pause(Uri uri);
	HlsMediaPlaylist getPlaylistSnapshot(boolean isForPlayback, Uri url);
	void removeListener(PlaylistEventListener listener);
	boolean isSnapshotValid(Uri url);
	boolean isLive();
	boolean excludeMediaPlaylist(Uri playlistUrl, long exclusionDurationMs);
	
	public static final class ResetException extends IOException {}

	public static final class SourceException extends IOException {}

	interface PlaylistEventListener {
		boolean onLoadError(Uri url, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, boolean notDeepError);

		void onPlaylistChanged();
	}
	/**
	 * Defaults to a no-op, so implementations need not handle refresh requests.
	 */
	default void onPlaylistRefresh(Uri url) {}
}
