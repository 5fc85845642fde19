/*
 * Tracks which ads loader owns the active player's current period and keeps the loaders in step as
 * playback moves. Loaders are looked up by the ads id stored in a period's ad playback state. The
 * inner PlayerListener reacts to timeline changes, position jumps, playing changes and state
 * changes. Where a change can move playback to another period, it first recomputes the active
 * loader; every event then lets the next period's loader preload. The shared period and window
 * objects are scratch buffers reused by every lookup, and setPlayer checks that it runs on the
 * main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ImaPlaybackTracker {
    public final NoOpAdsListener listener;
    public AdTagLoader activeAdsManager;
    public Playback activePlayer;
    public List<String> adTags;
    public final AdsLoaderComponents.Factory adsLoaderFactory;
    public final Context appContext;
    public Playback player;
    public final PlayerListener playerListener;
    public boolean playerReady;
    /**
     * Maps an ads id, read from a period's adPlaybackState, to the loader that serves it.
     */
    public final HashMap<Object, AdTagLoader> adsManagersByAd = new HashMap<>();
    /**
     * A loader found by ads id becomes active only if it also appears among this map's values.
     */
    public final HashMap<AdsSource, AdTagLoader> adsManagersByPeriodId = new HashMap<>();
    /**
     * Scratch objects overwritten by each timeline query; their contents hold only until the next
     * query.
     */
    public final androidx.media3.common.Timeline.Period period = new androidx.media3.common.Timeline.Period();
    public final androidx.media3.common.Timeline.Window window = new androidx.media3.common.Timeline.Window();

    static {
        // Runs once when the class loads and records this module's name.
        ModuleRegistry.registerModule("media3.exoplayer.ima");
    }

    public final class PlayerListener implements Playback.Listener {
        @Override
        public final void onPlaybackStateChanged(int playbackState) {
            ImaPlaybackTracker.updateAdProgress(ImaPlaybackTracker.this);
        }

        @Override
        public final void onTimelineChanged(androidx.media3.common.Timeline timeline, int reason) {
            // An empty timeline has no period to inspect, so the active loader is left unchanged.
            if (timeline.isEmpty()) {
                return;
            }
            // The active loader is recomputed first so that updateAdProgress compares against the
            // new one.
            ImaPlaybackTracker.this.updateCurrentAdsManager();
            ImaPlaybackTracker.updateAdProgress(ImaPlaybackTracker.this);
        }

        @Override
        public final void onIsPlayingChanged(boolean z) {
            ImaPlaybackTracker.updateAdProgress(ImaPlaybackTracker.this);
        }

        @Override
        public final void onPositionDiscontinuity(int reason, Playback.PositionInfo oldPosition, Playback.PositionInfo newPosition) {
            // A seek or period transition can move playback into a period owned by a different
            // loader.
            ImaPlaybackTracker.this.updateCurrentAdsManager();
            ImaPlaybackTracker.updateAdProgress(ImaPlaybackTracker.this);
        }
    }

    public ImaPlaybackTracker(Context context, AdsLoaderComponents.Factory factory, NoOpAdsListener noOpAdsListener) {
        // Keeps the application context instead of the passed context, so the tracker does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.adsLoaderFactory = factory;
        this.listener = noOpAdsListener;
        this.playerListener = new PlayerListener();
        this.adTags = com.google.common.collect.ImmutableList.of();
    }

    // Lets an ads loader that is not the active one know where the upcoming period starts.
    public static void updateAdProgress(ImaPlaybackTracker imaPlaybackTracker) {
        androidx.media3.common.Timeline.Period period = imaPlaybackTracker.period;
        Playback activePlayer = imaPlaybackTracker.activePlayer;
        if (activePlayer == null) {
            return;
        }
        androidx.media3.common.Timeline timeline = activePlayer.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return;
        }
        // Repeat and shuffle modes decide which period comes next; -1 means there is none, for
        // example at the last period with repeat off.
        int nextPeriodIndex = timeline.getNextPeriodIndex(activePlayer.getCurrentPeriodIndex(), imaPlaybackTracker.period, imaPlaybackTracker.window, activePlayer.getRepeatMode(), activePlayer.getShuffleModeEnabled());
        if (nextPeriodIndex == -1) {
            return;
        }
        timeline.getPeriod(nextPeriodIndex, period, false);
        Object adsId = period.adPlaybackState.adsId;
        if (adsId == null) {
            return;
        }
        // Only a loader other than the active one is asked to preload, because
        // updateCurrentAdsManager registers the active loader as a player listener.
        AdTagLoader adsManager = imaPlaybackTracker.adsManagersByAd.get(adsId);
        if (adsManager != null && adsManager != imaPlaybackTracker.activeAdsManager) {
            // The Long in the returned pair and the period duration are converted from
            // microseconds to milliseconds, so 5,000,000 us becomes 5000 ms.
            adsManager.maybePreloadAds(androidx.media3.common.util.Util.usToMs((Long) timeline.getPeriodPositionUs(imaPlaybackTracker.window, period, period.windowIndex, -9223372036854775807L).second), androidx.media3.common.util.Util.usToMs(period.durationUs));
        }
    }

    public final void setPlayer(androidx.media3.exoplayer.d player) {
        // The call must come from the main looper, and a non-null player's u must also equal the
        // main looper; checkState throws IllegalStateException if either check fails.
        androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        androidx.media3.common.util.Assertions.checkState(player == null || player.u == Looper.getMainLooper());
        this.player = player;
        playerReady = true;
    }

    /**
     * Finds the loader for the active player's current period and hands playback over if it
     * differs from the active one. The old loader gets an AdLoaderTask posted to its handler with
     * its player. The new loader is attached to the current player, told about the timeline, and
     * synced with its IMA manager.
     */
    public final void updateCurrentAdsManager() {
        AdTagLoader adsManager = this.activeAdsManager;
        Playback activePlayer = this.activePlayer;
        AdTagLoader nextAdsManager = null;
        if (activePlayer != null) {
            androidx.media3.common.Timeline timeline = activePlayer.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                Object adsId = timeline.getPeriod(activePlayer.getCurrentPeriodIndex(), this.period, false).adPlaybackState.adsId;
                if (adsId != null) {
                    AdTagLoader candidate = this.adsManagersByAd.get(adsId);
                    if (candidate != null && this.adsManagersByPeriodId.containsValue(candidate)) {
                        nextAdsManager = candidate;
                    }
                }
            }
        }
        // Objects.equals treats null and null as equal, so nothing is posted or attached when no
        // loader was active and none is now.
        if (!Objects.equals(adsManager, nextAdsManager)) {
            if (adsManager != null) {
                Playback previousPlayer = adsManager.player;
                // getClass works as a null check here: an old loader without a player throws
                // before anything is posted.
                previousPlayer.getClass();
                adsManager.handler.post(new AdLoaderTask(0, adsManager, previousPlayer));
            }
            this.activeAdsManager = nextAdsManager;
            if (nextAdsManager != null) {
                Playback currentPlayer = this.activePlayer;
                currentPlayer.getClass();
                nextAdsManager.player = currentPlayer;
                currentPlayer.addListener(nextAdsManager);
                boolean playWhenReady = currentPlayer.getPlayWhenReady();
                nextAdsManager.onTimelineChanged(currentPlayer.getCurrentTimeline(), 1);
                com.google.ads.interactivemedia.v3.impl.c imaManager = nextAdsManager.adsManager;
                // Syncing happens only when the loader has a real ad playback state and an IMA
                // manager, and has finished initializing.
                if (!AdPlaybackInfo.NONE.equals(nextAdsManager.adPlaybackState) && imaManager != null && nextAdsManager.isAdsManagerInitialized) {
                    long contentPositionMs = AdTagLoader.getContentPeriodPositionMs(currentPlayer, nextAdsManager.timeline, nextAdsManager.period);
                    // Positions are passed in microseconds; a result of -1 means no ad group
                    // covers this content position.
                    int adGroupIndex = nextAdsManager.adPlaybackState.getAdGroupIndexForPositionUs(androidx.media3.common.util.Util.msToUs(contentPositionMs), androidx.media3.common.util.Util.msToUs(nextAdsManager.contentDurationMs));
                    if (adGroupIndex != -1) {
                        AdTagLoader.AdInfo adInfo = nextAdsManager.imaAdInfo;
                        // If the loader's current ad belongs to a different group from the one at
                        // the player position, the discardAdBreak message is sent.
                        if (adInfo != null && adInfo.adGroupIndex != adGroupIndex) {
                            nextAdsManager.configuration.getClass();
                            imaManager.j(JavaScriptMessage.MsgType.discardAdBreak);
                        }
                    }
                    // m is called only when the player's playWhenReady was true, as read before
                    // the timeline update.
                    if (playWhenReady) {
                        imaManager.m();
                    }
                }
            }
        }
    }

    /**
     * A listener that overrides nothing; the constructor stores an instance of it as the tracker's
     * listener.
     */
    public static final class NoOpAdsListener implements AdsLoaderComponents.Listener {
    }
}
