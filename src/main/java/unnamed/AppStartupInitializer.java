/*
 * Runs startup work for a shared component set. It restores the saved sessions of two session
 * stores and creates the event recorder once if it is missing. It then hooks a daily activity
 * tracker into the application's activity lifecycle, so the app session manager is watched through
 * a session monitor.
 */
package unnamed;

import android.app.Application;

public final class AppStartupInitializer implements Runnable {
    @Override
    public final void run() {
        KitComponents components = KitComponents.instance;
        SessionStore primaryStore = components.primaryStore;
        primaryStore.restoreSessions();
        Session primarySession = (Session) primaryStore.activeSession.get();
        SessionStore secondaryStore = components.secondaryStore;
        secondaryStore.restoreSessions();
        Session secondarySession = (Session) secondaryStore.activeSession.get();
        // Double-checked creation: the second test under the lock keeps two threads from both
        // building an observer subject and a recorder.
        if (components.eventRecorder == null) {
            synchronized (components) {
                if (components.eventRecorder == null) {
                    ObserverSubject subject = new ObserverSubject(components, new ObserverConfig());
                    subject.listener = subject.factory.create(ObserverSubject.Listener.class);
                    components.eventRecorder = new EventRecorder();
                }
            }
        }
        SessionManager<AppSession> appSessions = components.appSessions;
        ActivityLifecycleManager lifecycleManager = KitCore.getInstance().lifecycleManager;
        appSessions.getClass();
        SessionMonitor sessionMonitor = new SessionMonitor(appSessions);
        ActivityLifecycleManager.CallbacksWrapper callbacksWrapper = lifecycleManager.callbacksWrapper;
        // The tracker is registered only when a lifecycle wrapper with an application exists, and
        // it is also added to the wrapper's own list of registered callbacks.
        if (callbacksWrapper != null) {
            Application application = callbacksWrapper.application;
            if (application != null) {
                DailyActivityTracker dailyActivityTracker = new DailyActivityTracker(sessionMonitor);
                application.registerActivityLifecycleCallbacks(dailyActivityTracker);
                callbacksWrapper.registeredCallbacks.add(dailyActivityTracker);
            }
        }
    }
}
