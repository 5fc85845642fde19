package flipboard.activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import flipboard.core.R

import unnamed.FcmTokenCopyListener
import unnamed.FlapRegistry
import unnamed.IntentFactory
import unnamed.LongClickPrivacyListener
import unnamed.OnClickDispatcher2
import unnamed.PrivacyPolicyClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.StringFormatter

public class AboutActivity : FlipboardActivity() {
    /**
     * Presses counted in the current sequence; a release resets it to 0 unless a matching swipe
     * keeps it, so it can reach 3 over three touches.
     */
    public var tapState: Int = 0
    /**
     * Position of the latest press; each release measures its swipe from here and from touchDownY.
     */
    public var touchDownX: Float = 0.0f
    public var touchDownY: Float = 0.0f

    public final override fun getScreenName(): String = "about"

    // Counts taps and checks the swipe made on release; touches are swallowed while more than one tap is counted.
    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The mask drops the pointer index, leaving the plain action.
        val action = event.action and MotionEvent.ACTION_MASK
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
            } else {
                // First touch: a release under 50 px sideways and more than 400 px down is passed
                // on without resetting, so the next press counts as the second. Example: down at y
                // 100 and up at y 520 qualifies.
                if (tapState == 1 && Math.abs(event.x - touchDownX) < 50.0f && event.y > touchDownY + 400.0f) {
                    return super.dispatchTouchEvent(event)
                }
                // Second touch: more than 100 px to the right with under 50 px vertical drift is
                // consumed and again keeps the count.
                if (tapState == 2 && Math.abs(event.y - touchDownY) < 50.0f && event.x > touchDownX + 100.0f) {
                    return true
                }
                // A third touch with the same rightward swipe launches the detail screen; the
                // check below then clears the count.
                if (tapState == 3 && Math.abs(event.y - touchDownY) < 50.0f && event.x > touchDownX + 100.0f) {
                    val intent = IntentFactory.createItemDetailIntent(
                        this,
                        null as String?,
                        null as String?,
                        null as String?,
                        false
                    )
                    intent.putExtra("detail_open_url", "https://links.example/about-android")
                    startActivity(intent)
                }
                // Any other release after a second press ends the sequence and is consumed.
                if (tapState > 1) {
                    tapState = 0
                    return true
                }
                tapState = 0
            }
        } else {
            // Counting happens before the return below, so the first press reaches the views and
            // later presses in a sequence are consumed.
            tapState++
            touchDownX = event.x
            touchDownY = event.y
        }
        // Moves and other actions also end here, so they are swallowed while the count is above 1.
        return tapState > 1 || super.dispatchTouchEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
        } else {
            setContentView(R.layout.about_screen)
            val versionTextView = findViewById(R.id.about_flipboard_version) as TextView
            val copyrightTextView = findViewById(R.id.about_flipboard_copyright) as TextView
            val buildDateTextView = findViewById(R.id.about_build_date) as TextView
            val udidTextView = findViewById(R.id.about_udid) as TextView
            val fcmTokenTextView = findViewById(R.id.about_fcm_token) as TextView
            val userIdsLayout = findViewById(R.id.about_userid) as TextView
            val onboardingTrackerStateLayout = findViewById(R.id.about_onboarding_tracker_state) as TextView
            val flipboardLogo = findViewById<View>(R.id.about_flipboard_logo)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The privacy long-press is attached when the flag is true or its string is blank, so
            // an empty value leaves it on.
            if ((remoteConfig.getString("enable_ads_partner_settings")).isBlank() || remoteConfig.getBoolean("enable_ads_partner_settings")) {
                flipboardLogo.setOnLongClickListener(LongClickPrivacyListener(flipboardLogo))
            }
            versionTextView.text = StringFormatter.format(
                "%s %s",
                getString(R.string.flipboard_app_title),
                "4.3.57"
            )
            copyrightTextView.text =
                StringFormatter.format("%s", getString(R.string.about_screen_copyright))
            buildDateTextView.text =
                "5509, store"
            val manager = flipboardService
            udidTextView.text = manager.udid
            FlapRegistry.register(FcmTokenCopyListener(fcmTokenTextView, this))
            manager.currentUser
            userIdsLayout.visibility = View.GONE
            onboardingTrackerStateLayout.visibility = View.GONE
            findViewById<View>(R.id.about_terms_of_use).setOnClickListener(
                OnClickDispatcher2(
                    this,
                    0
                )
            )
            findViewById<View>(R.id.about_privacy_policy).setOnClickListener(
                PrivacyPolicyClickListener(
                    this
                )
            )
            findViewById<View>(R.id.about_licenses).setOnClickListener(
                View.OnClickListener {
                    startActivity(GenericFragmentActivity.createIntent(this, getString(R.string.about_screen_licenses), 15, "about", 0))
                }
            )
        }
    }
}
