/*
 * Holds app-wide foreground state: a public count of started activities and a PublishSubject of
 * Foreground and Background events, each carrying the activity involved. Both are public and
 * static, and nothing in this class changes them, so counting and emitting happen in other code.
 */
package unnamed;

import android.app.Activity;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Counts the started activities across the app and sends an event when the app comes to the
 * foreground or goes to the background.
 */
public final class ForegroundHelper {
    public static final ForegroundHelper INSTANCE = new ForegroundHelper();
    /**
     * A PublishSubject delivers only events emitted after subscription, so a late subscriber
     * misses earlier transitions.
     */
    public static final PublishSubject<Event> events = PublishSubject.create();
    public static int startedCount;

    private ForegroundHelper() {
    }

    public abstract static class Event {
        public final Activity activity;

        Event(Activity activity) {
            this.activity = activity;
        }

        public static final class Foreground extends Event {
            public Foreground(Activity activity) {
                super(activity);
            }
        }

        public static final class Background extends Event {
            public Background(Activity activity) {
                super(activity);
            }
        }
    }
}
