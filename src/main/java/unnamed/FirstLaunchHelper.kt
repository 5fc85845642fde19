/*
 * Drives first-launch onboarding from shared process-wide state: the chosen topics, a serialized
 * BehaviorSubject for topic state, launch metadata and a persisted privacy-policy timestamp.
 * applyFirstLaunchTopics and onFirstLaunchComplete both read topics, so it must be filled before
 * they run, and a null entry makes them throw through the !! operator. One follows every topic as
 * a Section, the other records when the policy was seen and routes to sign-in or sets an
 * onboarding state, and maybeShowPrivacyPolicyUpdate compares that timestamp with the configured
 * update time.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.io.FavoritesManager
import flipboard.model.ConfigFirstLaunch
import flipboard.model.TocSection
import flipboard.model.TopicInfo
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.math.max

object FirstLaunchHelper {
    val sectionChanges: RxEventBus<BaseMarker> = RxEventBus<BaseMarker>()

    var topics: List<TopicInfo?> = emptyList()
    val topicsState = BehaviorSubject.create<Any?>().toSerialized()

    var lastLaunchVersion: String? = null
    var lastLaunchLocale: String? = null
    var lastLaunchReferrer: String? = null
    var lastLaunchSource: String? = null

    /**
     * Holds seconds since the epoch, as written by onFirstLaunchComplete, so it compares directly
     * with the config's update timestamp.
     */
    var privacyPolicyLastSeenSeconds: Long by LongPreference("pref_privacy_policy_last_seen")

    fun startAccountLogin(activity: FlipboardActivity, service: String) {
        @Suppress("UNCHECKED_CAST")
        AccountLoginActivity.launch(
            activity, service, inFirstLogin = true, showSkipButton = true, setupAccountAfterLogin = false,
            callback = FirstLaunchHandler(activity, service) as (Intent?) -> Unit,
        )
    }

    fun loadFirstLaunchConfig(): ConfigFirstLaunch? {
        val flipboardManager = FlipboardManager.instance
        // The asset_prefix string is prepended first; if that load yields null, the unprefixed
        // file is tried.
        val config = flipboardManager.loadJsonAsset(
            flipboardManager.appContext,
            (flipboardManager.appContext.getString(R.string.asset_prefix)
                .toString() + "firstLaunchSections.json"),
            ConfigFirstLaunch::class.java
        )
        return config ?: flipboardManager.loadJsonAsset(
            flipboardManager.appContext,
            "firstLaunchSections.json",
            ConfigFirstLaunch::class.java
        )
    }

    fun hasPendingAccountDetails(): Boolean {
        // The stored pending flag is read only when permission is not granted; once granted, this
        // returns false whatever the preference holds.
        if (!PermissionUtil.isGranted(FlipboardManager.instance)) {
            return PreferenceStore.preferences().getBoolean("pref_pending_account_details", false)
        }

        return false
    }

    fun applyFirstLaunchTopics() {
        FirstLaunchExitHelper.addFirstRunSections()
        val topSections = ArrayList<Section>()
        val lastIndex = topics.size - 1
        for ((index, section) in topics.map { topicInfo ->
            val tocSection = TocSection(topicInfo!!.remoteid, topicInfo.feedType)
            Section(tocSection).apply {
                tocSection.title = topicInfo.title
                tocSection.sectionTitle = tocSection.title
                tocSection.service = topicInfo.service
                fromBranchDeepLink = topicInfo.isFromBranch
            }
        }.withIndex()) {
            // Only indices 0 to 4 are kept for favourites; with seven topics all seven are
            // followed but five are favourited.
            if (index < 5) {
                topSections.add(section)
            }
            var usageType: String = "firstlaunch"
            if (section.fromBranchDeepLink) {
                usageType = "branch_deep_link"
            }

            FlipboardManager.instance.currentUser.followSection(section, usageType, null, null, null)
        }
        // Favourites are added only when there are sections and permission is not granted.
        if (topSections.isNotEmpty() && !PermissionUtil.isGranted(FlipboardManager.instance)) {
            FavoritesManager.addFavorites("firstlaunch", topSections).subscribe(LoggingObserver<Any>())
        }
    }

    fun onFirstLaunchComplete(usageType: String, skipSignIn: Boolean) {
        // Skipping sign-in sets onboarding state 3 and returns early, so the privacy timestamp is
        // not recorded and the home feed is not refreshed.
        if (skipSignIn) {
            OnboardingPrefs.setState(3)
            return
        }
        privacyPolicyLastSeenSeconds = System.currentTimeMillis()/1000

        // With permission granted, a logged-out user gets onboarding state 0 instead of
        // navigation; every other case navigates with the usage type.
        if (PermissionUtil.isGranted(FlipboardManager.instance)) {
            if (!FlipboardManager.instance.currentUser.isLoggedIn()) {
                OnboardingPrefs.setState(0)
            } else {
                LoginNavigator.navigate(usageType)
            }
        } else {
            LoginNavigator.navigate(usageType)
        }

        if (topics.isNotEmpty()) {
            val homeSection = FlipboardManager.instance.currentUser.homeSection
            val topicIds = topics.map { it -> it!!.remoteid }
            FeedUpdater.refreshSections(listOf(homeSection), true, false, extraParams = mapOf("topics" to topicIds.joinToString(",")))
        }
    }

    fun maybeShowPrivacyPolicyUpdate(context: Context): Boolean {
        val nitroAccount = FlipboardManager.instance.currentUser.getAccount("flipboard")
        val userService = nitroAccount?.userService
        // Falls back to 0 when there is no account or it has no user service, leaving the
        // last-seen time to decide.
        val userCreated = nitroAccount?.takeIf { userService != null }?.let { userService!!.createdTime }?:0L

        val now = System.currentTimeMillis() / 1000
        if (now >= ConfigLoader.getConfig().PrivacyPolicyUpdatedTimestamp) {
            val lastSeen = max(userCreated, privacyPolicyLastSeenSeconds)
            // Equality still shows the dialog: with an update time of 1000, creation 800 and last
            // seen 900, the max is 900 and the dialog appears; last seen 1200 suppresses it.
            if (ConfigLoader.getConfig().PrivacyPolicyUpdatedTimestamp >= lastSeen) {
                AlertDialog.Builder(context).apply {
                    // The dialog cannot be cancelled, so it closes only through its buttons.
                    setCancelable(false)
                    setTitle(R.string.privacy_policy_updated_title)
                    setMessage(R.string.privacy_policy_updated)
                    setPositiveButton(R.string.ok_button, null)
                    setNegativeButton(R.string.view_policy_button, ViewPolicyClickListener(context))
                    val listener = DismissTimestampListener()
                    setOnDismissListener(listener)
                    show()
                }
                return true
            }
        }
        return false
    }
}
