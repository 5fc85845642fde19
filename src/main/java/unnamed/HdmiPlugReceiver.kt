/*
 * Records whether an audio plug broadcast reports state 1; a missing extra counts as unplugged.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HdmiPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        OmidHdmiState.current = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1
    }
}
