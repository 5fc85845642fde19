/*
 * Answers AppBuildInfo from the installed package's info and from FlipboardManager flags. The
 * flags are read on every call, while the package info is fetched once and then reused.
 */
package unnamed

import android.content.Context
import flipboard.service.FlipboardManager

/** [AppBuildInfo] read from the installed package; debuggable builds name the "debug" channel. */
class AndroidDeviceInfo(private val context: Context) : AppBuildInfo {
    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    override fun appName(): String = if (FlipboardManager.instance.isBriefingPlus()) "briefingplus" else "flipboard"
    /**
     * A null version name becomes an empty string.
     */
    override fun appVersion(): String = packageInfo.versionName ?: ""
    override fun buildNumber(): String = packageInfo.longVersionCode.toString()
    override fun releaseChannel(): String? = if (FlipboardManager.instance.isDebugBuild()) "debug" else null
    override fun isFlipster(): Boolean = FlipboardManager.instance.isFlipsterEnabled
}
