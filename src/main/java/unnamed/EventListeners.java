/*
 * Declares the callbacks reported for a TrackedItem's lifecycle transitions, including an update
 * that carries a TimeRange and a clear notification with no item.
 */
package unnamed;

public interface EventListeners {

    interface Listener {
        void onCompleted(TrackedItem trackedItem);

        void onFailed(TrackedItem trackedItem);

        void onPaused(TrackedItem trackedItem);

        void onCleared();

        void onResumed(TrackedItem trackedItem);

        void onUpdated(TrackedItem trackedItem, TimeRange timeRange);

        void onStarted(TrackedItem trackedItem);

        void onStopped(TrackedItem trackedItem);
    }
}
