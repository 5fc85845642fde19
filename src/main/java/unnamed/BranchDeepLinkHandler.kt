/*
 * Implements ExternalAppLauncher for deep links that carry a section id. Support depends on the
 * manager singleton being available. trackEvent writes the launch source and URL to the manager
 * and to FirstLaunchHelper, then submits an enter usage event. createIntent passes the URL to
 * LaunchActivity's intent factory. createIntentWithExtras builds a plain-text share chooser from
 * formatted string resources, with a broadcast callback attached.
 */
package unnamed

import com.flipboard.data.models.BranchProperties
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import flipboard.activities.LaunchActivity
import flipboard.core.R
import flipboard.receivers.InviteBroadcastReceiver
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

public object BranchDeepLinkHandler : ExternalAppLauncher {
    override fun isSupported(): Boolean {
        return FlipboardManager.isAvailable()
    }

    override fun trackEvent(sectionId: String, url: String) {
        // Both launch-source fields get the same tag. The URL is kept as the last URL before the
        // event is built.
        FlipboardManager.instance.launchFrom = "branch_deep_link"
        FlipboardManager.instance.sessionLaunchFrom = "branch_deep_link"
        FlipboardManager.instance.lastUrl = url
        val event = UsageEvent.create(
            UsageEvent.EventAction.enter,
            UsageEvent.EventCategory.general,
        )
        event.set(
            UsageEvent.CommonEventData.type,
            UsageEvent.EventDataType.branch_deep_link,
        )
        // The method is new_user until onboarding has been completed, and existing_user after
        // that.
        event.set(
            UsageEvent.CommonEventData.method,
            if (!OnboardingPrefs.hasCompletedOnboarding()) UsageEvent.MethodEventData.new_user else UsageEvent.MethodEventData.existing_user,
        )
        event.set(UsageEvent.CommonEventData.url, url)
        event.set(UsageEvent.CommonEventData.section_id, sectionId)
        event.submit()
        FirstLaunchHelper.lastLaunchVersion = sectionId
        FirstLaunchHelper.lastLaunchReferrer = url
    }

    override fun createIntent(context: Context, url: String): Intent {
        return LaunchActivity.IntentFactory.buildIntent(context, "branch_deep_link", url)
    }

    override fun createIntentWithExtras(context: Context, url: String, branchTopicUrl: BranchProperties): Intent {
        // Keeps only the first space-separated word of the sender name; for example, "A B" becomes
        // "A". A null name becomes empty, and splitting an empty string gives one empty element,
        // so first() does not throw.
        val subjectName = branchTopicUrl.fromUserName.orEmpty().split(" ").first()
        val subjectLink = branchTopicUrl.sectionTitle
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        val message = context.getString(R.string.invite_friend_to_topic_body)
        // The arguments are positional. The section title fills the first three slots and the URL
        // fills the fourth, so the body resource must use them in that order.
        val content = String.format(message, subjectLink, subjectLink, subjectLink, url)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        val subject = context.getString(R.string.invite_friend_to_topic_subject)
        // The subject format takes the sender's first word, then the section title.
        val senderName = String.format(subject, subjectName, subjectLink)
        intent.putExtra(Intent.EXTRA_SUBJECT, senderName)
        intent.setType("text/plain")
        val callbackIntent = Intent(context, InviteBroadcastReceiver::class.java)
        // An immutable broadcast PendingIntent aimed at InviteBroadcastReceiver, with fixed
        // request code 100110. Its IntentSender is handed to the chooser, which Android uses to
        // report the chosen target.
        val callbackPendingIntent =
            PendingIntent.getBroadcast(context, 100110, callbackIntent, PendingIntent.FLAG_IMMUTABLE)
        // The chooser is created with a null title.
        return Intent.createChooser(intent, null, callbackPendingIntent.intentSender)
    }
}
