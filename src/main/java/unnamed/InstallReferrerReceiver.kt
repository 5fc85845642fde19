/*
 * Reads the Play install referrer once its client connects and turns the referrer's query
 * parameters into app state: a flip.it link resolved in the background, an install attribution
 * usage event, and preference values for campaign, briefing and installed version. The referrer
 * string is parsed by appending it as the query of a store URL. After a successful connection, the
 * read flag is stored and the connection is closed.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import android.util.Log
import androidx.core.content.edit
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl

class InstallReferrerReceiver(val referrerClient: InstallReferrerClient) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val ir = responseCode == InstallReferrerClient.InstallReferrerResponse.OK
        // Any other response code does nothing here, so the read flag stays unset and the
        // connection is not ended.
        if (ir) {
            val log = InstallReferrerTracker.log
            if (log.isEnabled) {
                // The main logger logs under the bare tag; other loggers add their name to it.
                Log.d(if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "InstallReferrer connected")
            }
            val response = referrerClient.getInstallReferrer()
            val referralTimestamp = response.installBeginTimestampSeconds
            val referralUrl = response.installReferrer
            if (referralUrl != null && !referralUrl.isBlank()) {
                // The begin timestamp is in seconds; for example, 1,000 s becomes 1,000,000 ms for
                // the window check.
                val installTime = TimeUnit.SECONDS.toMillis(referralTimestamp)
                if (log.isEnabled) {
                    Log.d(if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "query string: $referralUrl")
                }
                val url = "https://play.google.com/store/apps/details?$referralUrl"
                val parsedUrl = try {
                    url.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    null
                }

                if (parsedUrl != null) {
                    // The flip.it link is followed only if the current time is no later than the
                    // install begin time plus the window.
                    val withinWindow = System.currentTimeMillis() <= installTime + InstallReferrerTracker.flipItWindowMillis
                    val flipItUri = parsedUrl.queryParameter("flipit")
                    if (withinWindow && flipItUri != null && !flipItUri.isBlank()) {
                        if (log.isEnabled) {
                            Log.d(if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "flip.it URL: $flipItUri")
                        }
                        val manager = FlipboardManager.instance
                        // The short link is lengthened on the IO scheduler and the response is
                        // saved as JSON in preferences; the subscription is registered with the
                        // tracker.
                        val subscribe = manager.apiClient
                            .lengthenUrl(flipItUri)
                            .subscribeOn(Schedulers.io())
                            .doOnNext { response ->
                                // LaunchActivity opens the resolved link on the first launch.
                                PreferenceStore.preferences().edit { putString("key_playstore_flipit_redirect", JsonHelper.toJson(response)) }
                            }
                            .subscribeQuietly()
                        DisposableTracker.track(subscribe)
                    }
                    val campaignId = parsedUrl.queryParameter("utm_campaign")
                    val source = parsedUrl.queryParameter("utm_source")
                    val medium = parsedUrl.queryParameter("utm_medium")

                    try {
                        val event = UsageEvent.create(UsageEvent.EventAction.install_attribution, UsageEvent.EventCategory.app)
                        event.set(UsageEvent.CommonEventData.target_id, campaignId)
                        event.set(UsageEvent.CommonEventData.type, parsedUrl.queryParameter("utm_content"))
                        event.set(UsageEvent.CommonEventData.item_type, parsedUrl.queryParameter("utm_term"))
                        event.set(UsageEvent.CommonEventData.source, source)
                        event.set(UsageEvent.CommonEventData.method, medium)
                        // The flip.it value is reported even when it was outside the window or
                        // blank.
                        event.set(UsageEvent.CommonEventData.url, flipItUri)
                        event.submit()
                    } catch (e: Exception) {
                        // Usage tracking failures are ignored.
                    }

                    // Only the seneca medium with a non-blank source stores that source as the
                    // installed version, and the cached copy is cleared first.
                    if ("seneca" == medium && source != null && !source.isBlank()) {
                        val manager = FlipboardManager.instance
                        manager.installedVersionCache = null
                        PreferenceStore.preferences().edit {
                            val installedVersion = source
                            putString("installed_version", installedVersion)
                        }
                    }

                    PreferenceStore.preferences().edit {
                        if (source == "briefing") {
                            putBoolean("from_briefing", true)
                        }
                        // The campaign is written for every parsed referrer, as null when
                        // utm_campaign is absent.
                        putString("campaign", campaignId)
                    }
                }
            }
            // Mark the install referrer as read even when it held no result.
            PreferenceStore.preferences().edit { putBoolean("pref_install_referrer_is_read", true) }
            referrerClient.endConnection()
        }
    }

    /**
     * Disconnection is ignored; no reconnect is attempted.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }
}
