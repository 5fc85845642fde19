/*
 * Finishes first launch: it picks one closing dialog or none, follows the config's default
 * sections, and logs the exit event with login details. The dialog choice reads and clears its
 * trigger, which is either an intent extra or a preference. Every path ends by posting the
 * notification prompt, and dialogShown is shared by all paths and activities so that the prompt is
 * posted only once. trackExitEvent reads and clears FirstLaunchHelper's stored launch fields, and
 * it calls getLaunchUserType when it must classify the user itself.
 */
package unnamed

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.Objects
import androidx.fragment.app.DialogFragment

/**
 * Shows at most one first-launch dialog, then posts NotificationPermissionPrompt once per process.
 */
object FirstLaunchExitHelper {

    /**
     * Process-wide guard that keeps NotificationPermissionPrompt from being posted more than once, even when both
     * dismiss and direct paths run.
     */
    @JvmField
    var dialogShown = false

    /**
     * The invite extra is checked first and wins. The smartlink preference matters only without
     * it, and the direct post happens only when neither is set.
     */
    @JvmStatic
    fun showFirstLaunchDialogs(activity: FlipboardActivity) {
        val intent = activity.intent
        // The extra is removed right after it is read, so a later call on the same activity intent
        // does not show the dialog again.
        val showInviteDialog = intent.getBooleanExtra("extra_show_invite_dialog", false)
        intent.removeExtra("extra_show_invite_dialog")

        if (showInviteDialog) {
            ConfirmDialogFragment().apply {
                setTitle(R.string.first_launch_required_title)
                setMessage(R.string.first_launch_required_message)
                setPositiveButton(R.string.ok_button)
                // Not cancelable, so neither back nor a tap outside can close it; it leaves
                // through its OK button.
                this.isCancelable = false
                this.listener = object : DialogListener() {
                    override fun onDismissed(dialog: DialogFragment) {
                        // Dismiss can fire more than once, for example when the dialog is
                        // recreated, so the flag stops a second post.
                        if (dialogShown) return
                        dialogShown = true
                        // The prompt is posted for the activity the dialog was shown in.
                        FlipboardManager.instance.postDelayed(300L, NotificationPermissionPrompt(activity))
                    }
                }
                // The tag account_required names this dialog in the activity's fragment manager.
                show(activity.supportFragmentManager, "account_required")
            }
        } else if (PreferenceStore.preferences().getBoolean("show_firstlaunch_smartlink_message", false)) {
            // The preference is cleared before the dialog shows, so the message appears only once
            // even if the dialog is never dismissed.
            PreferenceStore.preferences().edit().run {
                remove("show_firstlaunch_smartlink_message")
                apply()
            }
            ConfirmDialogFragment().apply {
                setTitle(R.string.first_launch_get_started_button)
                setMessage(R.string.first_launch_after_smartlink_message)
                setPositiveButton(R.string.ok_button)
                // Set up the same way as the invite dialog; only the texts and the tag differ.
                this.isCancelable = false
                this.listener = object : DialogListener() {
                    override fun onDismissed(dialog: DialogFragment) {
                        if (dialogShown) return
                        dialogShown = true
                        FlipboardManager.instance.postDelayed(300L, NotificationPermissionPrompt(activity))
                    }
                }
                show(activity.supportFragmentManager, "smartlink_message")
            }
        } else {
            // With no dialog, NotificationPermissionPrompt is posted after 1500 ms instead of the 300 ms used
            // after a dismiss.
            if (dialogShown) {
                return
            }
            dialogShown = true
            // The flag is set before posting, so a second call in the same process returns above.
            FlipboardManager.instance.postDelayed(1500L, NotificationPermissionPrompt(activity))
        }
    }

    /**
     * Follows each default section of the first-launch config for the current user, in list order,
     * tagged firstlaunch.
     */
    @JvmStatic
    fun addFirstRunSections() {
        // A missing config or a missing section list adds nothing.
        val flc = FirstLaunchHelper.loadFirstLaunchConfig()
        if (flc != null) {
            val sections = flc.TopicPickerDefaultSections
            if (sections != null) {
                val userSectionService = FlipboardManager.instance.currentUser
                // i counts the sections handled so far, and items holds its next value.
                var i = 0
                val size = sections.size
                // Each config entry is built into a new Section together with its title before it
                // is followed.
                for (firstRunSection in sections) {
                    val items = i + 1
                    // Stops with an error if the index counter wraps past Int.MAX_VALUE.
                    if (i < 0) {
                        throw ArithmeticException("Index overflow has happened.")
                    }
                    // Each section goes in at position -2. Only the final one passes true for the
                    // fifth argument. A null section or title throws and leaves the rest unadded.
                    userSectionService.followSection(
                        Section(
                            Objects.requireNonNull(firstRunSection),
                            Objects.requireNonNull(firstRunSection.title)
                        ), "firstlaunch", null, null, null
                    )
                    i = items
                }
            }
        }
    }

    /**
     * Logs one exit usage event for the first-launch login step, then may report an Adjust event.
     */
    @JvmStatic
    fun trackExitEvent(continued: Boolean, navFrom: UsageEvent.EventCategory, color: String, referral: String, connectType: LoginNavigator.Provider?, existingUser: Boolean, smartLockState: LoginNavigator.Credentials?, result: Int) {
        val create = UsageEvent.create(UsageEvent.EventAction.exit, navFrom)
        // nav_from records "continue" when the user continued, otherwise the referral.
        create[UsageEvent.CommonEventData.nav_from] = if (continued) "continue" else referral
        // With result 0, the user type is unknown if the user continued and looked up otherwise.
        // Any other result reports existing or new user.
        create[UsageEvent.CommonEventData.method] = if (result == 0) {
            if (continued) {
                UsageEvent.MethodEventData.unknown
            } else {
                // Example: a ready, non-anonymous user here gives existing_user, and a user not
                // yet loaded gives unknown.
                getLaunchUserType()
            }
        } else {
            // Example: result 1 with existingUser false gives new_user, and the Adjust event below
            // also fires.
            if (existingUser) {
                UsageEvent.MethodEventData.existing_user
            } else {
                UsageEvent.MethodEventData.new_user
            }
        }
        // connectType is stored as given, even when it is null.
        create[UsageEvent.CommonEventData.target_id] = connectType
        create[UsageEvent.CommonEventData.type] = UsageEvent.EventDataType.connect
        // success holds result unchanged, so values other than 0 and 1 pass through as well.
        create[UsageEvent.CommonEventData.success] = Integer.valueOf(result)
        // Only a successful login that used smart lock gets these fields, and partner_id is then
        // always smartlock.
        if (result == 1 && smartLockState != null && smartLockState.usedSmartLock) {
            create[UsageEvent.CommonEventData.partner_id] = "smartlock"
            create[UsageEvent.CommonEventData.item_type] = if (smartLockState.savedCredential) "saved_credential" else "sign_in_hint"
        }
        // url starts as the color but is overwritten by the stored referrer for a successful
        // existing user.
        create[UsageEvent.CommonEventData.url] = color
        // The stored launch fields are reported once and then cleared, so later exit events never
        // repeat them. lastLaunchVersion is cleared without being reported.
        if (result == 1 && existingUser) {
            // Each stored field is copied only when it is non-null, so a missing referrer leaves
            // url set to color.
            FirstLaunchHelper.lastLaunchSource?.let {
                create[UsageEvent.CommonEventData.section_id] = it
            }
            FirstLaunchHelper.lastLaunchReferrer?.let {
                create[UsageEvent.CommonEventData.url] = it
            }
            FirstLaunchHelper.lastLaunchLocale?.let {
                create[UsageEvent.CommonEventData.refer_url] = it
            }
            // Cleared before submit even when some were null; the event already holds the copied
            // values.
            FirstLaunchHelper.lastLaunchSource = null
            FirstLaunchHelper.lastLaunchVersion = null
            FirstLaunchHelper.lastLaunchReferrer = null
            FirstLaunchHelper.lastLaunchLocale = null
        }
        create.submit()
        // The Adjust event is sent only for a new user with result 1, after the usage event is
        // submitted.
        if (!existingUser && result == 1) {
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        }
    }

    /**
     * Classifies the current user for the usage method field.
     */
    @JvmStatic
    fun getLaunchUserType(): UsageEvent.MethodEventData {
        val userSectionService = FlipboardManager.instance.currentUser
        var methodEventData: UsageEvent.MethodEventData
        // Reports unknown until the user is loaded, because anonymity cannot be checked before
        // that.
        if (userSectionService.isReady()) {
            methodEventData = if (userSectionService.isAnonymous()) {
                UsageEvent.MethodEventData.anonymous_user
            } else {
                UsageEvent.MethodEventData.existing_user
            }
        } else {
            methodEventData = UsageEvent.MethodEventData.unknown
        }
        return methodEventData
    }

}
