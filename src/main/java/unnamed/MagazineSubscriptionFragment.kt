/*
 * Shows one switch for each subscribed magazine passed in the arguments, and every switch starts
 * on. When the fragment stops, it reports responseMagazines to the parent fragment manager. If
 * that list is non-empty, it also saves those ids as unsubscribed on the IO dispatcher.
 * onCreatePreferences runs before onCreateView, so the noSubscriptions flag it sets decides
 * whether the empty-state snackbar appears.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.flipboard.data.models.Magazine
import com.google.android.material.snackbar.Snackbar
import flipboard.core.R
import flipboard.service.FlipboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MagazineSubscriptionFragment : PreferenceFragmentCompat() {
    /**
     * Resolved lazily on first use; the cast throws if the application context is not the expected
     * application class.
     */
    val magazineRepository: ServiceScopeHolder by lazy { (FlipboardManager.instance.appContext as BaseFlipboardApplication).component.uiRepository() }

    val responseMagazines = ArrayList<String>()
    var noSubscriptions = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen: PreferenceScreen = preferenceManager.createPreferenceScreen(context)
        // A missing or differently typed argument falls back to an empty array, which sets
        // noSubscriptions and builds no screen.
        val magazines: Array<Magazine> = arguments?.get("extra_data_subscribed_magazines") as? Array<Magazine> ?: emptyArray()
        if (magazines.isEmpty()) {
            noSubscriptions = true
        } else {
            if (magazines.size > 1) {
                magazines.sortWith(MagazineComparator())
            }

            magazines.forEach { mag ->
                val pref = SwitchPreferenceCompat(context, null)
                pref.title = mag.title
                pref.isChecked = true
                pref.isIconSpaceReserved = false
                // Each listener is bound to this fragment and to its own magazine.
                pref.onPreferenceChangeListener = MagazineSettingListener(this@MagazineSubscriptionFragment, mag)
                screen.addPreference(pref)
            }
            // The screen is assigned only when at least one magazine exists.
            preferenceScreen = screen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Snackbar needs a parent view, so nothing shows when container is null; otherwise it
        // stays for 5000 ms.
        if (noSubscriptions) {
            container?.let {
                Snackbar
                    .make(
                        it,
                        getString(R.string.push_notification_settings_magazines_no_subscriptions_message),
                        5000
                    ).show()
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStop() {
        // The result is set on every stop, even for an empty list, so the parent always receives
        // the key.
        val bundle = Bundle()
        with (responseMagazines) {
            bundle.putStringArray("response_data_subscribed_magazines", this.toTypedArray())
            parentFragmentManager.setFragmentResult("response_key_subscribed_magazines", bundle)
            if (!isEmpty()) {
                // The save runs in the activity's scope rather than the fragment's. Nothing is
                // launched when there is no activity.
                activity?.lifecycleScope?.launch {
                    val repository = magazineRepository
                    withContext(Dispatchers.IO) {
                        saveSubscriptionState(
                            magazinesIds = this@with,
                            isSubscribed = false,
                            magazineRepository = repository
                        )
                    }
                }
            }
        }
        super.onStop()
    }
}
