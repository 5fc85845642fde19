/*
 * Records a create_invite_link usage event when a chooser result arrives. If the intent carries
 * the chosen component, the event is tagged with that app's package name.
 */
package flipboard.receivers

import androidx.core.content.IntentCompat
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import flipboard.toolbox.usage.UsageEvent

class InviteBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val createInviteLink = UsageEvent.create(UsageEvent.EventAction.create_invite_link, UsageEvent.EventCategory.general)
        val componentName = if (intent != null) IntentCompat.getParcelableExtra(intent, "android.intent.extra.CHOSEN_COMPONENT", ComponentName::class.java) else null
        if (componentName != null) {
            createInviteLink.set(UsageEvent.CommonEventData.target_id, componentName.packageName)
        }
        // The event is submitted even when the intent or the component is missing; it is then sent
        // without a target_id.
        createInviteLink.submit()
    }
}
