package flipboard

import androidx.startup.AppInitializer
import com.flipboard.startup.AppStartupInitializer
import com.google.firebase.FirebaseApp
import flipboard.app.FlipboardApplication

/**
 * The app under Robolectric, which doesn't start the manifest's content providers: this runs what
 * firebase-common's and androidx.startup's providers run on a device before Application.onCreate.
 */
class TestApplication : FlipboardApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        AppInitializer.getInstance(this).initializeComponent(AppStartupInitializer::class.java)
        super.onCreate()
    }
}
