/*
 * Adapts the wrapped player to PlayerApi, forwarding most calls unchanged to the player's method
 * of the same name. A few methods reshape their arguments: G reorders them for q0, and the list
 * helpers turn a single index into a one-element range for J0, L0 and O0. Every method whose name
 * ends in Deprecated only calls a1 and ignores its arguments. ListenerWrapper works in the other
 * direction: it passes callbacks on to a PlayerApi.PlayerListener and puts the owning
 * DelegatingPlayer where a callback carries a player.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.IdentityHashMap;
import java.util.List;

public class DelegatingPlayer implements PlayerApi {

    /**
     * Every PlayerApi call below reaches this object directly, and j0 and O read its u and d0
     * fields instead of calling a getter.
     */
    public final androidx.media3.exoplayer.d player;

    /**
     * IdentityHashMap compares keys with ==, so two listeners that are equal but distinct objects
     * map to separate ListenerWrapper entries.
     */
    public final IdentityHashMap<PlayerApi.PlayerListener, ListenerWrapper> listenerMap = new IdentityHashMap<>();

    public DelegatingPlayer(androidx.media3.exoplayer.d player) {
        this.player = player;
    }

    /**
     * The arguments reach q0 in a different order: the position first, then the index, then a
     * constant false. For example, G(2, 5000) calls q0(5000, 2, false).
     */
    @Override
    public void G(int index, long position) {
        this.player.q0(position, index, false);
    }

    @Override
    public void C() {
        this.player.C();
    }

    @Override
    public void E() {
        player.E();
    }

    @Override
    public void p(PlayerOptions playbackParameters) {
        player.p(playbackParameters);
    }

    @Deprecated
    public void prepareDeprecated() {
        this.player.a1();
    }

    @Override
    public void g(float speed) {
        player.g(speed);
    }

    /**
     * a1 is called before d0 is read, so whatever a1 does to the player happens before the value
     * is returned.
     */
    @Override
    public float O() {
        player.a1();
        return player.d0;
    }

    @Override
    public void d0() {
        player.d0();
    }

    @Override
    public void c0() {
        player.c0();
    }

    @Override
    public void l(PlayableItem mediaItem, long startPositionMs) {
        player.l(mediaItem, startPositionMs);
    }

    public void setRepeatDeprecated(int flags) {
        this.player.a1();
    }

    @Deprecated
    public void setShuffleDeprecated(boolean enabled) {
        this.player.a1();
    }

    @Deprecated
    public void resetDeprecated() {
        this.player.a1();
    }

    /**
     * Equal indices return without any call. Otherwise the one-element range from currentIndex to
     * currentIndex + 1 goes to J0 with the target, so moving item 2 to 5 calls J0(2, 3, 5). A
     * currentIndex of Integer.MAX_VALUE overflows the range end to Integer.MIN_VALUE.
     */
    public void moveMediaItem(int currentIndex, int newIndex) {
        if (currentIndex != newIndex) {
            player.J0(currentIndex, currentIndex + 1, newIndex);
        }
    }

    public void seekToDeprecated(int index) {
        this.player.a1();
    }

    /**
     * The same Integer.MAX_VALUE bound that clearMediaItems uses as its range end is passed here
     * as t0's first argument.
     */
    public void addMediaItems(List<PlayableItem> list) {
        player.t0(Integer.MAX_VALUE, list);
    }

    /**
     * Uses the same L0 call as removeMediaItem, with a range from 0 up to the largest int.
     */
    public void clearMediaItems() {
        player.L0(0, Integer.MAX_VALUE);
    }

    /**
     * The single item is wrapped in a Guava ImmutableList, which throws NullPointerException for a
     * null mediaItem before O0 is reached. The range from index to index + 1 covers one position.
     */
    public void replaceMediaItem(int index, PlayableItem mediaItem) {
        player.O0(index, index + 1, com.google.common.collect.ImmutableList.of(mediaItem));
    }

    /**
     * Same one-element range pattern: removing index 4 calls L0(4, 5).
     */
    public void removeMediaItem(int index) {
        player.L0(index, index + 1);
    }

    @Override
    public void Z(PlayableItem mediaItem) {
        player.Z(mediaItem);
    }

    @Override
    public void m() {
        player.m();
    }

    @Override
    public void n() {
        player.n();
    }

    @Override
    public void r() {
        player.r();
    }

    @Override
    public void x(ItemMetadata volume) {
        player.x(volume);
    }

    public void setPlayWhenReadyDeprecated(int mediaItemIndex, boolean playWhenReady) {
        player.a1();
    }

    @Override
    public void stop() {
        player.stop();
    }

    /**
     * Always returns false after calling a1, whatever the player holds.
     */
    public boolean hasNextDeprecated() {
        player.a1();
        return false;
    }

    /**
     * Returns the player's u field directly, without calling a1 first as O does.
     */
    @Override
    public final Looper j0() {
        return player.u;
    }

    @Deprecated
    public void setVolumeDeprecated(int volume) {
        this.player.a1();
    }

    @Override
    public void I(boolean mute) {
        player.I(mute);
    }

    public void setPlaybackSpeedDeprecated(int value, int flags) {
        this.player.a1();
    }

    @Override
    public void z(PlayableItem mediaItem) {
        player.z(mediaItem);
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        player.U0(surfaceHolder);
    }

    @Override
    public void t() {
        player.t();
    }

    @Override
    public void u() {
        player.u();
    }

    @Override
    public void W(int value) {
        player.W(value);
    }

    @Override
    public void S(int value) {
        player.S(value);
    }

    /**
     * Each callback is passed to the wrapped listener with its arguments unchanged, except in i0;
     * owner is read only in i0.
     */
    public static final class ListenerWrapper implements PlayerApi.PlayerListener {

        public final PlayerApi.PlayerListener listener;
        public final DelegatingPlayer owner;

        public ListenerWrapper(DelegatingPlayer owner, PlayerApi.PlayerListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public final void J() {
            listener.J();
        }

        @Override
        public final void M(List<TextCue> cues) {
            listener.M(cues);
        }

        @Override
        public final void Y(int trackGroupIndex, boolean isUpdate) {
            listener.Y(trackGroupIndex, isUpdate);
        }

        @Override
        public final void F(long position) {
            listener.F(position);
        }

        @Override
        public final void K(boolean enabled) {
            listener.K(enabled);
        }

        @Override
        public final void B(boolean isPlaying) {
            listener.B(isPlaying);
        }

        @Override
        public final void s0(long timeMs) {
            listener.s0(timeMs);
        }

        @Override
        public final void G(int reason, PlayerApi.PositionState oldPosition, PlayerApi.PositionState newPosition) {
            listener.G(reason, oldPosition, newPosition);
        }

        @Override
        public final void E(int index, boolean cr) {
            listener.E(index, cr);
        }

        @Override
        public final void P(DeviceDetails contentSource) {
            listener.P(contentSource);
        }

        @Override
        public final void X(boolean shuffleOrder) {
            listener.X(shuffleOrder);
        }

        @Override
        public final void a(FrameSize videoSize) {
            listener.a(videoSize);
        }

        @Override
        public final void O(TimedEntries timedEntries) {
            listener.O(timedEntries);
        }

        @Override
        public final void o(boolean enabled) {
            listener.o(enabled);
        }

        @Override
        public final void l0(long timeMs) {
            listener.l0(timeMs);
        }

        @Override
        public final void b0(int index, PlayableItem mediaItem) {
            listener.b0(index, mediaItem);
        }

        @Override
        public final void r(boolean hasAudioFocus) {
            listener.X(hasAudioFocus);
        }

        @Override
        public final void V(AudioSettings audioSessionId) {
            listener.V(audioSessionId);
        }

        @Override
        public final void q0(PlaybackRate playbackParameters) {
            listener.q0(playbackParameters);
        }

        @Override
        public final void g(int numPeriods) {
            listener.g(numPeriods);
        }

        @Override
        public final void n0(int trackGroupIndex, boolean isUpdate) {
            listener.n0(trackGroupIndex, isUpdate);
        }

        @Override
        public final void f0(BundledSequence bundledSequence) {
            listener.f0(bundledSequence);
        }

        @Override
        public final void a0(float cueGroup) {
            listener.a0(cueGroup);
        }

        @Override
        public final void R(int minWidth, int minHeight) {
            listener.R(minWidth, minHeight);
        }

        /**
         * The incoming player argument is dropped and owner is passed instead, so the listener
         * always receives the DelegatingPlayer rather than the player the caller supplied.
         */
        @Override
        public final void i0(PlayerApi player, PlayerApi.EventFlags flags) {
            listener.i0(owner, flags);
        }

        @Override
        public final void h0(TrackListing trackGroups) {
            listener.h0(trackGroups);
        }

        @Override
        public final void p(int argc) {
            listener.p(argc);
        }

        @Override
        public final void l(int index) {
            listener.l(index);
        }

        @Override
        public final void j(PlaybackFailure playbackException) {
            listener.j(playbackException);
        }

        @Override
        public final void j0(PlaybackFailure playbackException) {
            listener.j0(playbackException);
        }

        @Override
        public final void r0(PlayerApi.CommandSet mediaItem) {
            listener.r0(mediaItem);
        }

        @Override
        public final void W(PlayerOptions mediaMetadata) {
            listener.W(mediaMetadata);
        }

        @Override
        public final void k0(ItemMetadata volume) {
            listener.k0(volume);
        }

        @Override
        public final void m0(TimelineSnapshot timeline, int reason) {
            listener.m0(timeline, reason);
        }

        @Override
        public final void I(ItemMetadata volume) {
            listener.I(volume);
        }

        @Override
        public final void v(int playbackState) {
            listener.v(playbackState);
        }

        @Override
        public final void w(int volumeOp) {
            listener.w(volumeOp);
        }
    }
}
