/*
 * Shares one media source among several callers. The first prepareSource binds it to the calling
 * thread's Looper and runs prepareSourceInternal, and later callers must use the same Looper.
 * Callers are also tracked as enabled, and onEnabled and onDisabled fire only when that set turns
 * non-empty or empty. refreshSourceInfo caches the timeline and pushes it to each prepared caller.
 * When the last caller leaves, the shared state is cleared and releaseSourceInternal runs, so the
 * source can be prepared again.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {
    /**
     * Callers that prepared and have not left, one entry per prepareSource call, so a caller that
     * prepared twice must leave twice.
     */
    public final ArrayList<MediaSource.SourceInfoListener> listeners = new ArrayList<>(1);
    /**
     * Callers currently enabled; because this is a set, enabling the same caller twice counts
     * once.
     */
    public final HashSet<MediaSource.SourceInfoListener> enabledListeners = new HashSet<>(1);
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final FeedEventListener.EventDispatcher drmEventDispatcher;

    /**
     * Looper of the preparing thread; null means unprepared.
     */
    public Looper looper;
    public PlayerId playerInfo;
    /**
     * Last timeline from refreshSourceInfo, kept so that late callers get it at once.
     */
    public Timeline timeline;

    {
        this.eventDispatcher = new MediaSourceEventListener.EventDispatcher();
        this.drmEventDispatcher = new FeedEventListener.EventDispatcher();
    }

    public BaseMediaSource() {
    }

    public abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    public abstract void releaseSourceInternal();

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        handler.getClass();
        this.eventDispatcher.getClass();
        this.eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        this.eventDispatcher.removeEventListener(eventListener);
    }

    @Override
    public final void removeDrmEventListener(FeedEventListener eventListener) {
        // Removal while iterating works because a CopyOnWriteArrayList iterator walks a snapshot;
        // every entry holding this exact listener instance is dropped.
        CopyOnWriteArrayList<FeedEventListener.EventDispatcher.ListenerAndHandler> listenerAndHandlers = this.drmEventDispatcher.listenerAndHandlers;
        for (FeedEventListener.EventDispatcher.ListenerAndHandler holder : listenerAndHandlers) {
            if (holder.listener == eventListener) {
                listenerAndHandlers.remove(holder);
            }
        }
    }

    // Removes the caller; releases the source when no caller is left, otherwise disables it for this caller.
    @Override
    public final void addSourceInfoListener(MediaSource.SourceInfoListener listener) {
        ArrayList<MediaSource.SourceInfoListener> enabledListeners = this.listeners;
        enabledListeners.remove(listener);
        // With the last caller gone, the state is reset so a later prepareSource can bind a new
        // Looper. The enabled set is cleared directly, without calling onDisabled.
        if (this.listeners.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.playerInfo = null;
            this.enabledListeners.clear();
            this.releaseSourceInternal();
            return;
        }
        this.releaseSource(listener);
    }

    // Enables the source for the caller.
    @Override
    public final void removeSourceInfoListener(MediaSource.SourceInfoListener listener) {
        // Throws NullPointerException when the source is unprepared, since looper is then null.
        this.looper.getClass();
        HashSet<MediaSource.SourceInfoListener> enabled = this.enabledListeners;
        boolean wasEmpty = enabled.isEmpty();
        enabled.add(listener);
        if (wasEmpty) {
            this.onEnabled();
        }
    }

    @Override
    public final void addDrmEventListener(Handler handler, FeedEventListener eventListener) {
        handler.getClass();
        this.drmEventDispatcher.getClass();
        CopyOnWriteArrayList<FeedEventListener.EventDispatcher.ListenerAndHandler> listenerAndHandlers = drmEventDispatcher.listenerAndHandlers;
        FeedEventListener.EventDispatcher.ListenerAndHandler holder = new FeedEventListener.EventDispatcher.ListenerAndHandler();
        holder.handler = handler;
        holder.listener = eventListener;
        listenerAndHandlers.add(holder);
    }

    @Override
    public final void prepareSource(MediaSource.SourceInfoListener caller, TransferListener mediaTransferListener, PlayerId playerId) {
        Looper looper = Looper.myLooper();
        Looper currentLooper = this.looper;
        androidx.media3.common.util.Assertions.checkState(currentLooper == null || currentLooper == looper);
        this.playerInfo = playerId;
        Timeline timeline = this.timeline;
        this.listeners.add(caller);
        if (this.looper == null) {
            this.looper = looper;
            this.enabledListeners.add(caller);
            this.prepareSourceInternal(mediaTransferListener);
            return;
        }
        // A late caller is enabled and given the cached timeline right away. Without a cached
        // timeline it stays not enabled and gets the timeline from the next refreshSourceInfo.
        if (timeline != null) {
            this.removeSourceInfoListener(caller);
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    // Disables the source for the caller.
    @Override
    public final void releaseSource(MediaSource.SourceInfoListener caller) {
        HashSet<MediaSource.SourceInfoListener> enabledListeners = this.enabledListeners;
        boolean wasEmpty = enabledListeners.isEmpty();
        enabledListeners.remove(caller);
        // Example: with {a, b} enabled, releasing a fires nothing, and releasing b empties the set
        // and fires onDisabled once. Releasing from an empty set does nothing.
        if (!wasEmpty && enabledListeners.isEmpty()) {
            onDisabled();
        }
    }

    public final MediaSourceEventListener.EventDispatcher createEventDispatcher(androidx.media3.exoplayer.source.MediaSource.MediaPeriodId mediaPeriodId) {
        return this.eventDispatcher.withParameters(0, mediaPeriodId);
    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        for (MediaSource.SourceInfoListener listener : this.listeners) {
            listener.onSourceInfoRefreshed(this, timeline);
        }
    }
}
