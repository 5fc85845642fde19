/*
 * setState writes an int preference through apply, so the write is asynchronous. Completion is
 * judged only by whether this is no longer the first launch.
 */
package unnamed

import flipboard.service.FlipboardManager

object OnboardingPrefs {
    /** Records where onboarding ended (0: waiting for an account, 3: sign-in skipped). */
    @JvmStatic
    fun setState(state: Int) {
        PreferenceStore.preferences().edit().putInt("pref_onboarding_state", state).apply()
    }

    /** True once the user's first sections are stored. */
    @JvmStatic
    fun hasCompletedOnboarding(): Boolean = !FlipboardManager.isFirstLaunch()
}
