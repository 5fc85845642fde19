/*
 * Builds device labels from screen metrics and preferences. The constructor measures the full
 * window once and stores two values: a diagonal size in inches and a phone-or-tablet mode. The
 * title returns that diagonal. The subtitle reads a flag preference on each call. The description
 * applies any stored mode override, then joins the mode, app version, build number and release
 * channel.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.app.Application
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import java.util.Locale

class DeviceInfo(
    app: Application,
    val appConfig: AppBuildInfo,
    val prefs: SharedPreferences,
    val flagPrefs: SharedPreferences,
) : LabelProvider {
    val screenSize: String
    val appMode: String

    init {
        val wm = ContextCompat.getSystemService(app, WindowManager::class.java)
        var width = 0
        var height = 0
        if (wm != null) {
            // On API 30 and later the maximum window bounds are used; older versions use the
            // display's real size. Both give pixels. If the window service is missing, width and
            // height stay 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = wm.getMaximumWindowMetrics()
                // In new API, we get the bounds
                val bounds = metrics.getBounds()
                width = bounds.width()
                height = bounds.height()
            } else {
                val point = Point()
                wm.getDefaultDisplay().getRealSize(point)
                width = point.x
                height = point.y
            }
        }
        // Pixels divided by dots per inch give inches on each axis, and the hypotenuse is the
        // diagonal. For example, 1080x2400 px at 400 dpi gives 2.7 and 6.0 inches, so the diagonal
        // is about 6.6.
        val diagonal = Math.hypot(
            (width / app.getResources().getDisplayMetrics().xdpi).toDouble(),
            (height / app.getResources().getDisplayMetrics().ydpi).toDouble(),
        ).toFloat()
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
        this.screenSize = String.format(Locale.ROOT, "%.1f", diagonal)

        val density = app.getResources().getDisplayMetrics().density
        // The shorter side in density-independent pixels picks the mode. For example, 1080 px at
        // density 2.75 is about 393, which is under 500, so the mode is "aphone".
        this.appMode = if (Math.min(width, height) / density < 500.0f) "aphone" else "apad"
    }

    override fun getTitle(): String {
        return screenSize
    }

    override fun getSubtitle(): String {
        return if (flagPrefs.getBoolean("pref_key_ngl_toggle", false)) "ngl" else "flipping"
    }

    override fun getDescription(): String {
        var mode = appMode
        val pref = prefs.getString("pref_app_mode_override", null)
        // Only the exact values "Phone" and "Tablet" override the measured mode; any other stored
        // string leaves it unchanged.
        if (pref != null) {
            if (pref == "Phone") {
                mode = "aphone"
            } else if (pref == "Tablet") {
                mode = "apad"
            }
        }
        val version = appConfig.appVersion()
        val build = appConfig.buildNumber()
        // Builds mode-version-build and passes it, with the release channel and a dash, to
        // TextJoins.appendTail.
        return TextJoins.appendTail(appConfig.releaseChannel(), "-", StringBuilder().append(mode).append("-").append(version).append("-").append(build))
    }

    companion object
}
