package flipboard.gui.board

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout

import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.section.AttributionBadgeView
import flipboard.model.Image
import flipboard.service.FlipboardManager
import flipboard.service.Section

import unnamed.BadgeUrlBuilder
import unnamed.FeedItemText
import unnamed.ImageLoader
import unnamed.PermissionUtil
import unnamed.bindDimen
import unnamed.bindView
import unnamed.UiUtils
import unnamed.ConfigLoader
import unnamed.lerp
import unnamed.setTextOrHide

class ProfileHeaderView(context: Context, attrs: AttributeSet) : ActionBarBase(context, attrs) {
    private val avatarImageViewPlaceholder: View by bindView(R.id.profile_header_avatar_placeholder)
    private val avatarImageView: ImageView by bindView(R.id.profile_header_avatar)
    private val avatarBadgeImageView: AttributionBadgeView by bindView(R.id.profile_header_avatar_badge)
    private val cardView: View by bindView(R.id.profile_header_card)
    private val nameTextView: TextView by bindView(R.id.profile_header_name)
    private val usernameAndFollowersCountLayout: View by bindView(R.id.profile_header_username_and_followers_count)
    private val usernameTextView: TextView by bindView(R.id.profile_header_username)
    private val followersCountSeparatorView: View by bindView(R.id.profile_header_followers_count_separator)
    private val followersCountTextView: TextView by bindView(R.id.profile_header_followers_count)
    private val bioTextView: TextView by bindView(R.id.profile_header_bio)

    private val profileAvatarSize: Int by bindDimen(R.dimen.profile_avatar_size)
    private val verifiedIconPadding: Int by bindDimen(R.dimen.item_space_very_small)

    /** Listener called when the avatar or the name is clicked. */
    var onProfileClickListener: (() -> Unit)? = null

    private val profileButtonsIconSize: Int by bindDimen(R.dimen.home_carousel_header_profile_icon_size)

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_header, this)

        avatarImageView.setOnClickListener { onProfileClickListener?.invoke() }
        nameTextView.setOnClickListener { onProfileClickListener?.invoke() }

        usernameTextView.setOnClickListener { onUsernameClickListener() }

        followersCountTextView.setOnClickListener { onFollowersClickListener?.invoke() }
    }

    /**
     * Listener called when the username is clicked.
     * Default behaviour is copying the username into the clipboard.
     */
    var onUsernameClickListener: () -> Unit = { copyUsernameToClipboard() }

    private fun copyUsernameToClipboard() {
        UiUtils.copyText(context, usernameTextView.text.toString(), null)
    }

    /** Listener called when the followers count is clicked. */
    var onFollowersClickListener: (() -> Unit)? = null

    /**
     * Listener to gather offset changes from the parent [AppBarLayout] while this view is attached,
     * used for the collapsing transition animation
     */
    private val offsetListener = AppBarOffsetListener()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(offsetListener)
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(offsetListener)
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val currentLeft = paddingLeft
        var currentTop = paddingTop
        val currentRight = r - l - paddingRight

        // The card starts at the top, behind the avatar
        ActionBarBase.LayoutHelper.layoutChildFromTop(cardView, currentTop, currentLeft, currentRight, Gravity.CENTER_HORIZONTAL)
        // Only the stacked views add to currentTop; the card and badge are overlays and do not
        // push later views down.
        currentTop += ActionBarBase.LayoutHelper.layoutChildFromTop(avatarImageView, currentTop, currentLeft, currentRight, Gravity.START)
        // Badge next to the bottom of the avatar image view
        ActionBarBase.LayoutHelper.layoutChildFromLeft(avatarBadgeImageView, avatarImageView.right, avatarImageView.top, avatarImageView.bottom, Gravity.BOTTOM)
        currentTop += ActionBarBase.LayoutHelper.layoutChildFromTop(nameTextView, currentTop, currentLeft, currentRight, Gravity.START)
        currentTop += ActionBarBase.LayoutHelper.layoutChildFromTop(usernameAndFollowersCountLayout, currentTop, currentLeft, currentRight, Gravity.START)
        // The bio is last, so its height is not added to currentTop.
        ActionBarBase.LayoutHelper.layoutChildFromTop(bioTextView, currentTop, currentLeft, currentRight, Gravity.START)

        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The placeholder marks where the avatar ends up when collapsed, vertically centered in the minimum height
        val avatarPlaceholderLeft = if (isRtl) currentRight else currentLeft
        // Placed in the band from 0 to minimumHeight, which is the part that stays visible once
        // the app bar is fully collapsed.
        ActionBarBase.LayoutHelper.layoutChildFromStart(avatarImageViewPlaceholder, avatarPlaceholderLeft, 0, minimumHeight, Gravity.CENTER_VERTICAL, isRtl)

        // Pre-calculate the translation values for the collapsing animation
        // X axis depending on the layout direction
        avatarTranslationX = if (isRtl) {
            (avatarImageViewPlaceholder.right - avatarImageView.right)
                    .minus((avatarImageViewPlaceholder.measuredWidth - avatarImageView.measuredWidth) / 2)
        } else {
            (avatarImageViewPlaceholder.left - avatarImageView.left)
                    .plus((avatarImageViewPlaceholder.measuredWidth - avatarImageView.measuredWidth) / 2)
        }
        // Y axis
        avatarTranslationY = ((avatarImageViewPlaceholder.top - avatarImageView.top) +
                (avatarImageViewPlaceholder.measuredHeight - avatarImageView.measuredHeight) / 2)
    }

    override fun onMeasure(widthMsrSpec: Int, heightMsrSpec: Int) {
        // Measure all first
        measureChildView(avatarImageViewPlaceholder, widthMsrSpec, heightMsrSpec)
        measureChildView(avatarImageView, widthMsrSpec, heightMsrSpec)
        measureChildView(avatarBadgeImageView, widthMsrSpec, heightMsrSpec)
        measureChildView(cardView, widthMsrSpec, heightMsrSpec)
        measureChildView(nameTextView, widthMsrSpec, heightMsrSpec)
        measureChildView(usernameAndFollowersCountLayout, widthMsrSpec, heightMsrSpec)
        measureChildView(bioTextView, widthMsrSpec, heightMsrSpec)

        // The height is the sum of the stacked views
        var toolbarMeasuredHeight = 0
        toolbarMeasuredHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(avatarImageView)
        toolbarMeasuredHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(nameTextView)
        toolbarMeasuredHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(usernameAndFollowersCountLayout)
        toolbarMeasuredHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(bioTextView)

        val measuredWidth = View.MeasureSpec.getSize(widthMsrSpec)
        // Respects an exact or at-most parent height spec instead of always using the content
        // height.
        val measuredHeight = View.resolveSize(toolbarMeasuredHeight, heightMsrSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)

        // Pre-calculate the collapsing distance for the translation math
        collapseDistance = (minimumHeight - measuredHeight).toFloat()
        // Pre-calculate the scale of the avatar image view when fully collapsed
        if (avatarImageView.measuredWidth > 0) {
            // Ratio of icon size to avatar width, e.g. a 32 px icon over a 96 px avatar scales the
            // avatar to one third when fully collapsed.
            avatarScale = profileButtonsIconSize.toFloat() / avatarImageView.measuredWidth
        }
    }

    /**
     * Scale of the avatar image view when fully collapsed,
     * used to calculate the scaling in the collapsing animation
     */
    private var avatarScale = 1f
    /**
     * Difference between the minimum height and the measured height of this view,
     * used to calculate the fraction in the collapsing animation
     */
    private var collapseDistance = 0f
    /**
     * Horizontal distance that the avatar image view moves when fully collapsed
     */
    private var avatarTranslationX = 0
    /**
     * Vertical distance that the avatar image view moves when fully collapsed
     */
    private var avatarTranslationY = 0

    private inner class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val verticalOffsetFloat = verticalOffset.toFloat()
            // Cancels the app bar's upward shift so the card stays pinned in place while the
            // layout collapses.
            cardView.translationY = -verticalOffsetFloat
            // The avatar transition completes within the first 40% of the collapsing distance
            val fractionOffset = Math.min(verticalOffsetFloat / collapseDistance / 0.4F, 1F)
            val scale: Float = lerp(fractionOffset, 1F, avatarScale)
            avatarImageView.scaleX = scale
            avatarImageView.scaleY = scale
            avatarImageView.translationX = avatarTranslationX * fractionOffset
            // Subtracting the raw offset keeps the avatar fixed on screen against the scroll, then
            // the fraction moves it toward the placeholder position.
            avatarImageView.translationY = fractionOffset * avatarTranslationY - verticalOffsetFloat
        }
    }

    /**
     * Sets the given [followersCount] text for this profile.
     * A null or blank value hides the separator.
     */
    fun setFollowersCount(followersCount: String?) {
        // Hiding followers takes priority over the given value; both the separator and the text
        // are removed even when a count is present.
        if (PermissionUtil.isGranted(FlipboardManager.instance)) {
            followersCountSeparatorView.visibility = View.GONE
            followersCountTextView.visibility = View.GONE
        } else {
            // The separator is shown only when there is visible text next to it, so no separator
            // is left dangling.
            followersCountSeparatorView.visibility = if (!followersCount.isNullOrBlank()) View.VISIBLE else View.GONE
            followersCountTextView.setTextOrHide(followersCount)
        }
    }

    /**
     * Updates this view to show the profile data of the given section.
     */
    fun bindSection(extendedSection: Section) {
        val name: String? = extendedSection.title
        var username: String? = null
        var description: String? = null
        var verifiedType: String? = null
        var badgeUrl: String? = null
        var profileImage: Image? = null

        val profileSectionLink = extendedSection.meta.profileSectionLink
        if (profileSectionLink != null) {
            profileImage = profileSectionLink.image
            badgeUrl = profileSectionLink.userID
                ?.takeIf { profileSectionLink.service == "activity" }
                ?.let { BadgeUrlBuilder.fromUserId(it) }
            verifiedType = profileSectionLink.verifiedType
            username = if (extendedSection.meta.isProfileFederated) {
                // The federated handle is built only when a username exists, otherwise the
                // username is hidden.
                profileSectionLink.username?.let { "@$it@social.example" }
            } else {
                "@${profileSectionLink.username}"
            }
            description = profileSectionLink.description
        }

        val profileAvatarFallbackDrawable = FeedItemText
            .createAvatarDrawable(context, profileAvatarSize, name)

        if (profileImage != null) {
            ImageLoader.with(context).apply {
                // Avatars are cropped to a circle.
                circleCrop()
                // The generated initials drawable is shown while loading and acts as the fallback
                // when no image is given.
                placeholder = profileAvatarFallbackDrawable
                load(profileImage)
                into(avatarImageView)
            }
        } else {
            avatarImageView.setImageDrawable(profileAvatarFallbackDrawable)
        }

        if (extendedSection.service == "activity") {
            // Activity profiles always show a badge, using the generic service attribution when no
            // user ID is available.
            if (badgeUrl != null) {
                avatarBadgeImageView.setBadgeUrl(badgeUrl)
            } else {
                avatarBadgeImageView.setAttribution(AttributionBadgeView.Attribution.SERVICE_FEDIVERSE)
            }
            avatarBadgeImageView.visibility = View.VISIBLE
        } else {
            avatarBadgeImageView.visibility = View.GONE
        }

        nameTextView.setTextOrHide(name)

        // Add the verified account icon to the name if needed.
        if (verifiedType != null) {
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    /* left = */ 0, /* top = */ 0,
                    /* right = */ R.drawable.vip_account, /* bottom = */ 0
            )
            nameTextView.compoundDrawablePadding = verifiedIconPadding
        }

        usernameTextView.setTextOrHide(username)
        bioTextView.setTextOrHide(description)
    }

    /**
     * Updates this view to show the data of the signed in account.
     */
    fun bindProfile(context: Context) {
        // Without a signed-in account, a generic label is shown and the avatar falls back to the
        // drawable built from a null name.
        val account = FlipboardManager.instance.currentUser.getAccount("flipboard")
        val profileImageUrl: String?
        val name: String?
        val username: String?
        val description: String?
        if (account != null) {
            val userService = account.userService
            profileImageUrl = userService.profileImageUrl
            name = userService.name
            username = if (FlipboardManager.instance.currentUser.activityPubEnabled &&
                    (ConfigLoader.getConfig().EnableActivityPubFeatures || FlipboardManager.instance.isFederationEnabled())) {
                // Requires the user to be federated and the features to be enabled by either the
                // app config or the manager.
                userService.screenname?.let { "@$it@social.example" }
            } else {
                "@${userService.screenname}"
            }
            description = userService.description
        } else {
            name = context.getString(R.string.your_profile)
            description = null
            profileImageUrl = null
            username = null
        }

        val profileAvatarFallbackDrawable = FeedItemText
            .createAvatarDrawable(context, profileAvatarSize, account?.userService?.name)

        if (profileImageUrl != null) {
            ImageLoader.with(context).apply {
                circleCrop()
                placeholder = profileAvatarFallbackDrawable
                url = profileImageUrl
                into(avatarImageView)
            }
        } else {
            avatarImageView.setImageDrawable(profileAvatarFallbackDrawable)
        }
        // The signed-in profile never shows the service badge.
        avatarBadgeImageView.visibility = View.GONE

        nameTextView.setTextOrHide(name)
        usernameTextView.setTextOrHide(username)
        bioTextView.setTextOrHide(description)
    }
}
