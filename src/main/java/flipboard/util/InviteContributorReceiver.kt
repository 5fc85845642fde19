/*
 * Turns the invite-contributor broadcast into an email-share usage event. It forwards the magazine
 * ids, invite link and navigation source from the intent extras to submitEmailShareEvent.
 */
package flipboard.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import flipboard.toolbox.usage.UsageEvent
import unnamed.submitEmailShareEvent

/**
 * Receives the invite contributor broadcast and submits a usage event for it.
 */
class InviteContributorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        // A broadcast with no extras submits nothing; a single missing key is passed as null by
        // getString.
        if (extras != null) {
            submitEmailShareEvent(
                UsageEvent.EventAction.invite_contributor,
                extras.getString("extra_magazine_remote_id"),
                extras.getString("extra_magazine_partner_id"),
                extras.getString("extra_magazine_invite_link"),
                extras.getString("extra_nav_from")
            )
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
