/*
 * Builds a production-tagged LogConfig from an app context's package, version, device and feature
 * data, and holds one shared encoder with encoders registered for that config, its parts, and the
 * session and system types.
 */
package unnamed

import android.os.Build

object AppInfoProvider {
    @JvmField
    val typeAdapters = ConfiguredEncoder(ConfigBuilder().apply {
        register(SessionReport::class.java, SessionDataEncoder)
        register(SessionInfo::class.java, SessionInfoEncoder)
        register(SystemInfo::class.java, SystemInfoEncoder)
        register(LogConfig::class.java, LogConfigEncoder)
        register(AndroidApplicationInfo::class.java, AndroidApplicationInfoEncoder)
        register(DeviceInfo::class.java, DeviceInfoEncoder)
        // Null-valued fields are omitted from the encoded output.
        ignoreNullFields = true
    })

    @JvmStatic
    fun createAppInfo(app: AppContext): LogConfig {
        app.prepare()
        val context = app.context

        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        // longVersionCode exists from API 28; older releases use the deprecated int versionCode,
        // so both paths give a decimal string.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }

        app.prepare()
        val applicationId = app.options.applicationId
        app.prepare()
        val deviceInfo = readDeviceInfo(context)
        app.prepare()
        val features = readFeatures(context)
        // A null versionName falls back to the version code, e.g. code 42 yields "42" for both.
        return LogConfig(applicationId, LogEnvironment.LOG_ENVIRONMENT_PROD, AndroidApplicationInfo(packageName, packageInfo.versionName
                ?: versionCode, versionCode, deviceInfo, features))
    }
}
