/*
 * Decides when the app leaves the foreground by counting activity starts and stops. While any
 * activity is visible, it stays registered as a listener with the network state registry. Once
 * every started activity has stopped outside a configuration change, it unregisters and posts a
 * NavigateRunnable to the bus handler. Each resume posts an InAppResumeRunnable that carries
 * whether the preceding stop was a configuration change. As an AppStateListener, onForeground
 * marks the bus's foreground sink as foregrounded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, AppStateListener {
    public final EventBus bus;
    /**
     * Set by each stop and cleared by the next resume, so only the resume right after a
     * configuration-change stop sees true.
     */
    public boolean changingConfigurations = false;
    /**
     * Neither counter is ever decreased, so only their equality matters. Example: starts 2 and
     * stops 1 keeps the app foregrounded, and a second stop makes them 2 and 2.
     */
    public int startedCount = 0;
    public int stoppedCount = 0;
    /**
     * Keeps addListener to one call per foreground period, even when several activities start.
     */
    public boolean registered = false;
    public int orientation = -1;
    public final NetworkStateRegistry networkStateRegistry;

    public AppLifecycleTracker(EventBus bus, NetworkStateRegistry networkStateRegistry) {
        this.bus = bus;
        this.networkStateRegistry = networkStateRegistry;
        ComponentCallbacks2 componentCallbacks2 = new ComponentCallbacks2() {
            @Override // android.content.ComponentCallbacks
            public void onConfigurationChanged(Configuration newConfig) {
                if (AppLifecycleTracker.this.orientation != -1) {
                    int orientation = newConfig.orientation;
                }
                AppLifecycleTracker.this.orientation = newConfig.orientation;
            }

            @Override // android.content.ComponentCallbacks
            public void onLowMemory() {
            }

            @Override // android.content.ComponentCallbacks2
            public void onTrimMemory(int level) {
            }
        };
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        EventBus eventBus = this.bus;
        // The flag goes into the runnable before the next line clears it, so the posted work still
        // sees the value from the previous stop.
        eventBus.handler.post(new InAppResumeRunnable(eventBus, activity, this.changingConfigurations));
        this.changingConfigurations = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
        if (!this.registered) {
            // The application context is passed rather than the activity, so the registration does
            // not depend on this one activity.
            this.networkStateRegistry.addListener(activity.getApplicationContext(), this);
        }
        this.registered = true;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        this.stoppedCount++;
        this.changingConfigurations = activity.isChangingConfigurations();
        // A stop during a configuration change is skipped even when the counts match, because the
        // recreated activity will start again and keep the app in the foreground.
        if (!this.changingConfigurations && this.startedCount == this.stoppedCount) {
            this.registered = false;
            this.networkStateRegistry.removeListener(this);
            EventBus eventBus = this.bus;
            eventBus.handler.post(new NavigateRunnable(eventBus));
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        ((AppForegroundSink) this.bus.foregroundSink).setForeground(true);
    }
}
