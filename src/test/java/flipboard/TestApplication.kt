/*
 * Prepares the app before its own start-up: an optional server address goes into the stored
 * settings, then Firebase and androidx.startup are initialised, and super.onCreate runs last.
 */
package flipboard

import androidx.startup.AppInitializer
import com.flipboard.startup.AppStartupInitializer
import com.google.firebase.FirebaseApp
import flipboard.app.FlipboardApplication
import unnamed.IssueTrackerClient

/**
 * The app under Robolectric, which doesn't start the manifest's content providers: this runs what
 * firebase-common's and androidx.startup's providers run on a device before Application.onCreate.
 * With -Dstart.server=<url> (the start, StartProgram), the app's own base-URL settings name that
 * server before the app reads them.
 */
class TestApplication : FlipboardApplication() {
    override fun onCreate() {
        System.getProperty("start.server")?.let { url ->
            getSharedPreferences("flipboard_settings", MODE_PRIVATE).edit()
                .putString("pref_key_flap_base_url_override", url)
                .putString("baseUrlOverride", url)
                .putString(IssueTrackerClient.PREF_BASE_URL, url + "issues/rest/api/2/")
                .commit()
        }
        FirebaseApp.initializeApp(this)
        AppInitializer.getInstance(this).initializeComponent(AppStartupInitializer::class.java)
        super.onCreate()
    }
}
