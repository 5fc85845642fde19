/*
 * Accepts contributor invites to magazines, adds a section to a board, reads stored group magazine
 * prompts and removes the current user from a magazine's contributors. Invite acceptance starts in
 * tryAcceptInvite, may pass through a confirmation dialog for logged-out users, then logs a usage
 * event and runs performInviteAcceptance on the IO dispatcher in the activity's lifecycleScope,
 * which switches to Main before calling the InviteCallback. Self-removal checks that the user owns
 * the magazine and contributes to it, asks for confirmation, and lets RemoveSelfCallback refresh
 * the user's magazines and then either reload the section or close the activity.
 */
@file:JvmName("GroupMagazineHelper")

package unnamed

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.Invite
import flipboard.model.Magazine
import flipboard.service.FeedUpdater
import flipboard.service.FlapClient
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.DialogFragment

/**
 * Does nothing when inviteId is not in InviteStore's invites map; onAccepted is only handed to
 * InviteCallback, never called here.
 */
fun tryAcceptInvite(onAccepted: () -> Unit, activity: FlipboardActivity, section: Section, inviteId: String) {
    val inviteCallback = InviteCallback(onAccepted, activity, section, inviteId)
    val invite = InviteStore.instance.invites[inviteId]
    invite?.let {
        if (LoginNavigator.needsLogin()) {
            // Logged-out users get a confirmation dialog first
            val continueAction = InviteAction(activity, section, it, inviteCallback)
            MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.accept_invite_logged_out_title))
                .setMessage(activity.getString(R.string.accept_invite_logged_out_description, it.title ?: ""))
                .apply {
                // Continue runs InviteAction, built with the same callback; the null listener on
                // Cancel means that button only dismisses the dialog.
                setPositiveButton(R.string.continue_button) { _, _ -> continueAction() }
                setNegativeButton(R.string.cancel_button, null)
                show()
            }
        } else {
            acceptContributorInvite(activity, section, it, inviteCallback)
        }
    }
}

/**
 * The usage event is submitted before the network call starts, so it is recorded whether or not
 * acceptance later succeeds.
 */
fun acceptContributorInvite(activity: FlipboardActivity, section: Section, invite: Invite, callback: InviteCallback) {
    UsageEvent.create(
        UsageEvent.EventAction.accept_contributor_invite,
        UsageEvent.EventCategory.general,
    ).set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
        .set(UsageEvent.CommonEventData.magazine_id, invite.magazineTarget)
        .submit()

    // lifecycleScope cancels this work if the activity is destroyed, and Dispatchers.IO keeps the
    // network wait off the main thread.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        performInviteAcceptance(invite, activity, callback)
    }
}

/**
 * The returned Disposable lets the caller cancel; with no observeOn, both callbacks run on an IO
 * scheduler thread, a success refreshes the whole section and an error is only logged.
 */
fun fetchGroupMagazineUpdate(section: Section, newSection: Section, tag: String) : Disposable {
    return FlipboardManager.instance.apiClient.getService().addSectionToBoard(section.tocSection.boardId, newSection.tocSection.remoteid, section.tocSection.version)
        .subscribeOn(Schedulers.io())
        .subscribe({ FeedUpdater.refreshSection(section, false, false) }, { Logger.main.error(it) })
}

/**
 * A missing or blank preference yields a new empty ArrayList rather than null; otherwise the value
 * is parsed as a JSON list of strings.
 */
fun getPromptList() : List<String>{
    val prefs = PreferenceStore.preferences()
    val promptString = prefs.getString("group_magazine_prompt_list", null)
    return if (!promptString.isNullOrBlank()) {
        JsonHelper.listFromJson(promptString, object : TypeToken<List<String>>() {})
    } else {
        ArrayList()
    }
}

fun tryRemoveSelfFromContributors(activity: FlipboardActivity, section: Section) {
    // Adds the prefix only when missing, e.g. "abc" becomes "auth/abc" while "auth/abc" stays as
    // it is.
    val remoteId = section.tocSection.remoteid.let { if (it.startsWith("auth/").not()) "auth/$it" else it }
    val dbMagazine = FlipboardManager.instance.currentUser.findMagazineByRemoteId(remoteId)
    // Returns silently if the user has no such magazine, the magazine has no magazineTarget, or
    // the user is not a contributor to it.
    val magazine = dbMagazine ?: return
    val magazineTarget = magazine.magazineTarget ?: return
    val myUserId = FlipboardManager.instance.currentUser.uid
    if (!FlipboardManager.instance.currentUser.isMagazineContributor(magazineTarget)) return
    ConfirmDialogFragment().apply {
        setTitle(R.string.action_sheet_remove_self_from_contributors)
        message = String.format(activity.getString(R.string.remove_self_from_contributors_alert_message_format), section.title)
        setPositiveButton(R.string.remove_button)
        setNegativeButton(R.string.cancel_button)
        listener = object : DialogListener() {
            override fun onPositiveButtonClicked(fragmentActivity: DialogFragment) {
                // The removal request is sent only on a positive click; the dialog's negative
                // button does nothing else.
                section.removeContributor(magazineTarget, myUserId, RemoveSelfCallback(magazine, section, activity))
            }
        }
        show(activity, "remove_self_from_contributors")
    }
}

/**
 * Handles the server's answer to a self-removal: an error shows a retry toast, a success refreshes
 * the user's magazines and then updates the screen.
 */
class RemoveSelfCallback(
    private val magazine: Magazine,
    private val section: Section,
    private val activity: FlipboardActivity
) : FlapClient.ResponseCallback<Map<String, Any>> {
    override fun onError(s: String) {
        // lifecycleScope runs the toast on the main dispatcher and skips it once the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            UiUtils.showToast(R.string.please_try_again_later, activity)
        }
    }

    override fun onSuccess(u: Map<String, Any>) {
        FlipboardManager.instance.currentUser.refreshMagazines()
        // A null isMagazineVisible counts as not visible, so the activity is finished instead, but
        // only while it is in the foreground.
        if (magazine.isMagazineVisible == true) {
            FeedUpdater.refreshSection(section, false, false)
        } else {
            if (activity.foreground) {
                FlipboardManager.instance.postOnMainThread { activity.finish() }
            }
        }
    }

}

/** Sends the acceptance of [invite] and reports the answer to [callback] on the main thread. */
suspend fun performInviteAcceptance(invite: Invite, activity: FlipboardActivity, callback: InviteCallback) {
    // Throws ClassCastException if the application is not a BaseFlipboardApplication.
    val api = (activity.application as BaseFlipboardApplication).component.apiService()
    val result = api.acceptContributorInvite(invite.magazineTarget.orEmpty(), invite.inviteToken.orEmpty())
    // Only a result whose success flag is exactly true counts; an error result or a null flag both
    // lead to onFailure.
    val accepted = result.resultOrNull()?.success == true
    // Both callbacks are invoked on the main thread.
    withContext(Dispatchers.Main) {
        if (accepted) callback.onSuccess() else callback.onFailure()
    }
}
