/*
 * Builds a topic section header: it inflates its layout, wires the back button to the hosting
 * activity's back handling, and holds its child views. In init it subscribes, bound to this view,
 * to section-changed events on the user event bus, observed on the main thread. It rebinds when an
 * event's section has the same remote id as section. bindSection sets personalize first, then
 * invite, then follow, because each later rule reads the earlier button's visibility.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import flipboard.core.R
import flipboard.gui.FollowButton
import flipboard.service.AppUser
import flipboard.service.Section
import flipboard.space.TopicSpaceSubsectionsBar

class TopicHeaderView(context: Context) : ConstraintLayout(context) {
    var section: Section? = null

    val tagView: TextView
    val followerCountView: TextView
    val followButton: FollowButton
    val personalizeButton: View
    val inviteButton: View
    val overflowButton: View
    val subsectionsBar: TopicSpaceSubsectionsBar

    init {
        LayoutInflater.from(context).inflate(R.layout.section_header_topic, this)
        findViewById<View>(R.id.topic_header_back_button).setOnClickListener { findActivity().onBackPressed() }

        tagView = findViewById(R.id.topic_header_tag)
        followerCountView = findViewById(R.id.topic_header_follower_count)
        followButton = findViewById(R.id.topic_header_follow_button)
        personalizeButton = findViewById(R.id.topic_header_personalize_button)
        inviteButton = findViewById(R.id.topic_header_invite_button)
        overflowButton = findViewById(R.id.topic_header_overflow_button)
        subsectionsBar = findViewById(R.id.topic_header_subsections_bar)

        // If the section's state changes, rebind it.
                LifecycleBinder.bindToView(AppUser.eventBus.subject.filter(IsSectionEventFilter).map(IdentityCastMapper), this)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                CheckedConsumer<Any> { item ->
                                    val updatedSection = (item as SectionChangedEvent).section
                                    // The remote ids are compared; while section is null, the left
                                    // side is null.
                                    if (this.section?.let { it.tocSection.remoteid } == updatedSection.tocSection.remoteid) {
                                        bindSection(updatedSection)
                                    }
                                }
                        )
    }

    fun bindSection(section: Section) {
        val account: AppUser = flipboard.service.FlipboardManager.instance.currentUser
        // The followed-and-writable flag feeds both the personalize and follow rules. Because &&
        // binds tighter than ||, personalize shows for a followed, writable topic on a non-guest
        // account, or for any custom feed when the custom feeds preference is on.
        val isFollowedAndNotReadOnly = section.isFollowed(account) && !account.isReadOnly()

        // Show the personalize button.
        personalizeButton.visibility = if (isFollowedAndNotReadOnly && section.isTopic() && !account.isGuest() || section.isCustomFeed() && PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false)) View.VISIBLE else View.GONE

        // Show the invite button.
        val meetsMinVersion = VersionUtils.isAtLeast("4.3.57", ConfigLoader.getConfig().EnableBranchSdkMinAppVersion)
        // Invite needs personalize to be visible, invites not disabled, the version check passing,
        // and either a topic or a group the user belongs to. && again binds tighter than || in the
        // last clause.
        inviteButton.visibility = if (
                personalizeButton.visibility == View.VISIBLE
                && !flipboard.service.FlipboardManager.instance.isInviteDisabled()
                && meetsMinVersion
                && (section.isTopic() || section.isGroup() && section.meta.isMember)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Only show the follow button if the topic is followed and the invite button isn't shown.
        followButton.visibility = if (!isFollowedAndNotReadOnly || inviteButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // Section and feed id are refreshed only while the button is visible, so a hidden button
        // keeps whatever section it was given last.
        if (followButton.visibility == View.VISIBLE) {
            // Prefer the account's stored copy of the section when there is one.
            val followSection = account.findSection(section.tocSection.remoteid) ?: section
            followButton.setSection(followSection)
            // The feed id comes from the same section that was passed to setSection.
            followButton.feedId = followSection.tocSection.remoteid
        }
    }
}
