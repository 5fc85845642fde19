/*
 * Routes each app start to a first screen and then closes itself. It drops the launch when it is
 * not the task root unless a custom shortcut started it, sets orientation from device type and a
 * rotation preference, and records widget taps. On first launch it looks for a stored play store
 * referral as JSON. A successful response with a URL opens that URL and deletes the stored value;
 * otherwise the first-launch start intent is sent with a flag to subscribe to the referral. Later
 * launches go to the home screen that IntentFactory picks from the home mode, with no transition
 * animation.
 */
package flipboard.activities

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.model.LengthenURLResponse
import flipboard.service.FlipboardManager
import unnamed.Logger
import unnamed.JsonHelper
import unnamed.PreferenceStore
import unnamed.ShareIntents
import unnamed.StartIntents
import unnamed.UsageEvents

/**
 * This class should always launch 'start-up intents', that means the activity to start in when back
 * is pressed from an activity that is launched from a start-up intent.
 */

class LaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchedFromCustomShortcut = intent.getBooleanExtra("from_custom_shortcut", false)
        // When another activity already sits below this one in the task, this launch closes
        // without routing; a custom shortcut skips the check.
        if (!isTaskRoot && !launchedFromCustomShortcut) {
            finish()
            return
        }
        // A custom shortcut counts as a launch from the app icon
        if (launchedFromCustomShortcut) {
            FlipboardManager.instance.launchFrom = "app_icon"
            FlipboardManager.instance.sessionLaunchFrom = "app_icon"
        }
        requestedOrientation = if (FlipboardManager.instance.isTablet() || PreferenceStore.preferences().getBoolean("pref_key_always_allow_rotation", false)) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if ("widget" == intent.getStringExtra("launch_from")) {
            UsageEvents.submitWidgetTap(intent, null, null, null)
        }
        if (FlipboardManager.isFirstLaunch()) {
            //Check for a stored play store referral
            @Suppress("DEPRECATION")
            val referrer = PreferenceStore.preferences().getString("key_playstore_flipit_redirect", null)
            // A null or blank stored value skips parsing entirely.
            val lengthenURLResponse: LengthenURLResponse? = if (referrer != null && !referrer.isBlank()) {
                if (Logger.main.enabled) {
                    Log.i(Logger.TAG, "LaunchActivity has a playstore referral")
                }
                JsonHelper.fromJson<LengthenURLResponse>(
                    LengthenURLResponse::class.java,
                    referrer
                )
            } else {
                null
            }
            // All four checks must pass for the referral path; any failure falls back to the
            // normal first-launch start.
            if (lengthenURLResponse != null && lengthenURLResponse.success && lengthenURLResponse.result != null && lengthenURLResponse.result.url != null) {
                if (Logger.main.enabled) {
                    Log.i(Logger.TAG, "LaunchActivity handling flipit referral")
                }
                ShareIntents.openLengthenedUrl(this, lengthenURLResponse.result, "firstlaunch", null)

                // ensure that playstore referral is only consumed once
                PreferenceStore.preferences().edit().apply {
                    remove("key_playstore_flipit_redirect")
                    apply()
                }
            } else {
                if (Logger.main.enabled) {
                    Log.i(Logger.TAG, "LaunchActivity - either no or not a valid lengthenURLResponse")
                }
                val startupIntent: Intent = StartIntents.create(this, "firstlaunch")
                startupIntent.putExtra("subscribe_to_play_store_referral", true)
                startActivity(startupIntent)
            }
        } else {
            startActivity(IntentFactory.buildIntent(this, "startup", null))
            // Zero for both enter and exit animations turns off the transition.
            overridePendingTransition(0, 0)
        }
        // Every path that reaches here finishes, so this activity does not stay on the back stack.
        finish()
    }

    object IntentFactory {
        @JvmStatic
        fun buildIntent(context: Context, source: String, locale: String?): Intent {
            return if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
                HomeCarouselActivity.createIntent(context, source)
            } else {
                TabletTocActivity.createIntent(context, source)
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun createStartIntent(context: Context, source: String): Intent {
            return IntentFactory.buildIntent(context, source, null)
        }
    }
}
