/*
 * Builds the settings screen in code. onCreatePreferences creates a PreferenceScreen backed by the
 * "flipboard_settings" shared preferences and fills categories for account, notifications and
 * privacy, display, content, advanced, about and, when enabled, the Flipster rows. Each row opens
 * a fragment by class name, starts an Intent or runs a click listener, and many rows appear only
 * for a given login state, mode, config, consent, OS version or locale. The notification switch
 * mirrors the POST_NOTIFICATIONS permission and is refreshed when built, on resume and when
 * permissionLauncher returns. Finishing account login calls onCreatePreferences again, which
 * rebuilds and replaces the screen.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.ActivityManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import flipboard.activities.AboutActivity
import flipboard.activities.AccountLoginActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.ManageBlockedUsersActivity
import flipboard.core.R
import flipboard.preference.FLPreferenceCategory
import flipboard.preference.PreferenceWithContextualHelp
import flipboard.service.FlipboardManager

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Created in a property initializer because registerForActivityResult must be called before
     * the fragment is created; the result only updates the switch, which is absent below API 33.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        /* Show the permission result on the push notifications toggle */
        val preference: Preference? = findPreference("pref_key_push_notifications_toggle")
        (preference as? TwoStatePreference)?.let { updatePushNotificationsPreference(it, granted) }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before any preference is added, so persistent rows such as the "fullscreen" checkbox
        // read and write the "flipboard_settings" file instead of the default one.
        preferenceManager.setSharedPreferencesName("flipboard_settings")

        val context = requireContext()
        // Rows go into a fresh screen that is attached only by setPreferenceScreen at the end, so
        // a rebuild from the login callback replaces the old screen as a whole.
        val settings: PreferenceScreen = preferenceManager.createPreferenceScreen(context)

        /**
         * Account Options
         */
        val accountOptions = PreferenceCategory(context, null).apply {
            setTitle(
                flipboard.core.R.string.settings_account_options
            )
            // Like the other categories and rows here, no space is left for an icon.
            setIconSpaceReserved(false)
        }
        settings.addPreference(accountOptions)

        /**
         * Logged out users get account creation, login and erase options.
         */
        if (!FlipboardManager.instance.currentUser.isLoggedIn()) {
            // A logged-out user in limited mode gets none of these rows, leaving the account
            // category with only its title.
            if (!FlipboardManager.instance.isLimitedMode()) {
                Preference(context, null).apply {
                    /* Account Create */
                    setTitle(
                        flipboard.core.R.string.fl_account_create_button_title
                    )
                    setSummary(
                        flipboard.core.R.string.fl_account_signup_subheader
                    )
                    // false selects account creation here; the login row below passes true.
                    onPreferenceClickListener = Preference.OnPreferenceClickListener { launchAccountLogin(false); true }
                    setIconSpaceReserved(false)
                }.also {
                    accountOptions.addPreference(it)
                }
                Preference(context, null).apply {
                    /* Login */
                    setTitle(
                        flipboard.core.R.string.login_button
                    )
                    setSummary(
                        flipboard.core.R.string.fl_account_login_subheader
                    )
                    onPreferenceClickListener = Preference.OnPreferenceClickListener { launchAccountLogin(true); true }
                    setIconSpaceReserved(false)
                }.also {
                    accountOptions.addPreference(it)
                }

                accountOptions.addPreference(
                    Preference(context, null).apply {
                        setTitle(
                            flipboard.core.R.string.erase_content_and_settings_row_title
                        )
                        // Opens a confirmation dialog: OK calls
                        // ActivityManager.clearApplicationUserData, which erases the app's own
                        // data, while Cancel only closes it. Returning true marks the click as
                        // handled.
                        onPreferenceClickListener = Preference.OnPreferenceClickListener {
                            MaterialAlertDialogBuilder(context)
                                .setTitle(flipboard.core.R.string.erase_content_and_settings_row_title)
                                .setPositiveButton(flipboard.core.R.string.ok_button) { _, _ ->
                                    context.getSystemService(ActivityManager::class.java).clearApplicationUserData()
                                }
                                .setNegativeButton(flipboard.core.R.string.cancel_button, null)
                                .show()
                            true
                        }
                        setIconSpaceReserved(false)
                    }
                )
            }
        } else {
            // Logged-in users get the account row and the connected accounts row instead of the
            // sign-up options.
            Preference(context, null).apply {
                setTitle(
                    flipboard.core.R.string.flipboard_account_title
                )
                // Setting fragment makes the row open AccountPrefFragment through the preference
                // fragment navigation of PreferenceFragmentCompat, with no click listener needed.
                fragment = AccountPrefFragment::class.java.name
                setIconSpaceReserved(false)
            }.also {
                accountOptions.addPreference(it)
            }

            Preference(context, null).apply {
                /* Connected Accounts */
                setTitle(
                    flipboard.core.R.string.connected_accounts
                )
                intent = GenericFragmentActivity.createIntent(
                    context, getString(
                        flipboard.core.R.string.connected_accounts
                    ), 2, "settings", 1
                )
                setIconSpaceReserved(false)
            }.also {
                accountOptions.addPreference(it)
            }
        }

        // This untitled category with removeTopMargin holds the notification, widget and privacy
        // rows.
        val privacyPreferences = FLPreferenceCategory(context, null).apply {
            removeTopMargin = true
            setIconSpaceReserved(false)
        }
        settings.addPreference(privacyPreferences)
        /* Manage Notifications */
        if (ConfigLoader.getConfig().PushNotificationSettingsGrouped != null && FlipboardManager.instance.currentUser.userState?.pushNotificationSettings != null) {
            // Shown only when the config has PushNotificationSettingsGrouped and the current
            // user's state has pushNotificationSettings.
            PreferenceWithContextualHelp(context, "537").apply {
                setTitle(
                    flipboard.core.R.string.settings_manage_notifications_title
                )
                fragment = PushNotificationSettingsFragment::class.java.name
                setIconSpaceReserved(false)
            }.also {
                privacyPreferences.addPreference(it)
            }
        }

        // POST_NOTIFICATIONS became a runtime permission in API 33 (TIRAMISU), so the switch
        // exists only from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            privacyPreferences.addPreference(
                SwitchPreferenceCompat(context, null).apply {
                    setKey("pref_key_push_notifications_toggle")
                    // Not persistent, so the checked state never comes from stored preferences; it
                    // is set from the permission check on the next line instead.
                    isPersistent = false
                    setTitle(
                        R.string.settings_notifications_title
                    )

                    val hasPostNotificationPermission = PermissionHelper.hasPermission(context, "android.permission.POST_NOTIFICATIONS")
                    updatePushNotificationsPreference(this, hasPostNotificationPermission)
                    onPreferenceClickListener = PreferenceTaskListener(this, this@SettingsFragment, context)
                    this.setIconSpaceReserved(false)
                }
            )
        }

        /* Widget settings */
        privacyPreferences.addPreference(
            Preference(context, null).apply {
                setTitle(R.string.widget_settings)
                fragment = WidgetSettingsFragment::class.java.name
                setIconSpaceReserved(false)
            }
        )

        // Shown when either US or GDPR consent applies; when both apply, the US title is used.
        if (ConsentHelper.appliesUsNat || ConsentHelper.appliesGdpr) {
            privacyPreferences.addPreference(
                Preference(context, null).apply {
                    setTitle(
                        if (ConsentHelper.appliesUsNat) R.string.do_not_sell_my_info else R.string.privacy_settings_title
                    )
                    onPreferenceClickListener = PreferenceClickHandler2(this@SettingsFragment, 2)
                    setIconSpaceReserved(false)
                }
            )
        }
        /**
         * Display Options
         */
        val displayOptions = PreferenceCategory(context, null).apply {
            setTitle(
                flipboard.core.R.string.settings_display_options
            )
            setIconSpaceReserved(false)
        }
        settings.addPreference(displayOptions)

        // Hidden in limited mode or when the display mode is locked; the summary names Scroll when
        // NglSettings.isNglEnabled() is true, else Flip.
        if (!FlipboardManager.instance.isLimitedMode() && !FlipboardManager.instance.isDisplayModeLocked) {
            Preference(context, null).apply {
                setKey("pref_key_display_mode")
                isPersistent = false
                /* Display Mode */
                setTitle(
                    flipboard.core.R.string.feed_display_setting_mode
                )
                setSummary((if (NglSettings.isNglEnabled()) DisplayModeFragment.Mode.Scroll else DisplayModeFragment.Mode.Flip).displayNameResId)
                fragment = DisplayModeFragment::class.java.name
                setIconSpaceReserved(false)
            }.also {
                displayOptions.addPreference(it)
            }
        }

        val itemDisplayMode = PreferenceWithContextualHelp(context, "1583")
        /* Item Display Mode */
        itemDisplayMode.setTitle(flipboard.core.R.string.item_display_mode_setting)
        // The summary follows customTabsEnabled: the CustomTabs mode name when true, LegacyWebview
        // otherwise.
        itemDisplayMode.setSummary((if (BrowserDisplayModeFragment.customTabsEnabled) BrowserDisplayModeFragment.DisplayMode.CustomTabs else BrowserDisplayModeFragment.DisplayMode.LegacyWebview).displayNameResId)
        itemDisplayMode.fragment = BrowserDisplayModeFragment::class.java.name
        itemDisplayMode.setIconSpaceReserved(false)

        displayOptions.addPreference(itemDisplayMode)

        // Theme used when nothing is stored: SYSTEM on Android 10 (Q) and later, LIGHT before it.
        val defaultTheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NightModeManager.ThemeMode.SYSTEM
        } else {
            NightModeManager.ThemeMode.LIGHT
        }

        displayOptions.addPreference(
            Preference(context, null).apply {
                /* Theme */
                setKey("pref_key_display_theme")
                isPersistent = false
                setTitle(
                    flipboard.core.R.string.theme_options_title
                )
                // The stored int is used as an index into ThemeMode.entries, so
                // pref_key_day_night_mode must hold a valid ordinal; with nothing stored, the
                // default theme's ordinal is used.
                setSummary(
                    NightModeManager.ThemeMode.entries[PreferenceStore.preferences().getInt(
                        "pref_key_day_night_mode", defaultTheme.ordinal
                    )].displayNameResId
                )
                fragment = DayNightModePreferenceFragment::class.java.name
                setIconSpaceReserved(false)
            }
        )

        /**
         * Full Screen
         */
        displayOptions.addPreference(
            CheckBoxPreference(context, null).apply {
                // Persistent by default, so the checked state is stored under "fullscreen" in the
                // settings file and reads false until first changed; clicks also go to
                // SettingsPreferenceListener.
                setKey("fullscreen")
                /* Full Screen */
                setTitle(
                    flipboard.core.R.string.settings_full_screen
                )
                setDefaultValue(false)
                onPreferenceClickListener = SettingsPreferenceListener(this@SettingsFragment)

                setIconSpaceReserved(false)
            }
        )

        /**
         * Content Options
         */
        val contentOptions = PreferenceCategory(context, null).apply {
            setTitle(
                flipboard.core.R.string.content_options
            )
            setIconSpaceReserved(false)
        }
        settings.addPreference(contentOptions)

        Preference(context, null).apply {
            /* Muted Authors */
            setTitle(
                flipboard.core.R.string.settings_muted_authors_title
            )
            // The summary is computed once, when the screen is built, from the current mute count.
            setSummary(mutedAuthorsSummary(this@SettingsFragment))
            onPreferenceClickListener = MuteClickListener(this@SettingsFragment, context, this)
            setIconSpaceReserved(false)
        }.also {
            contentOptions.addPreference(it)
        }

        Preference(context, null).apply {
            setTitle(
                flipboard.core.R.string.blocked_people
            )
            intent = Intent(context, ManageBlockedUsersActivity::class.java)
            setIconSpaceReserved(false)
        }.also {
            contentOptions.addPreference(it)
        }

        /**
         * Local content, only where location content is offered for the current locale.
         */
        if (activity is FlipboardActivity) {
            // Local content is offered only with a FlipboardActivity host, location monitoring enabled,
            // and the current locale in the configured list.
            if (!ConfigLoader.getConfig().DisableLocationMonitoring &&
                ConfigLoader.getConfig().LocationAvailableLocales.contains(LocaleUtils.getCurrentLocale())
            ) {
                contentOptions.addPreference(Preference(context, null).apply {
                    setTitle(
                        flipboard.core.R.string.settings_add_local_content_title
                    )
                    onPreferenceClickListener = PreferenceClickListener(this@SettingsFragment, 1)
                    setIconSpaceReserved(false)
                })
            }
        }

        PreferenceWithContextualHelp(context, "394").apply {
            setTitle(
                flipboard.core.R.string.settings_content_guide_title
            )
            fragment = ContentGuideFragment::class.java.name
            // Emissions are moved to the main thread before ContentGuideNameConsumer, which gets
            // this preference and the fragment, runs; LoggingObserver is the subscriber.
            val onNext = ContentGuideRepository.fetch().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                ContentGuideNameConsumer(this, this@SettingsFragment)
            )
            onNext.subscribe(LoggingObserver())
            setIconSpaceReserved(false)
        }.also {
            contentOptions.addPreference(it)
        }

        /* Advanced */
        val advanced = PreferenceCategory(context, null).apply {
            setTitle(
                flipboard.core.R.string.settings_advanced_title
            )
            setIconSpaceReserved(false)
        }
        settings.addPreference(advanced)

        /* Reduce Data Usage */
        advanced.addPreference(
            Preference(context, null).apply {
                setKey("pref_key_reduce_data_usage")
                isPersistent = false
                setTitle(
                    flipboard.core.R.string.settings_mobile_data
                )
                // Picks the mode whose key equals the network manager's mobileDataSetting; if none
                // matches, the Enabled mode's name is shown.
                setSummary(
                    DataUsageFragment.Mode.entries
                        .firstOrNull { it.key == FlipboardManager.instance.networkManager.mobileDataSetting }?.displayNameResId
                        ?: DataUsageFragment.Mode.Enabled.displayNameResId
                )
                fragment = DataUsageFragment::class.java.name
                setIconSpaceReserved(false)
            }
        )

        advanced.addPreference(
            PreferenceWithContextualHelp(context, "550").apply {
                /* Content Cache */
                setKey("pref_key_content_cache")
                isPersistent = false
                setTitle(
                    flipboard.core.R.string.settings_content_cache
                )
                // The cache size summary is read once, when the screen is built.
                setSummary(ContentCacheFragment.cacheSizeSummary())
                fragment = ContentCacheFragment::class.java.name
                setIconSpaceReserved(false)
            }
        )

        /* About */
        val about = PreferenceCategory(context, null).apply {
            setTitle(
                flipboard.core.R.string.settings_about_title
            )
            setIconSpaceReserved(false)
        }
        settings.addPreference(about)

        /* Help and contact us */
        about.addPreference(
            Preference(context, null).apply {
                setTitle(
                    flipboard.core.R.string.settings_help_and_contact_us_title
                )
                onPreferenceClickListener = HelpClickListener(this@SettingsFragment)

                setIconSpaceReserved(false)
            }
        )

        /* About VC */
        about.addPreference(
            Preference(context, null).apply {
                setTitle(
                    flipboard.core.R.string.about_vc_title
                )
                // The summary is the app title string followed by a fixed version text.
                setSummary(
                    getString(
                        flipboard.core.R.string.flipboard_app_title
                    ) + " 4.3.57, 5509"
                )
                intent = Intent(context, AboutActivity::class.java)
                setIconSpaceReserved(false)
            }
        )

        /* Privacy Policy */
        about.addPreference(
            Preference(context, null).apply {
                setTitle(
                    flipboard.core.R.string.about_screen_privacy_policy
                )
                onPreferenceClickListener = PrivacyPolicyClickListener(context, "settings")
                setIconSpaceReserved(false)
            }
        )

        /* Flipster */
        if (FlipboardManager.instance.isFlipsterEnabled) {
            // The whole category exists only when isFlipsterEnabled is true; inside it, the Ads
            // row is added without any further check.
            val flipster = PreferenceCategory(context, null).apply {
                setTitle(
                    flipboard.core.R.string.settings_header_flipster
                )
                setIconSpaceReserved(false)
            }
            settings.addPreference(flipster)

            if (FlipboardManager.instance.isFlipsterEnabled) {
                flipster.addPreference(
                    Preference(context, null).apply {
                        setTitle("Tools")
                        fragment = DebugSettingsFragment::class.java.name
                        setIconSpaceReserved(false)
                    }
                )

                flipster.addPreference(
                    Preference(context, null).apply {
                        setTitle("Edu & Hints")
                        fragment = DebugResetPreferenceFragment::class.java.name
                        setIconSpaceReserved(false)
                    }
                )
            }

            flipster.addPreference(Preference(context, null).apply {
                setTitle("Ads")
                fragment = AdSettingsFragment::class.java.name
                setIconSpaceReserved(false)
            })

            if (FlipboardManager.instance.isFlipsterEnabled) {
                flipster.addPreference(Preference(context, null).apply {
                    setTitle("Labs")
                    fragment = FlipboardSettingsFragment::class.java.name
                    setIconSpaceReserved(false)
                })

                flipster.addPreference(Preference(context, null).apply {
                    setTitle("Experiments")
                    fragment = FlexperimentsPreferenceFragment::class.java.name
                    setIconSpaceReserved(false)
                })


                flipster.addPreference(
                    Preference(context, null).apply {
                        setTitle("Debug Logs")
                        fragment = FlogSettingsFragment::class.java.name
                        setIconSpaceReserved(false)
                    }
                )
            }
        }
        // Attaching the finished screen last means it is shown complete; each call replaces
        // whatever screen was set before.
        setPreferenceScreen(settings)
    }

    /**
     * flag is true from the login row and false from the create-account row. The launch uses
     * request code 1337, and its callback calls onCreatePreferences(null, null) so the account
     * rows reflect the new login state.
     */
    fun launchAccountLogin(flag: Boolean) {
        // With no FlipboardActivity host, nothing is launched.
        val hostActivity = activity as? FlipboardActivity

        if (hostActivity != null) {
            AccountLoginActivity.launch(
                hostActivity, "settings", null, flag,
                requestCode = 1337, callback = {
                    onCreatePreferences(null, null)
                }
            )
        }
    }

    // Listens to both preference stores while the fragment exists
    val preferenceChangeListener = PreferenceSummaryListener(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The listener is held in a field because SharedPreferences keeps registered listeners
        // only weakly; each registration here has a matching unregister in onDestroy.
        PreferenceStore.preferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        PreferenceStore.preferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops the listener from receiving changes once the
        // fragment is gone.
        PreferenceStore.preferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        PreferenceStore.preferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onDestroy()
    }

    /**
     * The permission can change while the screen is in the background, for example in system
     * settings, so the switch is re-synced on each resume; it returns early when no switch was
     * built.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val preference: Preference? = findPreference("pref_key_push_notifications_toggle")
            val pushToggle = preference as? TwoStatePreference ?: return
            val context = requireContext()
            updatePushNotificationsPreference(pushToggle, PermissionHelper.hasPermission(context, "android.permission.POST_NOTIFICATIONS"))
        }
    }

    /**
     * Also holds a Long property stored in PreferenceStore.preferences() under
     * pref_key_push_notifications_permission_dialog_last_seen, which reads 0 until first written.
     */
    companion object {
        /* When the push notifications permission dialog was last shown */
        var pushNotificationsPermissionDialogLastSeenMillis: Long by SharedPreferencesDelegates.Delegate(
            PreferenceStore.preferences(),
            "pref_key_push_notifications_permission_dialog_last_seen",
            0L,
            SharedPreferences::getLong,
            SharedPreferences.Editor::putLong
        )

        @JvmStatic
        fun mutedAuthorsSummary(fragment: SettingsFragment): String {
            // A missing userState or state counts as 0. Example: 0 gives the none string, 1 the
            // singular format with 1, and 5 the plural format with 5; any other value, negatives
            // included, uses the plural format.
            return when (val mutedUserCount = FlipboardManager.instance.currentUser.userState?.state?.muteCount ?: 0) {
                0 -> fragment.getString(flipboard.core.R.string.settings_muted_authors_none)
                1 -> fragment.getString(flipboard.core.R.string.settings_muted_authors_singular_format, mutedUserCount)
                else -> fragment.getString(flipboard.core.R.string.settings_muted_authors_plural_format, mutedUserCount)
            }
        }

        @JvmStatic
        fun updatePushNotificationsPreference(preference: TwoStatePreference, enabled: Boolean) {
            // The summary follows the resulting checked state: cleared when on, the
            // prompt_message_v2 text when off.
            preference.setChecked(enabled)
            if (preference.isChecked) {
                preference.setSummary(null)
            } else {
                preference.setSummary(R.string.prompt_message_v2)
            }
        }
    }
}
