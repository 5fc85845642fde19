/*
 * Shows one recommended profile to follow on first launch, using deep-link properties taken from
 * the view model's branch manager. If no properties are available, it reports the error, returns
 * RESULT_CANCELED with a "branch_failure" extra and finishes. Otherwise it hides the loading view
 * and fills in the name, the follow proposition and the avatar. It then gives the same seed
 * properties to both the follow and skip click listeners and submits an "enter" usage event.
 */
package flipboard.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import flipboard.core.R
import flipboard.toolbox.usage.UsageEvent
import unnamed.ActionClickListener2
import unnamed.CrashReporter
import unnamed.FeedItemText
import unnamed.ImageLoader
import unnamed.PageState
import unnamed.SectionClickListener4

class RecommendedFollowActivity : FlipboardActivity() {

    lateinit var loadingView: View
    lateinit var userTitleView: TextView
    lateinit var followPropositionView: TextView
    lateinit var skipButton: View
    lateinit var followButton: View
    lateinit var avatarView: ImageView

    private val viewModel: PageState by viewModels()
    private val avatarSize by lazy { resources.getDimension(R.dimen.profile_avatar_size) }

    public override fun getScreenName() = "recommended_follow_on_first_launch_activity"

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.recommended_follow_activity)
        loadingView = findViewById(R.id.recommended_follow_activity_is_loading_view)
        userTitleView = findViewById(R.id.recommended_follow_activity_name_view)
        avatarView = findViewById(R.id.recommended_follow_activity_avatar_view)
        followPropositionView = findViewById(R.id.recommended_follow_activity_proposition_view)
        skipButton = findViewById(R.id.recommended_follow_activity_skip_view)
        followButton = findViewById(R.id.recommended_follow_activity_follow_button)

        // This is null both when the view model has no branch manager and when the manager returns
        // no properties, and either case takes the failure path.
        val properties = viewModel.branchManager?.getProperties(this)
        if (properties == null) {
            val e = IllegalStateException("No branch properties given to open recommended follow activity")
            CrashReporter.report(null, e)
            e.printStackTrace()

            // The caller can tell a missing deep-link payload apart from an ordinary cancel by
            // checking the "branch_failure" extra. The early return keeps the code below from
            // running on null properties.
            val intent = Intent().apply {
                putExtra("branch_failure", true)
            }
            setResult(RESULT_CANCELED, intent)
            finish()
            return
        }

        val seed = properties

        val displayName = seed.sectionTitle.orEmpty()
        loadingView.visibility = View.GONE
        followButton.visibility = View.VISIBLE
        skipButton.visibility = View.VISIBLE

        val imgUrl: String? = seed.sectionImage
        // Only the first word is used in the proposition and the placeholder, so "Ada Lovelace"
        // gives "Ada". An empty title splits into [""], so first() does not throw and simply
        // yields an empty name.
        val firstName = displayName.split(" ").first()
        userTitleView.text = displayName
        // The format string takes the seed's first name first, then the name of the user it came
        // from.
        val proposition = String.format(getString(R.string.recommended_follow_proposition), firstName, seed.fromUserName)
        followPropositionView.text = proposition

        // Load the avatar. If unavailable, create a placeholder
        if (imgUrl == null) {
            // The avatar dimension is a float in pixels, and toInt() truncates it, so 48.7 becomes
            // 48.
            val placholderDrawable = FeedItemText.createAvatarDrawable(this, avatarSize.toInt(), firstName)
            avatarView.setImageDrawable(placholderDrawable)
        } else {
            ImageLoader.with(this).apply {
                url = imgUrl
                circleCrop()
                into(avatarView)
            }
        }

        followButton.setOnClickListener(SectionClickListener4(1, seed, this))

        skipButton.setOnClickListener(ActionClickListener2(2, this, seed))

        // This is logged only when the screen is actually shown, never on the failure path.
        val event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.branch_firstlaunch)
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.recommended_follow)
        event.set(UsageEvent.CommonEventData.nav_from, "firstlaunch")
        event.submit()
    }
}
