/*
 * One shared instance, reached through getInstance, holds an observer slot and a volume that
 * starts at 0; both can be changed.
 */
package unnamed

/** Device settings that measurement reports: the media volume, kept current by [settingsObserver]. */
class OmidDeviceSettings {
    var settingsObserver: OmidSettingsObserver? = null
    var volume = 0f

    companion object {
        private val instance = OmidDeviceSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
