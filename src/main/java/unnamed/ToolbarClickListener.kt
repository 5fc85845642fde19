/*
 * Handles clicks for three screens, selected by pos: 0 switches an account-login activity to email
 * sign-in, logs a tap and starts a saved-password lookup, 1 presses back on the toolbar's
 * activity, and any other value logs an edit-home tap and opens the favorites reorder sheet. inst
 * must have the type its branch casts to, or the cast throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import flipboard.activities.AccountLoginActivity
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import flipboard.gui.board.FavoritesReorderSheet
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class ToolbarClickListener(
    private val inst: Any,
    private val pos: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(pos) {
            0 -> {
                (inst as AccountLoginActivity).let {
                    // The email-only mode is chosen when the activity's hide flag is set; the mode
                    // is stored on the activity and in its login state before the screen switches
                    // to it.
                    it.mMiniLoginCompleted = if (it.hideFacebookAndGoogle) {
                        LoginMode.INPUT_EMAIL_LOGIN_ONLY
                    } else {
                        LoginMode.INPUT_EMAIL
                    }
                    it.loginState().mode = it.mMiniLoginCompleted
                    it.switchToMode(it.loginState().mode)

                    // Read once so the nav_from and method fields below both follow the same
                    // continue-tap answer.
                    val didTapMiniContinue = it.mDidTapMiniContinue
                    val usageEvent = UsageEvent.create(
                        UsageEvent.EventAction.tap_action,
                        it.usageCategory()
                    )
                    usageEvent.set(
                        UsageEvent.CommonEventData.nav_from,
                        if (didTapMiniContinue) "continue" else it.mFromSourceNav
                    )
                    // After a continue tap the method is unknown; otherwise a user with that
                    // account is anonymous_user when not logged in and existing_user when logged
                    // in, and a user without it is unknown.
                    usageEvent.set(
                        UsageEvent.CommonEventData.method,
                        if (didTapMiniContinue) UsageEvent.MethodEventData.unknown
                            else FlipboardManager.instance.currentUser.let { user ->
                                if (user.getAccount("flipboard") != null) {
                                    if (!user.isLoggedIn()) UsageEvent.MethodEventData.anonymous_user
                                        else UsageEvent.MethodEventData.existing_user
                                } else {
                                    UsageEvent.MethodEventData.unknown
                                }
                            }
                    )
                    usageEvent.set(
                        UsageEvent.CommonEventData.target_id,
                        LoginNavigator.Provider.flipboard
                    )
                    usageEvent.set(
                        UsageEvent.CommonEventData.type,
                        UsageEvent.EventDataType.connect
                    )
                    // The tap is submitted before the credential lookup starts, so it is logged
                    // whether or not the lookup succeeds or even runs.
                    usageEvent.submit()

                    val navigator = SmartLockCallback(it)

                    val helper = it.loginHelper
                    // Captured once and checked again at the end: with no credential manager the
                    // activity falls back to showEmailLogin, and with one the lookup or the
                    // offline dialog takes its place.
                    val hasCredentialsPermission = helper.credentialManager != null
                    helper.activity.let { loginActivity ->
                        if (hasCredentialsPermission) {
                            if (FlipboardManager.instance.networkManager.isConnected()) {
                                helper.credentialManager?.let { credentialManager ->
                                    val allowedUserIds = emptySet<String>()
                                    // Both bundles carry the same key with a list built from the
                                    // empty set, which is also passed to GetPasswordOption.
                                    val bundle = Bundle()
                                    bundle.putStringArrayList(
                                        "androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS",
                                        ArrayList(allowedUserIds)
                                    )
                                    val bundle1 = Bundle()
                                    bundle1.putStringArrayList(
                                        "androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS",
                                        ArrayList(allowedUserIds)
                                    )
                                    val request = CredentialRequest(
                                        listOf(GetPasswordOption(bundle, bundle1, allowedUserIds))
                                    )

                                    // The credential call runs inside a coroutine started from the
                                    // activity's scope, and its result is delivered to navigator.
                                    lifecycleScopeOf(loginActivity).launch {
                                        credentialManager.getCredential(loginActivity, request, navigator)
                                    }
                                }
                            } else {
                                // When offline, the lookup is skipped and a dialog with an OK
                                // button reports the missing network, followed by a display_error
                                // event.
                                val noNetwork = ConfirmDialogFragment()
                                noNetwork.setTitle(R.string.network_not_available)
                                noNetwork.setMessage(R.string.audio_error_message_check_internet_connection)
                                noNetwork.setPositiveButtonText(R.string.ok_button)
                                noNetwork.show(loginActivity.supportFragmentManager, "no_network")

                                UsageEvent.create(UsageEvent.EventAction.display_error, UsageEvent.EventCategory.general).apply {
                                    this.set(UsageEvent.CommonEventData.type, "no_network")
                                    this.set(UsageEvent.CommonEventData.target_id, LoginNavigator.Provider.flipboard)
                                    this.set(UsageEvent.CommonEventData.nav_from, "signin")
                                }.submit()
                            }
                        }
                    }

                    if (!hasCredentialsPermission) {
                        it.showEmailLogin()
                    }
                }
            }

            1 -> {
                // Delegates to onBackPressed of the activity found from the toolbar.
                run {
                    (inst as FLToolbar).findActivity().onBackPressed()
                }
            }

            else -> {
                (inst as OnClickDispatcher).let {
                    // The edit_home event is submitted before the sheet is shown, and the
                    // dispatcher's activity hosts the sheet.
                    UsageEvent.create(UsageEvent.EventAction.tap_action, UsageEvent.EventCategory.general).apply {
                        this.set(UsageEvent.CommonEventData.type, "edit_home")
                    }.submit()
                    FavoritesReorderSheet(it.activity, UsageEvent.MethodEventData.home_carousel, null).show()
                }
            }
        }
    }
}
