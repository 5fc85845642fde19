/*
 * Implemented by AndroidDeviceInfo; releaseChannel is the only answer that may be null.
 */
package unnamed

/** The build of the app that API requests name: app, version, build number, release channel, Flipster mode. */
interface AppBuildInfo {
    fun appName(): String
    fun appVersion(): String
    fun buildNumber(): String
    fun releaseChannel(): String?
    fun isFlipster(): Boolean
}
