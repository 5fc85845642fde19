/*
 * Shows the top bar of a section screen: a back button at the start, a container of action buttons
 * at the end, and either a read-more button or a section title in between. The init block inflates
 * the layout and binds every child view, so the view fields are only usable after construction.
 * updateSection picks which middle view shows and fills the title from a masthead logo or text,
 * then hands the buttons to updateFollowAndPersonalizeButtons, which chooses between follow,
 * invite and personalize. onMeasure reserves the widths of the side views before measuring the
 * middle ones, and onLayout places the middle view using those measured sizes. An invite click
 * runs followButtonCoroutine, which leads on to intentFollowCoroutine and startIntentCoroutine.
 */
package unnamed

import androidx.core.text.HtmlCompat
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.FLMediaView
import flipboard.gui.FollowButton
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackageActionBar(activity: FlipboardActivity) : ActionBarBase(activity) {
    val backButton: View
    val flipboardButton: View
    /**
     * Holds the drop-down arrow. It is measured and laid out as one block between the back button
     * and the buttons container.
     */
    val sectionTitleView: View
    private val titleView: TextView
    private val titleImageView: FLMediaView
    /**
     * Hidden together with sectionTitleView for app links; its measured width plus margins forms
     * the right-hand inset in onMeasure.
     */
    private val buttonsContainer: View
    val personalizeButton: View
    val inviteButton: View
    val shareButton: View
    val flipButton: ImageView
    val flipComposeButton: View
    val followButton: FollowButton
    val overflowButton: View
    /**
     * A non-null section takes priority over currentSection for everything shown, while links can
     * add a second title line for the entry whose remoteId matches currentSection. When
     * isFlipboardAppLink is true, only flipboardButton is shown, and the share, flip, follow,
     * invite and personalize buttons keep whatever state they had before.
     */
    fun updateSection(
        currentSection: Section,
        section: Section?,
        links: List<ValidSectionLink>?,
        isFlipboardAppLink: Boolean
    ) {
        val displayedSection = section ?: currentSection
        if (isFlipboardAppLink) {
            buttonsContainer.visibility = View.GONE
            sectionTitleView.visibility = View.GONE
            flipboardButton.visibility = View.VISIBLE
        } else {
            buttonsContainer.visibility = View.VISIBLE
            sectionTitleView.visibility = View.VISIBLE
            flipboardButton.visibility = View.GONE
            // Picks the light masthead in dark mode and the dark one otherwise. A missing logo, or
            // one without a valid URL, falls through to the text title below.
            val mastGoodImage =
                if (UiUtils.isDarkMode(context)) {
                    displayedSection.meta.mastheadLogoLight
                } else {
                    displayedSection.meta.mastheadLogoDark
                }
            if (mastGoodImage != null && mastGoodImage.hasValidUrl()) {
                titleView.visibility = View.GONE
                titleImageView.orCreateImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val imageRequest = ImageLoader.with(titleImageView.context)
                imageRequest.load(mastGoodImage)
                imageRequest.scaleType = ImageView.ScaleType.FIT_CENTER
                imageRequest.into(titleImageView)
                titleImageView.visibility = View.VISIBLE
            } else {
                // Example: section titled "News" and a matching link titled "Tech" give
                // "News:\nTech", while a link titled "News" adds nothing. Group titles are parsed
                // as HTML and reduced to plain text, so "A &amp; B" becomes "A & B". Without both
                // section and links, the title comes from currentSection alone.
                val title: CharSequence? =
                    if (section != null && links != null) {
                        var sectionTitle = section.title
                        // Only the first link whose remoteId equals currentSection's remote id is
                        // used; if none matches, the title stays as it is.
                        val link = links.firstOrNull { link -> link.remoteId == currentSection.tocSection.remoteid }
                        val linkTitle = link?.title
                        if (linkTitle != null && linkTitle != sectionTitle) {
                            sectionTitle = "$sectionTitle:\n$linkTitle"
                        }
                        if (section.isGroup()) {
                            if (sectionTitle != null) HtmlCompat.fromHtml(sectionTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() else null
                        } else {
                            sectionTitle
                        }
                    } else if (currentSection.isGroup()) {
                        val sectionTitle2 = currentSection.title
                        if (sectionTitle2 != null) HtmlCompat.fromHtml(sectionTitle2, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() else null
                    } else {
                        currentSection.title
                    }
                titleView.text = title
                titleView.setTextColor(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, titleView.context))
                titleView.visibility = View.VISIBLE
                titleImageView.visibility = View.GONE
            }
            // Packages get share and flip. Other sections get flipComposeButton instead, and only
            // when the current user can compose into the displayed section.
            if (displayedSection.isPackage()) {
                shareButton.visibility = View.VISIBLE
                flipButton.visibility = View.VISIBLE
                flipComposeButton.visibility = View.GONE
            } else {
                shareButton.visibility = View.GONE
                flipButton.visibility = View.GONE
                flipComposeButton.visibility =
                    if (displayedSection.canCompose(FlipboardManager.instance.currentUser)) View.VISIBLE else View.GONE
            }
            updateFollowAndPersonalizeButtons(displayedSection)
        }
    }

    /**
     * Packages hide follow, personalize and invite, then return early. Otherwise invite takes
     * precedence: follow appears only when invite does not, the section can be followed and the
     * user is not read-only. Personalize can appear only when follow is hidden.
     */
    fun updateFollowAndPersonalizeButtons(section: Section) {
        if (section.isPackage()) {
            followButton.visibility = View.GONE
            personalizeButton.visibility = View.GONE
            inviteButton.visibility = View.GONE
            return
        }
        val user = FlipboardManager.instance.currentUser
        // Requires PermissionUtil.isGranted to be false and the user to be a member of a group
        // section.
        val canInviteToGroup =
            !PermissionUtil.isGranted(FlipboardManager.instance) && section.isGroup() && section.meta.isMember
        val account = user.getAccount("flipboard")
        val sectionTitle = section.title
        // Invite also requires non-limited mode, the VersionUtils check of "4.3.57" against the
        // configured EnableBranchSdkMinAppVersion, a "flipboard" account and a non-null title. The
        // last two are what the click handler's non-null assertions rely on.
        val canDisplayInviteButton = (!FlipboardManager.instance.isLimitedMode()
                && VersionUtils.isAtLeast(
            "4.3.57",
            ConfigLoader.getConfig().EnableBranchSdkMinAppVersion
        ) && canInviteToGroup && section.isGroup() && account != null && sectionTitle != null)
        val canDisplayFollowSectionButton = !canDisplayInviteButton && section.canFollow(user)
                && !FlipboardManager.instance.currentUser.isReadOnly()
        followButton.visibility = if (canDisplayFollowSectionButton) View.VISIBLE else View.GONE
        inviteButton.visibility = if (canDisplayInviteButton) View.VISIBLE else View.GONE
        if (canDisplayFollowSectionButton) {
            // Prefers the user's own section with the same remote id, or else the given one. That
            // section's remote id becomes the button's feedId.
            val sectionToFollow = user.findSection(section.tocSection.remoteid) ?: section
            followButton.setSection(sectionToFollow)
            followButton.feedId = sectionToFollow.tocSection.remoteid
            personalizeButton.visibility = View.GONE
        } else {
            // && binds tighter than ||, so this means a group, or a customizable section that is
            // not yet customized.
            personalizeButton.visibility =
                if (section.isGroup() || section.isCustomizable() && !section.isCustomized()) View.VISIBLE else View.GONE
            if (canDisplayInviteButton) {
                // Each click launches a new coroutine in its own scope on the main dispatcher,
                // using the section, title, account and user captured when this listener was set.
                inviteButton.setOnClickListener {
                    CoroutineScope(Dispatchers.Main).launch {
                        followButtonCoroutine(section, sectionTitle!!, account!!, user)
                    }
                }
            }
        }
    }

    fun setNavFrom(from: String) {
        followButton.from = from
    }

    /**
     * The back button and buttons container are measured first so their margins plus measured
     * widths can be reserved. flipboardButton and sectionTitleView are then measured with that
     * total as used width. Example: a 48 px back button with 8 px margins on each side, plus a 120
     * px container with no margins, reserves 184 px. The bar itself takes exactly the sizes given
     * by the specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildView(backButton, widthMeasureSpec, heightMeasureSpec)
        measureChildView(buttonsContainer, widthMeasureSpec, heightMeasureSpec)
        var leftInset = 0
        // A GONE view reserves no width.
        if (backButton != null && backButton.visibility != View.GONE) {
            val backButtonLP = backButton.layoutParams as ViewGroup.MarginLayoutParams
            leftInset = backButtonLP.leftMargin + backButton.measuredWidth + backButtonLP.rightMargin
        }
        var rightInset = 0
        if (buttonsContainer != null && buttonsContainer.visibility != View.GONE) {
            val buttonsContainerLP = buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams
            rightInset =
                buttonsContainerLP.leftMargin + buttonsContainer.measuredWidth + buttonsContainerLP.rightMargin
        }
        val inset = leftInset + rightInset
        measureChildWithMargins(flipboardButton, widthMeasureSpec, inset, heightMeasureSpec, 0)
        measureChildWithMargins(sectionTitleView, widthMeasureSpec, inset, heightMeasureSpec, 0)
        setMeasuredDimension(
            View.MeasureSpec.getSize(widthMeasureSpec),
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // These are edge coordinates relative to this view: despite their names, paddingRight and
        // paddingBottom here hold the inner right and bottom edges, not padding amounts.
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = r - l - paddingRight
        val paddingBottom = b - t - paddingBottom
        // In RTL the start edge is the right one, so the back button is anchored at the inner
        // right edge and the buttons container at the inner left edge.
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val backButtonLeft = if (rtl) paddingRight else paddingLeft
        ActionBarBase.LayoutHelper.layoutChildFromStart(
            backButton,
            backButtonLeft,
            paddingTop,
            paddingBottom,
            Gravity.CENTER_VERTICAL,
            rtl
        )
        val buttonsContainerRight = if (rtl) paddingLeft else paddingRight
        val buttonsContainerWidth = ActionBarBase.LayoutHelper.layoutChildFromEnd(
            buttonsContainer,
            buttonsContainerRight,
            paddingTop,
            paddingBottom,
            Gravity.CENTER_VERTICAL,
            rtl
        )
        // Anchor plus the value returned by layoutChildFromEnd; it bounds where the title may be
        // placed below.
        val buttonsContainerRightEdge = buttonsContainerRight + buttonsContainerWidth
        if (flipboardButton.visibility == View.VISIBLE) {
            ActionBarBase.LayoutHelper.layoutChildCentered(flipboardButton, paddingLeft, paddingTop, paddingRight, paddingBottom)
        } else {
            // Center the title, but keep it clear of the buttons container
            val sectionTitleWidth = ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(sectionTitleView)
            // Half the spare width. Example: 400 px of inner width and a 200 px title give 100, so
            // a centred title would end at paddingRight - 100.
            val inset = (paddingRight - paddingLeft - sectionTitleWidth) / 2
            // min in LTR and max in RTL choose whichever of the centred position and the buttons
            // edge lies nearer the start.
            val sectionTitleLeft = if (rtl) Math.max(
                buttonsContainerRightEdge,
                paddingLeft + inset
            ) else Math.min(buttonsContainerRightEdge, paddingRight - inset)
            ActionBarBase.LayoutHelper.layoutChildFromEnd(
                sectionTitleView,
                sectionTitleLeft,
                paddingTop,
                paddingBottom,
                Gravity.CENTER_VERTICAL,
                rtl
            )
        }
    }

    init {
        // Every findViewById below depends on the ids in package_action_bar_ngl being inflated
        // into this bar first. The bar spans the full width at the package_action_bar_height
        // dimension.
        LayoutInflater.from(context).inflate(R.layout.package_action_bar_ngl, this)
        val height = resources.getDimensionPixelSize(R.dimen.package_action_bar_height)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
        backButton = findViewById(R.id.package_action_bar_back_button)

        // read more from fb
        flipboardButton = findViewById<View>(R.id.package_action_bar_flipboard_button)
        val readMore = flipboardButton.findViewById<TextView>(R.id.toolbar_up_text)
        val ctx = readMore.context
        val readMoreTxt = ctx.getString(R.string.read_more_on_flipboard)
        // set the app title in its own typeface
        val spannable: Spannable = SpannableString.valueOf(readMoreTxt)
        val flipboardStr = ctx.getString(R.string.flipboard_app_title)
        // The app title is searched case-insensitively inside the read-more text; if it is not
        // found, the whole text keeps the default typeface. Example: index 13 and a title length
        // of 9 style characters 13 to 21.
        val index = readMoreTxt.indexOf(flipboardStr, ignoreCase = true)
        if (index != -1) {
            val span = CustomTypefaceSpan(FlipboardManager.instance.defaultTypeface)
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the typeface and
            // text inserted at its end does not.
            spannable.setSpan(span, index, index + flipboardStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        readMore.text = spannable
        readMore.setTextColor(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, readMore.context))

        sectionTitleView = findViewById(R.id.package_action_bar_title)
        val dropDownArrow =
            sectionTitleView.findViewById<ImageView>(R.id.header_drop_arrow)
        // Tints the arrow with the same textPrimary color that updateSection applies to the title
        // text.
        dropDownArrow.setColorFilter(
            ColorUtil.colorFilter(
                ThemeUtils.getThemeAttrColor(R.attr.textPrimary, sectionTitleView.context)
            )
        )
        titleView = findViewById(R.id.header_title)
        titleImageView = findViewById(R.id.header_title_image)
        buttonsContainer =
            findViewById(R.id.package_action_bar_buttons_container)
        personalizeButton = findViewById<View>(R.id.package_action_bar_personalize_button)
        inviteButton = findViewById<View>(R.id.package_action_bar_invite_button)
        shareButton = findViewById<View>(R.id.package_action_bar_share_button)
        flipButton = findViewById<View>(R.id.package_action_bar_flip_button) as ImageView
        flipComposeButton = findViewById(R.id.package_action_bar_flip_compose_button)
        followButton =
            findViewById<View>(R.id.package_action_bar_follow_button) as FollowButton
        overflowButton = findViewById(R.id.package_action_bar_overflow_button)
    }
}
