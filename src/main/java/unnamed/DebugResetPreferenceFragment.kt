package unnamed

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class DebugResetPreferenceFragment: PreferenceFragmentCompat() {

	/**
	 * The screen is built in code. Every entry goes through the same steps: its label text, its
	 * own click listener, no icon space, then it is added to the screen.
	 */
	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		val context = requireContext()
		val screen = preferenceManager.createPreferenceScreen(context)

		val readerViewResetEdu = Preference(context, null).apply {
			title = "Reset Reader View Edu state"
			onPreferenceClickListener = ReaderEduResetListener()
			isIconSpaceReserved = false
		}
		screen.addPreference(readerViewResetEdu)

		val paywallHintReset = Preference(context, null).apply {
			title = "Reset Paywall Indicator hint state"
			onPreferenceClickListener = PaywallHintResetListener()
			isIconSpaceReserved = false
		}
		screen.addPreference(paywallHintReset)

		val viewHistoryEduReset = Preference(context, null).apply {
			title = "Reset View History EDU"
			onPreferenceClickListener = ViewHistoryEduResetListener(this@DebugResetPreferenceFragment)
			isIconSpaceReserved = false
		}
		screen.addPreference(viewHistoryEduReset)

		val personalizedEduReset = Preference(context, null).apply {
			title = "Reset Personalize EDU"
			onPreferenceClickListener = PersonalizeEduResetListener(this@DebugResetPreferenceFragment)
			isIconSpaceReserved = false
		}
		screen.addPreference(personalizedEduReset)

		val searchTopicsPromptReset = Preference(context, null).apply {
			title = "Reset Search more Topics prompt"
			onPreferenceClickListener = ConstructorInvoker(this@DebugResetPreferenceFragment)
			isIconSpaceReserved = false
		}
		screen.addPreference(searchTopicsPromptReset)

		val privacyPolicyUpdatedPromptReset = Preference(context, null).apply {
			title = "Reset Privacy Policy Updated prompt"
			onPreferenceClickListener = PrivacyPolicyResetListener(context)
			isIconSpaceReserved = false
		}
		screen.addPreference(privacyPolicyUpdatedPromptReset)

		// The screen is installed only after all six entries have been added.
		preferenceScreen = screen
	}
}
