package unnamed

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.preference.PreferenceFragmentCompat
import flipboard.activities.AboutActivity
import flipboard.activities.AccountLoginActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.ManageBlockedUsersActivity
import flipboard.core.R
import flipboard.preference.FLPreferenceCategory
import flipboard.preference.PreferenceWithContextualHelp
import flipboard.service.FlipboardManager

/**
 * Every row added here is grouped under one of the categories below, and the categories appear on
 * screen in the order they are added.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * This is registered as a property initializer because activity-result launchers must be
     * registered before the fragment is created. The callback looks up the toggle by its key, so
     * it does nothing when the toggle was never added, as on API levels below 33.
     */
    val permissionLauncher = registerForActivityResult(RequestPermissionContract()) { granted ->
        /* Show the permission result on the push notifications toggle */
        val preference: Preference? = s("pref_key_push_notifications_toggle")
        (preference as? TwoStatePreference)?.let { updatePushNotificationsPreference(it, granted) }
    }

    override fun E() {
        b.e("flipboard_settings")

        // The account rows below depend on login state and limited mode. A logged-out user in
        // limited mode gets an empty Account Options category.
        val context = requireContext()
        val settings: PreferenceScreen = b.a(context)

        /**
         * Account Options
         */
        val accountOptions = PreferenceCategory(context, null).apply {
            H(
                flipboard.core.R.string.settings_account_options
            )
            B()
        }
        settings.M(accountOptions)

        /**
         * Logged out users get account creation, login and erase options.
         */
        if (!FlipboardManager.instance.currentUser.isLoggedIn()) {
            // In limited mode no create, login or erase rows are added.
            if (!FlipboardManager.instance.isLimitedMode()) {
                Preference(context, null).apply {
                    /* Account Create */
                    H(
                        flipboard.core.R.string.fl_account_create_button_title
                    )
                    D(
                        flipboard.core.R.string.fl_account_signup_subheader
                    )
                    f = CreateAccountClickListener(this@SettingsFragment, 2)
                    B()
                }.also {
                    accountOptions.M(it)
                }
                Preference(context, null).apply {
                    /* Login */
                    H(
                        flipboard.core.R.string.login_button
                    )
                    D(
                        flipboard.core.R.string.fl_account_login_subheader
                    )
                    f = LoginClickListener(this@SettingsFragment)
                    B()
                }.also {
                    accountOptions.M(it)
                }

                accountOptions.M(
                    Preference(context, null).apply {
                        H(
                            flipboard.core.R.string.erase_content_and_settings_row_title
                        )
                        f = EraseContentClickListener(context, this@SettingsFragment)
                        B()
                    }
                )
            }
        } else {
            // Logged-in users get the account screen and connected accounts instead of the sign-up
            // rows.
            Preference(context, null).apply {
                H(
                    flipboard.core.R.string.flipboard_account_title
                )
                J = AccountPrefFragment::class.java.name
                B()
            }.also {
                accountOptions.M(it)
            }

            Preference(context, null).apply {
                /* Connected Accounts */
                H(
                    flipboard.core.R.string.connected_accounts
                )
                I = GenericFragmentActivity.createIntent(
                    context, getString(
                        flipboard.core.R.string.connected_accounts
                    ), 2, "settings", 1
                )
                B()
            }.also {
                accountOptions.M(it)
            }
        }

        val privacyPreferences = FLPreferenceCategory(context, null).apply {
            removeTopMargin = true
            B()
        }
        settings.M(privacyPreferences)
        /* Manage Notifications */
        if (AppConfig.current().pushNotificationSettingsGrouped != null && FlipboardManager.instance.currentUser.userState?.pushNotificationSettings != null) {
            PreferenceWithContextualHelp(context, "537").apply {
                H(
                    flipboard.core.R.string.settings_manage_notifications_title
                )
                J = ManageNotificationsFragment::class.java.name
                B()
            }.also {
                privacyPreferences.M(it)
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the toggle exists only
        // there.
        if (Build.VERSION.SDK_INT >= 33) {
            privacyPreferences.M(
                SwitchPreferenceCompat(context, null).apply {
                    // This key must match the lookups in permissionLauncher and onResume, or those
                    // refreshes silently find nothing.
                    C("pref_key_push_notifications_toggle")
                    O = false
                    H(
                        R.string.settings_notifications_title
                    )

                    // The toggle shows the current permission state rather than a stored value.
                    val hasPostNotificationPermission = PermissionUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS")
                    updatePushNotificationsPreference(this, hasPostNotificationPermission)
                    f = PushNotificationsToggleListener(this, this@SettingsFragment, context)
                    this.B()
                }
            )
        }

        /* Widget settings */
        privacyPreferences.M(
            Preference(context, null).apply {
                H(R.string.widget_settings)
                J = WidgetSettingsFragment::class.java.name
                B()
            }
        )

        // When both regulations apply, the do-not-sell title wins over the generic privacy title.
        if (PrivacyRegulations.requiresDoNotSell() || PrivacyRegulations.requiresPrivacySettings()) {
            privacyPreferences.M(
                Preference(context, null).apply {
                    H(
                        if (PrivacyRegulations.requiresDoNotSell()) R.string.do_not_sell_my_info else R.string.privacy_settings_title
                    )
                    f = PrivacySettingsClickListener(this@SettingsFragment, 2)
                    B()
                }
            )
        }
        /**
         * Display Options
         */
        val displayOptions = PreferenceCategory(context, null).apply {
            H(
                flipboard.core.R.string.settings_display_options
            )
            B()
        }
        settings.M(displayOptions)

        // Display mode is hidden in limited mode and when the display mode is locked.
        if (!FlipboardManager.instance.isLimitedMode() && !FlipboardManager.instance.isDisplayModeLocked) {
            Preference(context, null).apply {
                C("pref_key_display_mode")
                O = false
                /* Display Mode */
                H(
                    flipboard.core.R.string.feed_display_setting_mode
                )
                D((if (ScrollFeedSetting.isEnabled()) DisplayModeFragment.Mode.Scroll else DisplayModeFragment.Mode.Flip).displayNameResId)
                J = DisplayModeFragment::class.java.name
                B()
            }.also {
                displayOptions.M(it)
            }
        }

        val itemDisplayMode = PreferenceWithContextualHelp(context, "1583")
        /* Item Display Mode */
        itemDisplayMode.H(flipboard.core.R.string.item_display_mode_setting)
        itemDisplayMode.D((if (ItemDisplayModeFragment.useCustomTabs()) ItemDisplayModeFragment.Mode.CustomTabs else ItemDisplayModeFragment.Mode.LegacyWebview).displayNameResId)
        itemDisplayMode.J = ItemDisplayModeFragment::class.java.name
        itemDisplayMode.B()

        displayOptions.M(itemDisplayMode)

        // The default is SYSTEM only on API 29 and up, where a system-wide dark theme exists, and
        // LIGHT below that.
        val defaultTheme = if (Build.VERSION.SDK_INT >= 29) {
            ThemeSettings.Theme.SYSTEM
        } else {
            ThemeSettings.Theme.LIGHT
        }

        displayOptions.M(
            Preference(context, null).apply {
                /* Theme */
                C("pref_key_display_theme")
                O = false
                H(
                    flipboard.core.R.string.theme_options_title
                )
                // The stored int is used as an index into Theme.entries. Reordering or removing
                // entries changes what saved values mean, and an out-of-range value cannot be
                // indexed.
                D(
                    ThemeSettings.Theme.entries[PreferenceStore.preferences().getInt(
                        "pref_key_day_night_mode", defaultTheme.ordinal
                    )].displayNameResId
                )
                J = ThemeFragment::class.java.name
                B()
            }
        )

        /**
         * Full Screen
         */
        displayOptions.M(
            CheckBoxPreference(context, null).apply {
                C("fullscreen")
                /* Full Screen */
                H(
                    flipboard.core.R.string.settings_full_screen
                )
                Q = false
                f = FullScreenChangeListener(this@SettingsFragment)

                B()
            }
        )

        /**
         * Content Options
         */
        val contentOptions = PreferenceCategory(context, null).apply {
            H(
                flipboard.core.R.string.content_options
            )
            B()
        }
        settings.M(contentOptions)

        Preference(context, null).apply {
            /* Muted Authors */
            H(
                flipboard.core.R.string.settings_muted_authors_title
            )
            F(mutedAuthorsSummary(this@SettingsFragment))
            f = MutedAuthorsClickListener(this@SettingsFragment, context, this)
            B()
        }.also {
            contentOptions.M(it)
        }

        Preference(context, null).apply {
            H(
                flipboard.core.R.string.blocked_people
            )
            I = Intent(context, ManageBlockedUsersActivity::class.java)
            B()
        }.also {
            contentOptions.M(it)
        }

        /**
         * Local content, only where location content is offered for the current locale.
         */
        if (activity is FlipboardActivity) {
            // Local content is offered only with a FlipboardActivity host, location monitoring enabled,
            // and the current locale in the configured list.
            if (!AppConfig.current().disableLocationMonitoring &&
                AppConfig.current().locationAvailableLocales.contains(LocaleUtils.currentLocale())
            ) {
                contentOptions.M(Preference(context, null).apply {
                    H(
                        flipboard.core.R.string.settings_add_local_content_title
                    )
                    f = LocalContentClickListener(this@SettingsFragment, 1)
                    B()
                })
            }
        }

        PreferenceWithContextualHelp(context, "394").apply {
            H(
                flipboard.core.R.string.settings_content_guide_title
            )
            J = ContentGuideFragment::class.java.name
            // The summary is updated on the main thread each time the content guide source emits.
            val onNext = ContentGuideSource.observe().observeOn(AndroidSchedulers.mainThread()).doOnEvents(
                ContentGuideSummaryConsumer(this, this@SettingsFragment),
                CallbackDefaults.ON_ERROR,
                CallbackDefaults.EMPTY,
                CallbackDefaults.EMPTY
            )
            onNext.subscribe(LoggingObserver())
            B()
        }.also {
            contentOptions.M(it)
        }

        /* Advanced */
        val advanced = PreferenceCategory(context, null).apply {
            H(
                flipboard.core.R.string.settings_advanced_title
            )
            B()
        }
        settings.M(advanced)

        /* Reduce Data Usage */
        advanced.M(
            Preference(context, null).apply {
                C("pref_key_reduce_data_usage")
                O = false
                H(
                    flipboard.core.R.string.settings_mobile_data
                )
                // A stored data usage mode that matches no entry key falls back to the Enabled
                // summary.
                D(
                    DataUsageFragment.Mode.entries
                        .firstOrNull { it.key == FlipboardManager.instance.networkManager.mobileDataSetting }?.displayNameResId
                        ?: DataUsageFragment.Mode.Enabled.displayNameResId
                )
                J = DataUsageFragment::class.java.name
                B()
            }
        )

        advanced.M(
            PreferenceWithContextualHelp(context, "550").apply {
                /* Content Cache */
                C("pref_key_content_cache")
                O = false
                H(
                    flipboard.core.R.string.settings_content_cache
                )
                F(ContentCacheFragment.cacheSizeSummary())
                J = ContentCacheFragment::class.java.name
                B()
            }
        )

        /* About */
        val about = PreferenceCategory(context, null).apply {
            H(
                flipboard.core.R.string.settings_about_title
            )
            B()
        }
        settings.M(about)

        /* Help and contact us */
        about.M(
            Preference(context, null).apply {
                H(
                    flipboard.core.R.string.settings_help_and_contact_us_title
                )
                f = HelpClickListener(this@SettingsFragment)

                B()
            }
        )

        /* About VC */
        about.M(
            Preference(context, null).apply {
                H(
                    flipboard.core.R.string.about_vc_title
                )
                F(
                    getString(
                        flipboard.core.R.string.flipboard_app_title
                    ) + " 4.3.57, 5509"
                )
                I = Intent(context, AboutActivity::class.java)
                B()
            }
        )

        /* Privacy Policy */
        about.M(
            Preference(context, null).apply {
                H(
                    flipboard.core.R.string.about_screen_privacy_policy
                )
                f = PrivacyPolicyClickListener(context, this@SettingsFragment)
                B()
            }
        )

        /* Flipster */
        if (FlipboardManager.instance.isFlipsterEnabled) {
            val flipster = PreferenceCategory(context, null).apply {
                H(
                    flipboard.core.R.string.settings_header_flipster
                )
                B()
            }
            settings.M(flipster)

            if (FlipboardManager.instance.isFlipsterEnabled) {
                flipster.M(
                    Preference(context, null).apply {
                        I("Tools")
                        J = FlipsterToolsFragment::class.java.name
                        B()
                    }
                )

                flipster.M(
                    Preference(context, null).apply {
                        I("Edu & Hints")
                        J = FlEduFragment::class.java.name
                        B()
                    }
                )
            }

            flipster.M(Preference(context, null).apply {
                I("Ads")
                J = FlipsterAdsFragment::class.java.name
                B()
            })

            if (FlipboardManager.instance.isFlipsterEnabled) {
                flipster.M(Preference(context, null).apply {
                    I("Labs")
                    J = FlipsterDeveloperFragment::class.java.name
                    B()
                })

                flipster.M(Preference(context, null).apply {
                    I("Experiments")
                    J = FlexperimentsPreferenceFragment::class.java.name
                    B()
                })


                flipster.M(
                    Preference(context, null).apply {
                        I("Debug Logs")
                        J = DebugEventsFragment::class.java.name
                        B()
                    }
                )
            }
        }
        F(settings)
    }

    fun launchAccountLogin(flag: Boolean) {
        // With no FlipboardActivity host, nothing is launched.
        val hostActivity = activity as? FlipboardActivity

        if (hostActivity != null) {
            AccountLoginActivity.Launcher.start(
                AccountLoginActivity.launcher, hostActivity, "settings", null, flag,
                false, false, 1337, LoginResultCallback(
                    this@SettingsFragment, 0
                ), 128
            )
        }
    }

    // Listens to both preference stores while the fragment exists
    val preferenceChangeListener = PreferenceSummaryListener(this)

    /**
     * Registration here is paired with unregistration in onDestroy on the same two stores.
     * SharedPreferences keeps listeners only weakly, so the field is what keeps this one alive.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        PreferenceStore.preferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        PreferenceStore.preferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onDestroy() {
        PreferenceStore.preferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        PreferenceStore.preferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onDestroy()
    }

    /**
     * Permission can change in system settings while the screen is away, so the toggle is
     * refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= 33) {
            val preference: Preference? = s("pref_key_push_notifications_toggle")
            // The early return covers the case where the toggle was never added to the hierarchy.
            val pushToggle = preference as? TwoStatePreference ?: return
            val context = requireContext()
            updatePushNotificationsPreference(pushToggle, PermissionUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS"))
        }
    }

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
            // A count of 0 uses the "none" string and 1 the singular format. Every other value,
            // including any negative count, uses the plural format.
            return when (val mutedUserCount = FlipboardManager.instance.currentUser.userState?.state?.muteCount ?: 0) {
                0 -> fragment.getString(flipboard.core.R.string.settings_muted_authors_none)
                1 -> fragment.getString(flipboard.core.R.string.settings_muted_authors_singular_format, mutedUserCount)
                else -> fragment.getString(flipboard.core.R.string.settings_muted_authors_plural_format, mutedUserCount)
            }
        }

        @JvmStatic
        fun updatePushNotificationsPreference(preference: TwoStatePreference, enabled: Boolean) {
            preference.M(enabled)
            if (preference.k0) {
                preference.F(null)
            } else {
                preference.D(R.string.prompt_message_v2)
            }
        }
    }
}
