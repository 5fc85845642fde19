/*
 * Renders the cover page of a section: a background image with a photo credit, the title and
 * description, a byline with contributor avatars, and buttons for following, composing, the
 * subscribe bell, inviting and accepting an invite. Binding starts in setItem, which is also
 * reached through bindItem. setItem stores the section and cover item, and the click listeners,
 * contributor refresh and bell logic read them later. Attaching to a window subscribes to section
 * change events, turns each matching event into the item's contributors on the main thread, and
 * registers an observer that keeps the like, comment and share counts current. Detaching removes
 * that observer.
 */
package unnamed

import android.content.res.Resources
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FollowButton
import flipboard.gui.MetricBar
import flipboard.gui.comments.OverlappingFacePileView
import flipboard.gui.section.CoreActionsBar
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.FeedItemAction
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.model.Invite
import flipboard.model.invalidInvite
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

/**
 * Serves as a FeedItemView that returns itself as its view and the bound cover item as its item,
 * and never reports itself as full bleed.
 */
class SectionCover(context: Context) : ConstraintLayout(context), FeedItemView {
    var section: Section? = null
    /**
     * Holds the item passed to setItem, or the section's cover item when none was passed. It stays
     * null until setItem runs with a non-null section.
     */
    private var currentItem: FeedItem? = null
    /**
     * Holds the contributor count from the last contributor update. openMagazineProfileOrComments
     * uses it to choose between comments (more than one) and the profile link (one or zero).
     */
    private var contributorCount: Int = 0
    /**
     * Kept in a field so that the same instance is added on attach and removed on detach. Each
     * commentary change refreshes the counts and metrics from the item.
     */
    private val commentaryObserver = object : FeedItem.CommentaryChangedObserver {
        override fun onCommentaryChanged(item: FeedItem) {
            updateCoreActions(item)
        }
    }

    init {
        // The layout must be inflated before the view properties below are read, because each of
        // them looks up a child of this view.
        View.inflate(getContext(), R.layout.section_cover, this)
        val inviteButton = this.inviteButton
        inviteButton.setOnClickListener(ClickDispatcher(this, 1))
        val metricBar = this.metricBar
        metricBar.unselectedTextColor = ContextCompat.getColor(getContext(), R.color.white)
        // The back button defers to the hosting activity's back handling.
        this.backButton.setOnClickListener { findActivity().onBackPressed() }
        this.coreActionsBar.backgroundAlwaysDark = true
        val facePileView = this.contributorAvatars
        facePileView.avatarSize = resources.getDimensionPixelSize(R.dimen.section_item_cover_facepile_avatar_size)
    }

    /**
     * Each view property calls findViewById on every read instead of keeping a reference.
     */
    private val backgroundImageView: FLMediaView
        get() = findViewById(R.id.section_cover_background_image)

    private val titleTextView: TextView
        get() = findViewById(R.id.section_cover_title)

    private val subtitleTextView: TextView
        get() = findViewById(R.id.section_cover_subtitle)

    private val authorTextView: TextView
        get() = findViewById(R.id.section_cover_author)

    private val contributorAvatars: OverlappingFacePileView
        get() = findViewById(R.id.section_cover_contributor_avatars)

    private val inviteButton: View
        get() = findViewById(R.id.section_cover_invite_contributors)

    private val actionButtonOverflow: View
        get() = findViewById(R.id.section_cover_overflow)

    private val actionButtonCreateFlip: View
        get() = findViewById(R.id.section_cover_action_create_flip)

    private val actionButtonFollow: FollowButton
        get() = findViewById(R.id.section_cover_action_follow)

    private val actionButtonSubscribe: ImageView
        get() = findViewById(R.id.section_cover_action_subscribe)

    private val coreActionsBar: CoreActionsBar
        get() = findViewById(R.id.section_cover_core_actions)

    private val infoTextView: TextView
        get() = findViewById(R.id.section_cover_info)

    private val metricBar: MetricBar
        get() = findViewById(R.id.section_cover_metric_bar)

    private val backButton: View
        get() = findViewById(R.id.section_cover_back)

    private val privacyIcon: View
        get() = findViewById(R.id.section_cover_privacy_icon)

    private val acceptInviteButton: View
        get() = findViewById(R.id.section_cover_action_accept_invite)

    override fun getItem(): FeedItem? {
        return currentItem
    }

    override fun getView(): View {
        return this
    }

    /**
     * Returns false for every index.
     */
    fun isSwipeDisabled(index: Int): Boolean {
        return false
    }

    override fun isFullBleed(): Boolean {
        return false
    }

    /**
     * Picks the background in this order: the primary item's available image, then the item's
     * cover image, then the first section item with an image, then the configured default magazine
     * image URL. The credit text is taken from whichever item supplied the image. setInfoText is
     * not called when the default URL is used.
     */
    private fun setBackgroundImageView(item: FeedItem) {
        val requestBuilder: ImageLoader.Request
        val primaryItem = item.primaryItem
        val image = if (primaryItem != null) primaryItem.availableImage else null
        if (image != null) {
            requestBuilder = ImageLoader.with(context)
            requestBuilder.load(image)
            setInfoText(primaryItem!!)
        } else if (item.coverImage != null) {
            requestBuilder = ImageLoader.with(context)
            requestBuilder.load(item.coverImage)
            setInfoText(item)
        } else {
            val section = this.section
            // A null section, or no item with an available image, falls through to the default
            // URL.
            val fallbackItem = section?.items?.firstOrNull { it.availableImage != null }
            if (fallbackItem != null) {
                requestBuilder = ImageLoader.with(context)
                requestBuilder.load(fallbackItem.availableImage)
                setInfoText(fallbackItem)
            } else {
                requestBuilder = ImageLoader.with(context)
                requestBuilder.url = ConfigLoader.getConfig().DefaultMagazineImageURLString
            }
        }
        requestBuilder.into(backgroundImageView)
    }

    /**
     * Uses the item's imageAttribution, or its available image's attribution when that is null. A
     * non-blank credit is wrapped in the localized attribution format, and a null or blank credit
     * goes to setTextOrHide unchanged. A listener that opens the source URL is attached only when
     * sourceURL is non-null.
     */
    private fun setInfoText(item: FeedItem) {
        var imageCredit = item.imageAttribution
        if (imageCredit == null) {
            imageCredit = item.availableImage?.attribution
        }
        if (!imageCredit.isNullOrBlank()) {
            imageCredit = StringFormatter.format(
                (FlipboardManager.instance!!.appContext).getString(R.string.section_cover_photo_attribution_format),
                imageCredit
            )
        }
        infoTextView.setTextOrHide(imageCredit)
        val sourceURL = item.sourceURL
        if (sourceURL != null) {
            this.infoTextView.setOnClickListener { IntentFactory.openUrlFragment(context, null, sourceURL, "magazine_cover") }
        }
    }

    fun hideAcceptInviteButton() {
        this.acceptInviteButton.setVisibility(View.GONE)
    }

    /**
     * With more than one contributor, the byline is hidden while it is measured with 3, then 2,
     * then 1 names. The first count whose unconstrained width plus two container margins is
     * narrower than the screen is kept, and if none fits the one-name byline stays. Example: on a
     * 1080 px screen with 64 px of margins, a 1050 px byline fails (1114 ≥ 1080) and a 900 px one
     * is kept.
     */
    private fun updateAuthorAndContributors(contributors: List<Contributor>) {
        val maxDisplayContributors = 5
        if (contributors.size > 1) {
            val margins = this.resources.getDimensionPixelSize(R.dimen.container_margin) * 2
            this.authorTextView.setVisibility(View.INVISIBLE)
            // Show as many author names as fit on one line, down to a single one
            for (authorsToDisplay in 3 downTo 1) {
                this.authorTextView.setText(FeedItemText.buildByline(authorsToDisplay, contributors.map { it.name }))
                this.authorTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // The width limit comes from the system display metrics, not from this view's own
                // width.
                if (this.authorTextView.getMeasuredWidth() + margins < Resources.getSystem().displayMetrics.widthPixels) {
                    break
                }
            }
            this.authorTextView.setVisibility(View.VISIBLE)
        } else {
            // With one or no contributors, a one-name byline is passed to setTextOrHide.
            this.authorTextView.setTextOrHide(FeedItemText.buildByline(1, contributors.map { it.name }))
        }
        val sec = this.section
        // The invite button is shown only for magazines. The current user must own the section, or
        // be a contributor to its magazine target while the metadata lets contributors invite
        // others. When the target is null, only ownership counts.
        val displayContributors = if (sec != null && sec.isMagazine()) {
            val target2 = sec.meta.magazineTarget
            val canInviteOthers = if (target2 != null) {
                FlipboardManager.instance!!.currentUser.isMagazineContributor(target2) &&
                    sec.meta.magazineContributorsCanInviteOthers
            } else {
                false
            }
            sec.isOwnedBy(FlipboardManager.instance!!.currentUser.uid) || canInviteOthers
        } else {
            false
        }
        this.inviteButton.setVisibility(if (displayContributors) View.VISIBLE else View.GONE)
        this.contributorCount = contributors.size
        this.contributorAvatars.setVisibility(View.VISIBLE)
        // At most five avatars are added, because the loop stops when the list reaches five. With
        // eight contributors the face pile shows the first five, while contributorCount stays 8.
        // Each contributor's name must be non-null.
        val list = ArrayList<OverlappingFacePileView.FacePileItem>(this.contributorCount)
        for (contributor in contributors) {
            list.add(OverlappingFacePileView.FacePileItem(contributor.name!!, contributor.image?.smallestUrl))
            if (list.size >= maxDisplayContributors) {
                break
            }
        }
        this.contributorAvatars.setFacePileList(list)
    }

    /**
     * Delegates to setItem, passing the second section as the one to show.
     */
    override fun bindItem(section: Section?, section2: Section, item: FeedItem) = setItem(section, section2, item)

    /**
     * A null section returns before any state changes. The section is stored before anything else,
     * because setBackgroundImageView, the click listeners and the bell coroutine all read
     * this.section.
     */
    fun setItem(previousSection: Section?, section: Section?, feedItem: FeedItem?) {
        if (section == null) {
            return
        }
        val target = section.tocSection
        this.section = section
        val firstItem = feedItem ?: section.coverItem
        this.currentItem = firstItem
        // The privacy icon appears only for sections that are not public.
        this.privacyIcon.visibility = if (section.isPublic()) View.GONE else View.VISIBLE
        if (firstItem != null) {
            setBackgroundImageView(firstItem)
            this.titleTextView.text = firstItem.title
            this.subtitleTextView.setTextOrHide(firstItem.description)
            // The enabled flags are set once per bind here. Counts and selection come from
            // updateCoreActions, which the commentary observer also calls. Sharing needs a
            // shareable link and a public section, while flipping needs only the link.
            val menuBuilder = this.coreActionsBar.coreActionStates
            menuBuilder.likeState.setEnabled(firstItem.isLikeableByUser(FlipboardManager.instance!!.currentUser))
            menuBuilder.commentState.setEnabled(firstItem.canReply)
            val it = menuBuilder.shareState
            it.setEnabled(firstItem.canShareLink && section.isPublic())
            menuBuilder.flipState.setEnabled(firstItem.canShareLink)
            updateCoreActions(firstItem)
        }
        this.contributorAvatars.setOnClickListener(MagazineAuthorClickListener(this, section))
        this.authorTextView.setOnClickListener(MagazineAuthorClickListener(this, section))
        this.actionButtonOverflow.setOnClickListener(SectionOverflowClickListener(this, section))
        this.actionButtonCreateFlip
            .visibility = if (section.canCompose(FlipboardManager.instance!!.currentUser)) View.VISIBLE else View.GONE
        this.actionButtonCreateFlip.setOnClickListener { SocialActions.openComposeForFlip(context, null, section, "magazine_cover", null) }
        this.actionButtonFollow.visibility = if (section.canFollow(FlipboardManager.instance!!.currentUser)) View.VISIBLE else View.GONE
        with(this.actionButtonFollow) {
            setInverted(UiUtils.isDarkMode(context))
            setSection(section)
            feedId = target.remoteid
            from = "magazine_cover"
        }
        // The bell is considered only when this boolean preference is set. It defaults to false,
        // and then the button is hidden.
        val showActionButtonSubscribe =
            PreferenceStore.preferences().getBoolean("pref_key_enable_venetia_magazine_subscriptions", false)
        if (showActionButtonSubscribe) {
            val account = FlipboardManager.instance!!.currentUser
            val isFollowed =
                section.isMagazine() && account.findMagazineByRemoteId(target.remoteid) != null
            // The bell is offered only when the user does not own the section, has not followed it
            // as a magazine, and the section is not restricted; a magazine must also have public
            // visibility. Example: a public magazine owned by someone else and not in the user's
            // magazines shows the bell, and the same magazine with any other visibility hides it.
            val addMagazineButton = !section.isOwnedBy(account.uid) &&
                !isFollowed &&
                (!section.isMagazine() || section.meta.magazineVisibility == "public") &&
                !section.isRestricted()
            if (addMagazineButton) {
                actionButtonSubscribe.setOnClickListener(MagazineBellClickListener(this, section))
                val application = context.applicationContext
                val magazineService = (application as BaseFlipboardApplication).component
                    .uiRepository()
                // The subscription lookup runs in the activity's lifecycleScope, so its lifetime
                // follows the activity, not this view.
                findActivity().lifecycleScope.launch {
                    updateBellIcon(magazineService)
                }
            }
            actionButtonSubscribe.visibility = if (addMagazineButton) View.VISIBLE else View.GONE
        } else {
            actionButtonSubscribe.visibility = View.GONE
        }
        this.coreActionsBar.onCoreActionClick = FeedItemMenuAction(this, section, firstItem)
        val currentItemSectionId = feedItem?.sectionID
        // The invite is looked up by the passed feedItem's section ID, not by this section. With a
        // null feedItem, bindInvite receives a null ID and sets up no dialog or click listener.
        val invite = InviteStore.instance.invites.get(feedItem?.sectionID)
        bindInvite(currentItemSectionId, invite)
    }

    /**
     * The contributor pipeline is set up only when setItem has already stored both a section and
     * an item. It is tied to this view through LifecycleBinder, and only Changed events for the
     * same section pass CoverItemFilter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val section = this.section
        if (section != null && currentItem != null) {
            LifecycleBinder.bindToView(Section.sectionEvents.subject, this)
                .filter(CoverItemFilter(section))
                .map { sectionEvent ->
                    FeedItemText.getContributors(currentItem, sectionEvent.section)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { contributors -> updateAuthorAndContributors(contributors) }
                .subscribe(LoggingObserver())
            // Requesting a metadata refresh after subscribing lets a change event it produces
            // reach the pipeline above.
            section.refreshMetadata()
        }
        // The observer is registered whenever there is an item, even without a section.
        currentItem?.addObserver(commentaryObserver)
    }

    override fun onDetachedFromWindow() {
        currentItem?.removeObserver(commentaryObserver)
        super.onDetachedFromWindow()
    }

    /**
     * With more than one contributor, this opens the cover item's comments as a magazine comment,
     * but only when the section has a non-empty commentaries list; otherwise the tap does nothing.
     * With one or no contributors, it launches the section's profile link if one exists.
     * contributorCount is 0 until the first update, so taps before then take the profile path.
     */
    fun openMagazineProfileOrComments(section: Section) {
        if (contributorCount > 1) {
            val commentaries = section.commentaries
            if (commentaries != null && commentaries.nullIfEmpty() != null) {
                currentItem?.let { FeedActionsHandler.openComments(ActionSource(findActivity(), section, "magazine_cover"), FeedItemAction.ItemAction(it, isMagazineComment = true)) }
            }
        } else {
            section.meta.profileSectionLink?.also { target ->
                SectionFragmentBuilder.fromFeedSectionLink(target)
                    .launch(context, "magazine_cover")
            }
        }
    }

    fun bindInvite(currentItemSectionId: String?, invite: Invite?) {
        // The accept button is visible only for an invite that is neither null nor invalidInvite.
        this.acceptInviteButton.visibility = if (invite == null || invite == invalidInvite) View.GONE else View.VISIBLE
        if (invite != null && currentItemSectionId != null) {
            // For invalidInvite, a dialog shows the failure message and then every stored invite
            // is cleared, so later binds find none.
            if (invite == invalidInvite) {
                val activity = findActivity()
                ConfirmDialogFragment().apply {
                    setTitle(R.string.accept_invite_alert_title)
                    message = invite.inviteFailureMessage
                    setPositiveButton(R.string.ok_button)
                    show(activity.supportFragmentManager, "invalid_invite_failure_display")
                }
                InviteStore.instance.invites.clear()
            }
            section?.also {
                // The listener is set only when this view has a section. It passes
                // hideAcceptInviteButton to tryAcceptInvite as the callback.
                this.acceptInviteButton.setOnClickListener { _ ->
                    tryAcceptInvite({ hideAcceptInviteButton() }, findActivity(), it, currentItemSectionId)
                }
            }
        }
    }

    /**
     * Shows at most four profile metrics. With 6 metrics, subList(0, 4) keeps the first four, and
     * with 2 it keeps both. A null metrics list leaves the bar unchanged.
     */
    fun updateCoreActions(item: FeedItem) {
        val menuBuilder = coreActionsBar.coreActionStates
        menuBuilder.likeState.setSelected(item.isLiked)
        menuBuilder.likeState.setCount(item.commentary.likeCount())
        menuBuilder.commentState.setCount(item.commentary.commentCount())
        menuBuilder.shareState.setCount(item.commentary.shareCount())
        val profileMetrics = item.commentary.profileMetrics
        if (profileMetrics != null) {
            val metricsToDisplay = Math.min(4, profileMetrics.size)
            this.metricBar.setMetrics(profileMetrics.subList(0, metricsToDisplay), { false })
        }
    }

    /**
     * A successful response fills the bell only if some returned subscription's remoteid equals
     * this section's tocSection remoteid. A success with no match changes nothing, and any other
     * result sets the unsubscribed state.
     */
    private suspend fun updateBellIcon(magazineService: ServiceScopeHolder) {
        val magazineId = section?.tocSection?.remoteid
        val serviceResponse = magazineService.service.getMagazineSubscriptions()
        val isSubscribed = serviceResponse is NetworkResult.Success
        if (isSubscribed) {
            val subscribed = serviceResponse.resultOrNull()?.result?.results?.any { it.remoteid == magazineId }
            if (subscribed == true) {
                setSubscribedState(true)
            }
        } else {
            setSubscribedState(false)
        }
    }

    /**
     * Writes the flag into the section metadata and also swaps the icon, so the stored state
     * matches the bell. With no section, only the icon changes.
     */
    fun setSubscribedState(subscribed: Boolean) {
        section?.meta?.let {
            it.magazineBellNotificationsEnabled = subscribed
        }
        this.actionButtonSubscribe.setImageResource(
            if (subscribed) R.drawable.ic_blnc_bell_filled else R.drawable.ic_blnc_bell
        )
    }

    /**
     * isSubscribed is the state before the tap, and the call saves its opposite for the tocSection
     * remoteid. A null id gives an empty list. The result is shown on the main dispatcher, since
     * the dialog, toast and icon must be updated there.
     */
    suspend fun subscribe(section: Section, isSubscribed: Boolean) {
        val application = context.applicationContext
        val magazineService = (application as BaseFlipboardApplication).component
            .uiRepository()
        val magazineId = section.tocSection.remoteid
        val success = saveSubscriptionState(listOfNotNull(magazineId), !isSubscribed, magazineService)
        withContext(Dispatchers.Main) {
            if (success) {
                val message = resources.getString(
                    if (isSubscribed) R.string.magazine_unsubscribe_success else R.string.magazine_subscribe_success
                )
                MaterialAlertDialogBuilder(context, 0)
                    .setMessage(message)
                    .setPositiveButton(resources.getString(R.string.ok_button), null)
                    .show()
            } else {
                // On failure the bell is returned to isSubscribed, the state before the tap.
                setSubscribedState(isSubscribed)
                UiUtils.showToast(R.string.something_wrong_error_message, context)
            }
        }
    }

    /**
     * Casts each element to SectionEvent, so it must only be used on a stream of section events.
     * It passes only Changed events for the same section and rejects every event when built with a
     * null section.
     */
    private class CoverItemFilter<T>(private val section: Section?) : ItemFilter<T> {
        override fun test(t: T): Boolean {
            val sectionEvent = t as Section.SectionEvent
            return sectionEvent is Section.SectionEvent.Changed && section != null && sectionEvent.section.isSameSection(section)
        }
    }

    /**
     * Declares one accessor for a ServiceScopeHolder, the type that updateBellIcon takes.
     */
    interface MagazineServiceProvider {
        fun getMagazineService(): ServiceScopeHolder
    }
}
