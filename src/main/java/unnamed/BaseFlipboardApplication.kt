/*
 * Creates the app component lazily on first access. In onCreate it registers the JSON model types,
 * injects the application before the platform's onCreate, then tracks activity lifecycles.
 */
package unnamed

import android.app.Application
import flipboard.app.FlipboardApplication
import flipboard.model.TocSection
import flipboard.model.UserState

/**
 * Base of the application class: builds the app's dependency graph and injects the application
 * before its own onCreate runs, so FlipboardManager exists from then on.
 */
abstract class BaseFlipboardApplication : Application() {
    private var injected = false

    val component: AppComponent by lazy {
        AppComponent(ContextModule(this), AccountModule(), PrefsModule(), UiModule(), ShareModule())
    }

    override fun onCreate() {
        // The flag makes any later onCreate call skip both the type registration and the
        // injection.
        if (!injected) {
            injected = true
            JsonHelper.registerTypes(UserState.MutedAuthor::class.java, UserState.Data::class.java, TocSection::class.java)
            component.inject(this as FlipboardApplication)
        }
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)
    }
}
