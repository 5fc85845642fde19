/*
 * Runs the first-launch cover screen, which counts its views, logs usage, handles reminder and
 * referral launches and starts a branch session. onCreate builds the view, subscribes to this
 * instance's Resumed lifecycle events to bump "app_view_count", reads the launch extras and sets
 * isActive. isActive goes false in onPause, so onResume logs the enter event only on resumes that
 * follow a pause, not on the first resume after creation. onResume cancels any pending
 * first-launch reminder, and onDestroy schedules one again while the app still counts as a first
 * launch.
 */
package flipboard.activities

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.PreferenceStore
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import flipboard.receivers.FirstLaunchReminderReceiver
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.ActivityLifecycleTracker
import unnamed.BranchService
import unnamed.BranchSessionCallback
import unnamed.CoverContinueOrTargetClickListener
import unnamed.ActionFunction2
import unnamed.FirstLaunchCoverBaseActivity
import unnamed.FirstLaunchCoverView
import unnamed.FirstLaunchCoverViewModel
import unnamed.FirstLaunchReminderCallback
import unnamed.FirstLaunchTracker
import androidx.lifecycle.ViewModelLazy
import unnamed.LifecycleBinder
import unnamed.PlayStoreReferrer
import unnamed.ReminderNotificationTask
import unnamed.UrlLengthener

class FirstLaunchCoverActivity : FirstLaunchCoverBaseActivity() {
    /**
     * Scoped to this activity's viewModelStore and created on first access.
     */
    val viewModel: FirstLaunchCoverViewModel by ViewModelLazy(FirstLaunchCoverViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Computed once on first read; logEnterEvent casts it to UsageEvent.EventCategory, so the
     * initializer must produce one or that cast throws.
     */
    val eventCategory by lazy(ActionFunction2(this, 2))

    /**
     * True from onCreate until the first onPause.
     */
    var isActive = false

    /**
     * Read from the intent in onCreate, null when the extra is absent, and sent with both enter
     * events.
     */
    var navFrom: String? = null

    var partnerId: String? = null

    /**
     * Must be assigned before onCreate reaches initSession, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var branchProvider: BranchService

    public override fun getScreenName(): String {
        return "firstlaunch_cover"
    }

    /**
     * Sends the same view count, 0 when the preference was never written, to the usage event and
     * to the analytics event; navFrom appears as nav_from and as source.
     */
    fun logEnterEvent() {
        val sharedPreferences = PreferenceStore.preferences()
        val viewCount: Int = sharedPreferences.getInt("app_view_count", 0)
        val event: UsageEvent = UsageEvent.create(UsageEvent.EventAction.enter, eventCategory as UsageEvent.EventCategory)
        event.set(UsageEvent.CommonEventData.type, "cover")
        event.set(UsageEvent.CommonEventData.method, UsageEvent.MethodEventData.unknown)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.set(UsageEvent.CommonEventData.partner_id, partnerId)
        event.set(UsageEvent.CommonEventData.view_count, viewCount)
        event.submit()
        val bundle = Bundle()
        bundle.putString("source", navFrom)
        bundle.putInt("quantity", viewCount)
        FlipboardManager.instance.analytics.logEvent("first_launch_cover", bundle)
    }

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // The cover cannot be left with the back button.
        backEnabled = false
        val view = FirstLaunchCoverView(this)
        view.continueButton.setOnClickListener(CoverContinueOrTargetClickListener(this, 0))
        setContentView(view)
        // Counts each time this activity is shown
        LifecycleBinder.bindToActivity(ActivityLifecycleTracker.instance.events.filter { event ->
            event is ActivityLifecycleTracker.Event.Resumed && event.activity === this
        }.doOnNext(ViewCountIncrementer), this).subscribe()
        val intent: Intent = getIntent()
        val fromReminderNotification = intent.getBooleanExtra("extra_from_reminder_notification", false)
        // Cleared after reading so later reads of this intent report false and the reminder
        // handling is not repeated.
        intent.removeExtra("extra_from_reminder_notification")
        if (fromReminderNotification) {
            val flipboardManager = FlipboardManager.instance
            // Both the app-wide and the session launch source are set for reminder launches.
            flipboardManager.launchFrom = "reminder_notification"
            flipboardManager.sessionLaunchFrom = "reminder_notification"
            FlipboardManager.runInBackground(ReminderNotificationTask())
        }
        navFrom = intent.getStringExtra("flipboard_nav_from")
        partnerId = intent.getStringExtra("usage_partner_id")
        if (intent.getBooleanExtra("subscribe_to_play_store_referral", false)) {
            // Start time for the referral lookup; ReferralLengthenHandler drops a response that
            // arrives more than 2000 ms after it.
            val timeMillis = SystemClock.elapsedRealtime()
            // Lengthens the Play Store referrer URL, handles the result on the main thread, and
            // passes errors to ErrorIgnorer so they do not reach the subscriber.
            val disp = LifecycleBinder.bindToActivity(UrlLengthener.lengthen(PlayStoreReferrer.referrerUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ReferralLengthenHandler(timeMillis, this))
                    .doOnError(ErrorIgnorer), this)
            disp.subscribe()
        }
        // Set before the first onResume so that resume skips logEnterEvent.
        isActive = true
        branchProvider.initSession(this, BranchSessionCallback(this, 0))
    }

    public override fun onPause() {
        isActive = false
        super.onPause()
    }

    /**
     * Example: create then resume logs nothing; pause then resume finds isActive false and logs
     * one enter event.
     */
    public override fun onResume() {
        super.onResume()
        FirstLaunchTracker.onCoverResumed(this)
        FirstLaunchReminderReceiver.cancelReminder(this)
        if (!isActive) {
            logEnterEvent()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Re-arms the reminder that onResume cancels, so it remains pending only while this screen
        // is not showing.
        if (FlipboardManager.isFirstLaunch()) {
            FirstLaunchReminderReceiver.scheduleReminder(this, FirstLaunchReminderCallback())
        }
    }
}
