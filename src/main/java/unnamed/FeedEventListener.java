/*
 * Listener interface for DRM session events whose methods all default to doing nothing, so
 * implementers override only the ones they need. EventDispatcher holds listener and handler pairs,
 * plus the window index and media period id that every event carries. Each dispatch method walks
 * the pairs and hands Util.postOrRun one task per listener together with that pair's handler.
 */
package unnamed;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface FeedEventListener {

    public static final class EventDispatcher {
        /**
         * Passed unchanged with every event; the no-argument constructor sets it to 0.
         */
        public final int windowIndex;

        /**
         * May be null, which is what the no-argument constructor leaves.
         */
        public final MediaSource.MediaPeriodId mediaPeriodId;

        /**
         * Iteration walks a copy-on-write snapshot, so adding or removing pairs during a dispatch
         * neither throws nor changes that dispatch.
         */
        public final CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers;

        public static final class ListenerAndHandler {
            /**
             * Both fields start null and are assigned after construction; every dispatch method
             * reads both.
             */
            public Handler handler;
            public FeedEventListener listener;

            public ListenerAndHandler() {
            }
        }

        public EventDispatcher() {
            this(new CopyOnWriteArrayList<ListenerAndHandler>(), 0, (MediaSource.MediaPeriodId) null);
        }

        public final void drmSessionReleased() {
            Iterator<ListenerAndHandler> it = this.listenerAndHandlers.iterator();
            while (it.hasNext()) {
                ListenerAndHandler next = it.next();
                // The listener is read into a local before the task is built, so the task keeps
                // this listener even if the pair's field is reassigned before the task runs.
                FeedEventListener feedEventListener = next.listener;
                // One task is created per listener and handed to androidx.media3.common.util.Util.postOrRun together with
                // that listener's own handler.
                androidx.media3.common.util.Util.postOrRun(next.handler, () -> feedEventListener.onDrmSessionReleased(this.windowIndex, this.mediaPeriodId));
            }
        }

        public final void drmKeysLoaded() {
            Iterator<ListenerAndHandler> it = this.listenerAndHandlers.iterator();
            while (it.hasNext()) {
                ListenerAndHandler next = it.next();
                FeedEventListener feedEventListener = next.listener;
                // The task is an AudioSetupTask built from 1, this dispatcher and the listener,
                // rather than a lambda.
                androidx.media3.common.util.Util.postOrRun(next.handler, new AudioSetupTask(1, this, feedEventListener));
            }
        }

        public final void drmKeysRestored() {
            Iterator<ListenerAndHandler> it = this.listenerAndHandlers.iterator();
            while (it.hasNext()) {
                ListenerAndHandler next = it.next();
                FeedEventListener feedEventListener = next.listener;
                androidx.media3.common.util.Util.postOrRun(next.handler, () -> feedEventListener.onDrmKeysRestored(this.windowIndex, this.mediaPeriodId));
            }
        }

        public final void drmSessionAcquired(int i) {
            Iterator<ListenerAndHandler> it = this.listenerAndHandlers.iterator();
            while (it.hasNext()) {
                ListenerAndHandler next = it.next();
                FeedEventListener feedEventListener = next.listener;
                // The session state i goes into the TabSelectRunnable together with the dispatcher
                // and the listener.
                androidx.media3.common.util.Util.postOrRun(next.handler, new TabSelectRunnable(this, feedEventListener, i));
            }
        }

        public final void drmSessionManagerError(Exception exc) {
            Iterator<ListenerAndHandler> it = this.listenerAndHandlers.iterator();
            while (it.hasNext()) {
                ListenerAndHandler next = it.next();
                FeedEventListener feedEventListener = next.listener;
                // Every listener receives the same exception instance.
                androidx.media3.common.util.Util.postOrRun(next.handler, () -> feedEventListener.onDrmSessionManagerError(this.windowIndex, this.mediaPeriodId, exc));
            }
        }

        /**
         * Keeps the given list itself, so dispatchers built on one list share its listeners.
         */
        public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> copyOnWriteArrayList, int i, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listenerAndHandlers = copyOnWriteArrayList;
            this.windowIndex = i;
            this.mediaPeriodId = mediaPeriodId;
        }
    }

    default void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception exception) {
    }

    default void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state) {
    }
}
