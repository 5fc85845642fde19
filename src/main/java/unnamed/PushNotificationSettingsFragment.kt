/*
 * Shows the user's push notification settings as switches, grouped into content and social
 * categories taken from the app config. The settings map is read from the current user's state at
 * construction. When the magazine subscriptions flag is on, the subscribed magazines are fetched
 * in the lifecycle scope and fill in a placeholder preference in the content group. Results from
 * the magazine screen drop entries from that list. On destroy the map is written back to the user
 * if settingsChanged is true.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.flipboard.data.models.Magazine
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.service.PushSettingsSetter
import flipboard.toolbox.usage.UsageEvent
import java.io.Serializable

class PushNotificationSettingsFragment : PreferenceFragmentCompat() {
    /**
     * This is the same map the switches read and onDestroy writes back; when the user has no state
     * it is null and every switch starts off.
     */
    val pushSettings: MutableMap<String, Boolean>?
    val subscribedMagazines = ArrayList<Magazine>()
    var settingsChanged = false
    /**
     * Set to the UI repository when the subscription fetch begins.
     */
    var rxSubscription: ServiceScopeHolder? = null

    init {
        pushSettings = FlipboardManager.instance.currentUser.userState?.pushNotificationSettings
        if (PreferenceStore.preferences().getBoolean("pref_key_enable_venetia_magazine_subscriptions", false)) {
            // updateMagazinePreference acts only once the placeholder exists; a non-success result
            // leaves the placeholder disabled with its loading summary.
            lifecycleScope.launch {
                val repository = (FlipboardManager.instance.appContext as BaseFlipboardApplication).component.uiRepository()
                rxSubscription = repository
                val result = repository.service.getMagazineSubscriptions()
                if (result is NetworkResult.Success) {
                    subscribedMagazines.addAll(result.value.result.results)
                    updateMagazinePreference()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        // Groups are built on this new screen before it is installed. Without a grouped config the
        // screen stays empty.
        val lifecycleScope = preferenceManager.createPreferenceScreen(context)
        val appConfig = ConfigLoader.getConfig()
        val pushNotificationSettingsGrouped = appConfig.PushNotificationSettingsGrouped
        if (pushNotificationSettingsGrouped != null) {
            addSettingsGroup(
                lifecycleScope,
                R.string.push_notification_settings_group_title_content,
                pushNotificationSettingsGrouped.getSettingsForGroup("PUSH_NOTIFICATION_SETTINGS_GROUP_TITLE_CONTENT")
            )
            addSettingsGroup(
                lifecycleScope,
                R.string.push_notification_settings_group_title_social,
                pushNotificationSettingsGrouped.getSettingsForGroup("PUSH_NOTIFICATION_SETTINGS_GROUP_TITLE_SOCIAL")
            )
        }
        setPreferenceScreen(lifecycleScope)
    }

    fun addSettingsGroup(
        preferenceScreen: PreferenceScreen,
        title: Int,
        settings: List<String>?,
    ) {
        // A null or empty list adds no category, and so no magazine placeholder for that group
        // either.
        if (settings == null || settings.isEmpty()) {
            return
        }
        val context = preferenceScreen.context
        val category = PreferenceCategory(context, null)
        category.setTitle(title)
        category.setIconSpaceReserved(false)
        preferenceScreen.addPreference(category)
        for (setting in settings) {
            val switchPreference = SwitchPreferenceCompat(
                context,
                null
            )
            val settingTitle = FlipboardManager.instance.getString(setting)
            switchPreference.setTitle(settingTitle)
            // A setting missing from the map, or a null map, shows as off.
            val checked =
                pushSettings?.get(setting) ?: false
            switchPreference.setChecked(checked)
            // The listener gets this fragment, the setting key and the switch, so a click can be
            // tied back to its entry.
            switchPreference.onPreferenceClickListener = ConfigListenerCallback(
                this,
                setting,
                switchPreference
            )
            switchPreference.setIconSpaceReserved(false)
            category.addPreference(switchPreference)
        }
        if (title == R.string.push_notification_settings_group_title_content) {
            val magazinesEnabled = true and PreferenceStore.preferences()
                .getBoolean("pref_key_enable_venetia_magazine_subscriptions", false)
            if (magazinesEnabled) {
                // The placeholder stays disabled and shows loading until updateMagazinePreference
                // enables it; its key is how that method finds it.
                val preference = Preference(context, null)
                preference.setTitle(R.string.push_notification_settings_magazines_label)
                preference.setSummary(R.string.loading)
                preference.setEnabled(false)
                preference.setIconSpaceReserved(false)
                preference.setKey("pref_key_magazine_page_link")
                category.addPreference(preference)
            }
        }
    }

    fun updateMagazinePreference() {
        val preferenceKeyMagazinePageLink: Preference? = findPreference("pref_key_magazine_page_link")
        if (preferenceKeyMagazinePageLink != null) {
            preferenceKeyMagazinePageLink.setEnabled(true)
            // With subscriptions, tapping opens MagazineSubscriptionFragment with the magazines
            // passed as an array in the extras, and the summary shows their count, for example 3.
            if (subscribedMagazines.isNotEmpty()) {
                preferenceKeyMagazinePageLink.fragment = MagazineSubscriptionFragment::class.java.name
                preferenceKeyMagazinePageLink.extras.putSerializable(
                    "extra_data_subscribed_magazines",
                    subscribedMagazines.toTypedArray() as Serializable?
                )
                preferenceKeyMagazinePageLink.setSummary(getString(R.string.push_notification_settings_magazines_summary, subscribedMagazines.size))
            } else {
                // With no subscriptions the summary shows 0, and tapping shows a snackbar instead,
                // but only while the fragment has a view.
                preferenceKeyMagazinePageLink.setSummary(getString(R.string.push_notification_settings_magazines_summary, 0))
                preferenceKeyMagazinePageLink.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    view?.let { Snackbar.make(it, R.string.push_notification_settings_magazines_no_subscriptions_message, Snackbar.LENGTH_LONG).show() }
                    true
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        UsageEvent.create(
            UsageEvent.EventAction.enter,
            UsageEvent.EventCategory.general
        ).set(
            UsageEvent.CommonEventData.type,
            UsageEvent.EventDataType.notification_settings
        ).submit()
        // Results from the subscribed magazines screen arrive under this key: the magazines
        // switched off there.
        setFragmentResultListener("response_key_subscribed_magazines") { _, result ->
            val unsubscribed = result.getStringArray("response_data_subscribed_magazines").orEmpty()
            // Magazines whose remoteid is in the returned array are dropped; a missing array
            // removes nothing.
            subscribedMagazines.removeAll { it.remoteid in unsubscribed }
            updateMagazinePreference()
        }
    }

    override fun onDestroy() {
        // Changes are saved once, as the fragment is destroyed, through a PushSettingsSetter
        // applied to the current user.
        if (settingsChanged) {
            val user = FlipboardManager.instance.currentUser
            val setter = PushSettingsSetter(user, pushSettings)
            user.update(setter)
        }
        super.onDestroy()
    }
}
