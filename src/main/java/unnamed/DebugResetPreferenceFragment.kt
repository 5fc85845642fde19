package unnamed

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class DebugResetPreferenceFragment: PreferenceFragmentCompat() {

	/**
	 * The screen is built in code. Every entry goes through the same steps: its label text, its
	 * own listener in f, B(), then M on the screen.
	 */
	override fun E() {
		val context = requireContext()
		val screen = b_3.a(context)

		val readerViewResetEdu = Preference(context, null).apply {
			I("Reset Reader View Edu state")
			f = ReaderEduResetListener()
			B()
		}
		screen.M(readerViewResetEdu)

		val paywallHintReset = Preference(context, null).apply {
			I("Reset Paywall Indicator hint state")
			f = PaywallHintResetListener()
			B()
		}
		screen.M(paywallHintReset)

		val viewHistoryEduReset = Preference(context, null).apply {
			I("Reset View History EDU")
			f = ViewHistoryEduResetListener(this@DebugResetPreferenceFragment)
			B()
		}
		screen.M(viewHistoryEduReset)

		val personalizedEduReset = Preference(context, null).apply {
			I("Reset Personalize EDU")
			f = PersonalizeEduResetListener(this@DebugResetPreferenceFragment)
			B()
		}
		screen.M(personalizedEduReset)

		val searchTopicsPromptReset = Preference(context, null).apply {
			I("Reset Search more Topics prompt")
			f = SearchTopicsResetListener(this@DebugResetPreferenceFragment)
			B()
		}
		screen.M(searchTopicsPromptReset)

		val privacyPolicyUpdatedPromptReset = Preference(context, null).apply {
			I("Reset Privacy Policy Updated prompt")
			f = PrivacyPolicyResetListener(context)
			B()
		}
		screen.M(privacyPolicyUpdatedPromptReset)

		// F receives the screen only after all six entries have been added.
		F(screen)
	}
}
