/*
 * On every onChange, whether or not selfChange is set, recomputes the media volume from the stored
 * context and overwrites deviceSettings.volume, so it always holds the latest reading. Callbacks
 * run on the given handler's thread.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

/** Updates [deviceSettings] with the media volume when the system settings change. */
class OmidSettingsObserver(
    handler: Handler,
    private val context: Context,
    private val volumeCalculator: OmidVolumeCalculator,
    private val deviceSettings: OmidDeviceSettings,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        deviceSettings.volume = volumeCalculator.currentVolume(context)
    }
}
