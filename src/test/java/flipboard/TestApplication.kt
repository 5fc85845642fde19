package flipboard

import androidx.startup.AppInitializer
import com.flipboard.startup.AppStartupInitializer
import com.google.firebase.FirebaseApp
import flipboard.app.FlipboardApplication
import flipboard.service.FlipboardManager
import unnamed.IssueTrackerClient

/**
 * The app under Robolectric, which doesn't start the manifest's content providers: this runs what
 * firebase-common's and androidx.startup's providers run on a device before Application.onCreate.
 * With -Dstart.server=<url> (the start, StartProgram), the app's own base-URL settings name that
 * server before the app reads them. Robolectric ends each test's app with onTerminate, where the
 * manager's timer stops as it would with the process: a resource refresh that it scheduled would
 * otherwise run in the next test and build that test's API client before the test names its server.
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

    override fun onTerminate() {
        FlipboardManager.instance.timer.cancel()
        super.onTerminate()
    }
}
