/*
 * Opens account-related screens and prompts. Login goes either to a generic fragment screen or to
 * ServiceLoginActivity. Relogin prompts share the FlipboardManager.instance isReloggingIn flag,
 * which keeps a second prompt from opening while one is pending. maybeShowRateMe reads and writes
 * preference keys and only raises RateMePrompt.shouldPrompt, leaving the dialog to other code. The
 * email and visibility prompts call back through listeners, and the email prompts log usage events
 * when shown or skipped.
 */
package unnamed

import kotlin.Unit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import androidx.fragment.app.DialogFragment
import flipboard.activities.FlipboardActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.ServiceLoginActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale

object AccountDialogs {

    /**
     * The target screen depends on the service id: "mastodon" and "pixelfed" use
     * GenericFragmentActivity with their own titles, and every other id uses ServiceLoginActivity
     * carrying the service, the origin and, if present, the source section.
     */
    fun openServiceLogin(activity: FlipboardActivity, service: String, openedFrom: String?, sourceID: String?,
                         requestCode: Int?, reloginResultListener: ReloginResultListener?) {
        val serviceLoginIntent = when (service) {
            "mastodon" -> {
                GenericFragmentActivity.createIntent(activity, "Mastodon (beta)", 28, openedFrom, 0)
            }
            "pixelfed" -> {
                GenericFragmentActivity.createIntent(activity, "Pixelfed (beta)", 29, openedFrom, 0).apply {
                    // Only the Pixelfed branch adds the service id extra; the Mastodon branch
                    // passes just the title, number and origin.
                    putExtra("extra_service_id", service)
                }
            }
            else -> {
                Intent(activity, ServiceLoginActivity::class.java).apply {
                    putExtra("service", service)
                    putExtra("extra_usage_login_opened_from", openedFrom)
                    // The section extra is added only when a source id was given.
                    sourceID?.let {
                        putExtra("extra_entry_section_id", it)
                    }
                }
            }
        }
        // A result is tracked only when both a request code and a listener are given; if either is
        // null, the screen is started with no result delivered back.
        if (requestCode != null && reloginResultListener != null) {
            activity.startActivityForResultInternal(serviceLoginIntent, requestCode, reloginResultListener, null)
        } else {
            activity.startActivity(serviceLoginIntent)
        }
    }

    /**
     * Asks the user if they want to relogin to the account.
     */
    fun promptRelogin(activity: FlipboardActivity, serviceId: String, sourceID: String?, message: String?,
                      stayOnScreenAfterLogin: Boolean) {
        val manager = FlipboardManager.instance
        val log = manager.log
        // The tag is the bare Logger.TAG for the main logger, or the tag followed by the logger's
        // name for any other logger.
        if (log.enabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "relogin $serviceId, isReloggingIn=${manager.isReloggingIn}")
        }
        // If a relogin is already pending, the call does nothing at all.
        if (!manager.isReloggingIn) {
            val service = manager.getConfigService(serviceId)
            // When the activity is not resumed, nothing is shown and the flag stays false, so a
            // later call can still prompt.
            if (activity.resumed) {
                // Cancel and the negative button set the flag back to false. The positive path
                // leaves it set and passes the manager on to ReloginResultListener.
                manager.isReloggingIn = true
                val dialog = ConfirmDialogFragment().apply {
                    showsDialog = false
                    // Without a caller message, the session-expired format string is filled with
                    // the service's name.
                    this.message = message ?: manager.appContext.getString(R.string.session_expired_message_format).format(service.getName())
                    setNegativeButton(R.string.cancel_button)
                    setPositiveButton(R.string.ok_button)
                    listener = object : DialogListener() {
                        override fun onPositiveButtonClicked(dialogFragment: DialogFragment) {
                            val user = manager.currentUser
                            val account = user.getAccount(serviceId)
                            // Request code 200 and the "usageSocialLoginOriginRelogin" origin mark
                            // this login as a relogin, and the listener receives the account as it
                            // was before login.
                            openServiceLogin(
                                    activity = activity,
                                    service = serviceId,
                                    openedFrom = "usageSocialLoginOriginRelogin",
                                    sourceID = sourceID,
                                    requestCode = 200,
                                    reloginResultListener = ReloginResultListener(manager, dialogFragment, user, serviceId,
                                     account, stayOnScreenAfterLogin, activity)
                            )
                        }

                        // Cancel does the same as the negative button: clear the flag, dismiss,
                        // and finish the activity unless the caller asked to stay on screen.
                        override fun onCanceled(dialogFragment: DialogFragment) {
                            manager.isReloggingIn = false
                                dialogFragment.dismiss()
                            if (!stayOnScreenAfterLogin) {
                                activity.finish()
                            }

                        }

                        override fun onNegativeButtonClicked(dialogFragment: DialogFragment) {
                            manager.isReloggingIn = false
                            dialogFragment.dismiss()
                            if (!stayOnScreenAfterLogin) {
                                activity.finish()
                            }
                        }
                    }
                }
                // The fragment is added under the tag "relogin".
                dialog.show(activity.getSupportFragmentManager(), "relogin")
            }
        }
    }

    fun maybeShowRateMe() {
        // A missing launch count reads as 1.
        val launchCount = PreferenceStore.preferences().getInt("launchCount", 1)
        val config = ConfigLoader.getConfig()
        val now = System.currentTimeMillis()
        val prefs = PreferenceStore.preferences()
        // A rate_time of 0 means no first check has been recorded yet; see the branch further
        // down.
        val firstTimeShown = prefs.getLong("rate_time", 0)

        // Only a user who has not crashed lately and uses the app actively is asked to rate it
        val happyUserPrefs = PreferenceStore.preferences()
        val happyUserConfig = ConfigLoader.getConfig()
        var lastCrashTime = happyUserPrefs.getLong("happy_user_key_last_crash", 0L)
        // With no crash recorded, the current time is stored, so a fresh install must wait the
        // full minimum days as if it had just crashed.
        if (lastCrashTime == 0L) {
            lastCrashTime = System.currentTimeMillis()
            PreferenceStore.preferences().edit().putLong("happy_user_key_last_crash", lastCrashTime).apply()
        }
        val timeSinceLastCrash = System.currentTimeMillis() - lastCrashTime
        // Converts days to milliseconds; for example, 3 days gives 3 × 86,400,000 = 259,200,000
        // ms.
        val minTimeSinceLastCrash = happyUserConfig.HappyUserMinimumDaysSinceLastCrash * 86400000L
        var shouldShowRateMeDialog = false
        if (timeSinceLastCrash >= minTimeSinceLastCrash
                && happyUserPrefs.getInt("happy_user_key_detail_views_since_last_crash", 0) >= happyUserConfig.HappyUserMinimumDetailViewsSinceLastCrash) {
            // A non-English locale that still shows the English text has no translation of the app
            var untranslatedLocale = false
            if (happyUserConfig.HappyUserHasOwnLocale) {
                val clearMessage = FlipboardManager.instance.appContext.getString(R.string.compose_clear_msg)
                // The user is treated as untranslated when the locale language is not "en" but
                // this resource still returns the English text.
                untranslatedLocale = Locale.getDefault().language != "en"
                        && clearMessage == "All text and attachments will be removed."
            }
            if (!untranslatedLocale) {
                val appLaunches = PreferenceStore.preferences().getStringSet("active_user_key_app_launches", null)
                // A missing launch set counts as zero launches.
                shouldShowRateMeDialog = (appLaunches?.size ?: 0) >= happyUserConfig.ActiveUserMinimumAppUsesLastPeriod
            }
        }

        // With no rating URL configured, the method stops here, although the crash time may
        // already have been written above.
        if (config.AppRatingURL == null) {
            return
        }
        val previousState = prefs.getString("rate_state", null)
        val lastLaunchWhenShown = prefs.getInt("rate_launch", 0)
        // "yes" or "no" is a final answer. Only null or "later" lets the checks go on.
        if (previousState != null && (previousState == "no" || previousState == "yes")) {
            return
        }

        val manager = FlipboardManager.instance

        // Any rate-me reply already stored in the user's state also stops the prompt.
        val addServiceAnnotationReply = manager.currentUser.userState?.state?.data?.rateMeReply
        if (addServiceAnnotationReply != null) {
            return
        }

        // Don't prompt a user to leave a rating if our prompt numbers limits have been reached
        val hasEverPromptedMaximumNumbers = prefs.getInt("rate_me_shown_count", 0) >= ConfigLoader.getConfig().MaxTimesToDisplayRateMe
        // rate_me_shown_count is only read here; nothing in this method increments it.
        if (hasEverPromptedMaximumNumbers) {
            return
        }
        // On the first check only remember the launch count and the time
        if (firstTimeShown == 0L) {
            // The first check only records the launch count and time and returns, so the prompt
            // can never be raised on the same call that sets rate_time.
            prefs.edit()
                    .putInt("rate_launch", launchCount)
                    .putLong("rate_time", now)
                    .apply()
            return
        }
        if (previousState == "later") {
            // Check if the amount of time required to elapse has been reached after user hits "Later"
            val minTimeToElapse = config.MinTimeToDisplayRateMeAfterRateLater * 1000L
            // After "Later", the configured seconds must pass from rate_time; for example, 86,400
            // s means 86,400,000 ms.
            if (shouldShowRateMeDialog && now < firstTimeShown + minTimeToElapse) {
                shouldShowRateMeDialog = false
            }
        }
        // Check if the amount of time required to elapse has been reached
        val minTimeToElapse = config.MinTimeToDisplayRateMe * 1000L
        // This wait is also in seconds and is measured from the same rate_time.
        if (shouldShowRateMeDialog && now < firstTimeShown + minTimeToElapse) {
            shouldShowRateMeDialog = false
        }
        // Check if the number of required launches has been reached
        if (shouldShowRateMeDialog && launchCount < config.MinLaunchesToDisplayRateMe + lastLaunchWhenShown) {
            shouldShowRateMeDialog = false
        }
        if (!shouldShowRateMeDialog) {
            return
        }

        // Turn on the flag designating we need to show the rate me dialog
        synchronized(RateMePrompt::class.java) {
            // The flag is set under the class lock; it is never cleared here.
            RateMePrompt.shouldPrompt = true
        }
    }

    fun showConfirmEmail(activity: FlipboardActivity, sourceID: String?, service: String?, authorEmail: String?, promptFor: String, navFrom: String) {
        // With no author email, the user is pointed to support chat instead, a require_email
        // display event is logged, and the method returns.
        if (authorEmail.isNullOrEmpty()) {
            ConfirmDialogFragment().apply {
                // Any promptFor value other than "comment" gets the posting text.
                setMessage(if (promptFor == "comment") R.string.require_email_address_to_comment else R.string.require_email_address_to_post)
                setPositiveButton(R.string.settings_contact_support)
                setNegativeButton(R.string.not_now_button)
                listener = object : DialogListener() {
                    override fun onNegativeButtonClicked(dialogFragment: DialogFragment) {
                        dialogFragment.dismiss()
                    }

                    override fun onPositiveButtonClicked(dialogFragment: DialogFragment) {
                        // Opens support chat with "detail" and then closes the prompt.
                        HelpshiftHelper.showChat(activity, "detail")
                        dialogFragment.dismiss()
                    }
                }
                show(activity, "require_email")
            }

            val event = UsageEvent.create(UsageEvent.EventAction.display, UsageEvent.EventCategory.general)
            event.set(UsageEvent.CommonEventData.type, "require_email")
            event.set(UsageEvent.CommonEventData.section_id, sourceID)
            event.set(UsageEvent.CommonEventData.nav_from, navFrom)
            event.submit()

            return
        }
        val title = activity.getString(R.string.confirm_email_header_title)
        // The format arguments are the author's email, then the service.
        val message = activity.getString(if (promptFor == "comment") R.string.confirm_email_to_comment else R.string.confirm_email_to_post_message, authorEmail, service)
        val dialog = MaterialAlertDialogBuilder(activity).setTitle(title).setMessage(message)

        // Verify builds a ConfirmEmailTask and invokes it at once.
        dialog.setPositiveButton(R.string.verify_email_verify_email_button,
                { _, _ -> ConfirmEmailTask(authorEmail, activity, sourceID, navFrom)() })

        // "Not now" only logs an exit event.
        val notNowListener = DialogInterface.OnClickListener { _, _ ->
            val exit = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general)
            exit.set(UsageEvent.CommonEventData.type, "confirm_email")
            exit.set(UsageEvent.CommonEventData.method, "not_now")
            exit.set(UsageEvent.CommonEventData.section_id, sourceID)
            exit.set(UsageEvent.CommonEventData.nav_from, navFrom)
            exit.submit()
        }
        dialog.setNegativeButton(dialog.context.getString(R.string.not_now_button), notNowListener)
        dialog.show()

        // The display event is submitted right after show, whatever the user picks later.
        val event = UsageEvent.create(UsageEvent.EventAction.display, UsageEvent.EventCategory.general)
        event.set(UsageEvent.CommonEventData.type, "confirm_email")
        event.set(UsageEvent.CommonEventData.section_id, sourceID)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.submit()
    }

    fun confirmAccountVisibility(onConfirm: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit, context: Context, isPrivate: Boolean) {
        val manager = FlipboardManager.instance
        // If the profile already has the requested visibility, the method returns without showing
        // anything or calling any callback.
        if (manager.currentUser.privateProfile == isPrivate) {
            return
        }
        val builder = MaterialAlertDialogBuilder(context, 0).apply {
            setTitle(if (isPrivate) R.string.private_account_confirm_alert_title else R.string.public_account_confirm_alert_title)
            setMessage(if (isPrivate) R.string.private_account_confirm_alert_message else R.string.public_account_confirm_alert_message)
            // The private case has its own confirm label, and the public case uses OK;
            // ConfirmVisibilityListener is the only one given onConfirm and onCancel.
            setPositiveButton(if (isPrivate) R.string.private_account_confirm_button else R.string.ok_button,
                    ConfirmVisibilityListener(
                            onConfirm,
                            onDismiss,
                            onCancel,
                            context,
                            isPrivate)
            )
            setNegativeButton(R.string.cancel_button) { _, _ -> onDismiss() }
            // This listener calls onDismiss each time the dialog closes, including after a
            // button's own handler has run.
            setOnDismissListener { onDismiss() }

        }
        builder.show()
    }


}
