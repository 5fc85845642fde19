/*
 * Tracks two session ids and persists them together as a pair: one comes from setSessionId, the
 * other from session-change events. Both update paths lock the same store object and compare the
 * new value with the stored one. They write to storage only when the value differs, so repeating
 * an id causes no write.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

public final class CrashlyticsSessionController implements SessionListener {

    public final DataCollectionHelper dataCollectionHelper;
    public final SessionIdStore sessionIdStore;

    public CrashlyticsSessionController(
            DataCollectionHelper dataCollectionHelper,
            SessionStorage storage) {
        this.dataCollectionHelper = dataCollectionHelper;
        this.sessionIdStore = new SessionIdStore(storage);
    }

    @Override
    public final boolean isDataCollectionEnabled() {
        // Delegates entirely to the helper given at construction; the controller keeps no flag of
        // its own.
        return dataCollectionHelper.isDataCollectionEnabled();
    }

    @Override
    public final void onSessionChanged(SessionListener.SessionEvent event) {
        String message = "App Quality Sessions session changed: " + event;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        SessionIdStore store = sessionIdStore;
        String sessionId = event.sessionId;
        // Locking the store makes the compare, persist and field update atomic with respect to
        // setSessionId, so each persisted pair holds both current values.
        synchronized (store) {
            if (!Objects.equals(store.appQualitySessionId, sessionId)) {
                // Persists the new event id alongside the current sessionId before the field
                // changes; if persist throws, the in-memory id keeps its old value.
                SessionIdStore.persist(store.storage, store.sessionId, sessionId);
                store.appQualitySessionId = sessionId;
            }
        }
    }

    @Override
    public final SessionListener.SessionType getSessionType() {
        return SessionListener.SessionType.CRASHLYTICS;
    }

    public final void setSessionId(String sessionId) {
        SessionIdStore store = sessionIdStore;
        synchronized (store) {
            // Same pattern as the event path, mirrored: the new sessionId is written with the
            // stored event id, and an unchanged id skips storage entirely.
            if (!Objects.equals(store.sessionId, sessionId)) {
                SessionIdStore.persist(store.storage, sessionId, store.appQualitySessionId);
                store.sessionId = sessionId;
            }
        }
    }
}
