/*
 * Extends the support Toolbar with optional built-in children chosen by a bitmask attribute: a
 * follow button, a busy spinner, a centred title and a personalize button. It also draws a bottom
 * divider after its children and tints icons and text light or dark from one inverted flag. The
 * constructor reads that flag twice: once from the raw attributes to pick the theme wrapper passed
 * to super, and again in init, where dark mode also forces it on. All menu clicks pass through one
 * internal dispatcher that asks the added listeners, newest first. updateNavigation, tintMenuIcons
 * and getLikeIconDrawable read inverted each time they are called, so setInverted only affects
 * calls made after it.
 */
package flipboard.gui.actionbar

import unnamed.UiUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import flipboard.core.R
import flipboard.gui.FLBusyView
import flipboard.gui.FLTextView
import flipboard.gui.FollowButton
import flipboard.model.ConfigService
import flipboard.service.Section
import flipboard.service.FlipboardManager

import unnamed.AdHelper
import unnamed.DfpDebugMenuListener
import androidx.core.content.res.ResourcesCompat
import unnamed.TypefaceSpan
import unnamed.PreferenceStore
import unnamed.LayoutNavBarClickListener
import unnamed.PersonalizeClickListener
import unnamed.ToolbarMenuItemListener

/**
 * The style is chosen with the companion helper because no instance field exists yet when the
 * superclass constructor needs its context.
 */
class FLToolbar(contextArg: Context, attrs: AttributeSet) :
        Toolbar(ContextThemeWrapper(contextArg,
                if (readInverted(contextArg, attrs)) R.style.FLToolbar_Inverted else R.style.FLToolbar_Regular), attrs) {

    private var personalizeButton: ImageView? = null
    private var followButton: FollowButton? = null
    private var titleTextView: TextView? = null
    private val dividerPaint = Paint()
    private val dividerHeight: Int
    private var dividerInsets: Int
    /**
     * This is installed as the toolbar's only menu click listener. It asks each added listener in
     * list order and stops at the first that returns true; it returns false if none handles the
     * item or the list is empty. It reads menuItemClickListeners only when invoked, so declaring
     * it above that list is fine.
     */
    private val menuItemClickHandler = Toolbar.OnMenuItemClickListener { item ->
        for (listener in menuItemClickListeners) {
            if (listener.onMenuItemClick(item)) {
                return@OnMenuItemClickListener true
            }
        }
        false
    }

    /**
     * Ordered newest first, because addMenuItemClickListener inserts at index 0.
     */
    private val menuItemClickListeners = mutableListOf<Toolbar.OnMenuItemClickListener>()
    var homeEnabled = false
    var showFlipboardLogo = false
    private var inverted: Boolean = false
    private var titleText: String? = null
    /**
     * Bitmask of the CONTENT_VIEW_* flags read from the contentViews attribute; 0 adds no built-in
     * children.
     */
    private var contentViews: Int = 0

    /**
     * Used as both the width and the height of the busy spinner; it is read from resources only
     * when the spinner is first built.
     */
    private val busyViewSize: Int by lazy { resources.getDimensionPixelSize(R.dimen.image_button_size) }

    private var titleLabel: FLTextView? = null

    private var busyView: FLBusyView? = null

    /**
     * Centred view that stands in for the title, set by updateNavigation's logo or by
     * setCustomTitleView; it is kept so the previous one can be removed before a new one is added.
     */
    private var customTitleView: View? = null

    var pageName: String? = null

    private var dividerEnabled: Boolean = false
    private var dividerColor: Int = 0
    /**
     * -1 means no appearance was given, which selects the hand-built title style in init.
     */
    private var titleTextAppearanceRes: Int = DEFAULT_TITLE_TEXT_APPEARANCE_RES

    init {
        dividerHeight = resources.getDimensionPixelSize(R.dimen.package_divider_height)
        dividerInsets = context.resources.getDimensionPixelSize(R.dimen.container_margin)

        val a = context.obtainStyledAttributes(attrs, R.styleable.FLToolbar, 0, 0)
        homeEnabled = a.getBoolean(R.styleable.FLToolbar_homeEnabled, homeEnabled)
        showFlipboardLogo = a.getBoolean(R.styleable.FLToolbar_showFlipboardLogo, showFlipboardLogo)
        // Dark mode forces inverted on, whatever the attribute says.
        inverted = UiUtils.isDarkMode(context) || a.getBoolean(R.styleable.FLToolbar_inverted, inverted)
        // A missing attribute keeps the current null title.
        titleText = a.getString(R.styleable.FLToolbar_titleText) ?: titleText
        contentViews = a.getInt(R.styleable.FLToolbar_contentViews, contentViews)
        // This sets the paint from dividerColor before that colour is read on the next line, so
        // the paint colour is applied again further down once dividerColor is final.
        setDividerEnabled(a.getBoolean(R.styleable.FLToolbar_dividerEnabled, dividerEnabled))
        dividerColor = a.getColor(R.styleable.FLToolbar_dividerColor, dividerColor)
        dividerInsets = a.getDimensionPixelSize(R.styleable.FLToolbar_dividerInsets, dividerInsets)
        titleTextAppearanceRes = a.getResourceId(R.styleable.FLToolbar_titleTextAppearance, DEFAULT_TITLE_TEXT_APPEARANCE_RES)
        a.recycle()

        // It must be this exact handler, because the override below drops any other listener.
        setOnMenuItemClickListener(menuItemClickHandler)
        // Runs after homeEnabled, showFlipboardLogo and inverted are parsed, since it reads all
        // three.
        updateNavigation()

        // Each flag is tested on its own. For example, contentViews = 5 (0x01 | 0x04) gives a
        // title and a busy spinner but no follow or personalize button.
        val hasTitle = contentViews and CONTENT_VIEW_TITLE == CONTENT_VIEW_TITLE
        val hasFollowButton = contentViews and CONTENT_VIEW_FOLLOW == CONTENT_VIEW_FOLLOW
        val hasBusyIndicator = contentViews and CONTENT_VIEW_BUSY == CONTENT_VIEW_BUSY
        val hasPersonalizeButton = contentViews and CONTENT_VIEW_PERSONALIZE == CONTENT_VIEW_PERSONALIZE
        // The start content inset is reused as the spinner's top and bottom margin.
        val padding = contentInsetStart

        if (hasFollowButton) {
            // When follow buttons are hidden, no button is created and followButton stays null, so
            // setFollowButtonVisibility does nothing.
            if (!FlipboardManager.instance.shouldHideFollowButtons()) {
                val followButton = FollowButton(getContext())
                followButton.setInverted(inverted)
                val lp = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT,
                        Gravity.END or Gravity.CENTER_VERTICAL)
                lp.marginEnd = resources.getDimensionPixelSize(R.dimen.spacing_12)
                addView(followButton, lp)
                this.followButton = followButton
            }
        }
        if (hasBusyIndicator) {
            with(FLBusyView(context, null)) {
                // Starts hidden; callers reach it through loadingIndicator to show it.
                visibility = View.GONE
                id = R.id.loading_indicator_spinner
                var lp = Toolbar.LayoutParams(busyViewSize, busyViewSize, Gravity.START or Gravity.CENTER_VERTICAL)
                lp.setMargins(0, padding, 0, padding)
                this@FLToolbar.addView(this, lp)

                busyView = this
            }
        }
        if (hasTitle) {
            with(FLTextView(context)) {
                when {
                    // -1 is the "none set" default, so any real appearance resource skips the
                    // hand-built style below.
                    titleTextAppearanceRes != -1 -> {
                        setTextAppearance(titleTextAppearanceRes)
                    }
                    else -> {
                        setTextColor(ContextCompat.getColor(context, if (inverted) R.color.white else R.color.true_black))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.header_title_fltoolbar).toFloat())
                        maxLines = 2
                        // The font is loaded only outside the layout editor preview.
                        if (!isInEditMode) {
                            typeface = ResourcesCompat.getFont(context, com.flipboard.ui.core.R.font.fakt_flipboard_medium)
                        }
                        val minSize = resources.getDimensionPixelSize(R.dimen.header_title_fltoolbar_min)
                        val maxSize = resources.getDimensionPixelSize(R.dimen.header_title_fltoolbar)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            // With two lines allowed, the text shrinks in 1 px steps from the
                            // normal header size down to the minimum size until it fits.
                            setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX)
                        } else {
                            setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX)
                        }
                    }
                }
                addView(this, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                titleLabel = this
            }
            // Goes through the overridden setTitle, which writes into titleLabel; a null titleText
            // leaves the label empty.
            title = titleText
        }
        if (hasPersonalizeButton) {
            personalizeButton = LayoutInflater.from(context).inflate(R.layout.personalize_button, this, false) as ImageView
            addView(personalizeButton, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        }
        followButton?.setInverted(inverted)
        val iconColor = ContextCompat.getColor(context, if (inverted) R.color.white else R.color.true_black)
        // Set after any text appearance, so the inverted-based colour replaces the appearance's
        // own colour.
        titleLabel?.setTextColor(iconColor)
        personalizeButton?.imageTintList = ColorStateList.valueOf(iconColor)

        // An attribute value of -1, which is also the default, is replaced by the theme's
        // separator colour for the inverted state.
        if (dividerColor == DIVIDER_COLOR_DEFAULT) {
            dividerColor = getDefaultDividerColor()
        }
        // The paint colour is applied again here because setDividerEnabled ran before dividerColor
        // held its final value.
        if (dividerEnabled) {
            dividerPaint.color = dividerColor
            invalidate()
        }
        // Added during init, so it is the oldest listener and is asked after any listener added
        // later.
        addMenuItemClickListener(ToolbarMenuItemListener(this))
    }

    private fun getDefaultDividerColor(): Int {
        return ContextCompat.getColor(context, if (inverted) R.color.separator_inverted else R.color.separator)
    }

    /**
     * Picks a drawable from the configured like style and the liked state. For example, style
     * "star" with liked false gives actionbar_like_star tinted black, or white when inverted.
     */
    fun getLikeIconDrawable(configService: ConfigService, liked: Boolean): Drawable {
        val likeIconColor = when {
            // A liked icon has its tint cleared, so only its own drawn colours show; unliked
            // icons follow inverted.
            liked -> ContextCompat.getColor(context, android.R.color.transparent)
            inverted -> Color.WHITE
            else -> Color.BLACK
        }

        // A missing or unknown style is treated as "thumbsUp".
        val iconResource = when (configService.likeIconStyle ?: "thumbsUp") {
            "plusOne" ->
                if (liked) R.drawable.actionbar_plussed
                else R.drawable.actionbar_like_plus
            "star" ->
                if (liked) R.drawable.actionbar_starred
                else R.drawable.actionbar_like_star
            "heart" ->
                if (liked) R.drawable.ic_blnc_heart_filled
                else R.drawable.ic_blnc_heart
            "thumbsUp" ->
                if (liked) R.drawable.actionbar_liked
                else R.drawable.actionbar_like_like
            else ->
                if (liked) R.drawable.actionbar_liked
                else R.drawable.actionbar_like_like
        }

        // Liked icons get a null tint list rather than likeIconColor, so the transparent colour
        // chosen above is never applied as a tint.
        return ContextCompat.getDrawable(context, iconResource)!!.apply {
            if (liked) DrawableCompat.setTintList(this, null) else DrawableCompat.setTint(this, likeIconColor)
        }
    }

    /**
     * Initialize and setup the navigation features.
     */
    fun updateNavigation() {
        if (homeEnabled) {
            // The back arrow is tinted for the current inverted state at each call.
            val backDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)!!
            DrawableCompat.setTint(backDrawable, if (inverted) Color.WHITE else Color.BLACK)
            navigationIcon = backDrawable
            setNavigationContentDescription(R.string.back_button)
            setNavigationOnClickListener {
                // The toolbar's context is a theme wrapper around the hosting activity
                var host = context
                // Unwraps ContextWrapper layers, such as the ContextThemeWrapper made in the
                // constructor, until an Activity is found; if none is found, the click does
                // nothing.
                while (host is ContextWrapper && host !is Activity) {
                    host = host.baseContext
                }
                (host as? Activity)?.onBackPressed()
            }
        } else {
            navigationIcon = null
        }

        // Calling this again with the flag on swaps the earlier custom title view for a freshly
        // inflated logo.
        if (showFlipboardLogo) {
            val logo = LayoutInflater.from(context).inflate(R.layout.toolbar_up_to_flipboard, this, false)
            val logoText = logo.findViewById<View>(R.id.toolbar_up_text) as FLTextView
            val toolbarText = SpannableString.valueOf(context.getString(R.string.read_more_on_flipboard))
            val titleText = context.getString(R.string.flipboard_app_title)
            // Case-insensitive search for the app title inside the longer string; when it is
            // absent, the text is shown without the title typeface span.
            val flipIndex = toolbarText.indexOf(titleText, 0, true)
            if (flipIndex != -1) {
                val flipTitleSpan = TypefaceSpan(FlipboardManager.instance.titleTypeface)
                // The span covers exactly the matched title, from flipIndex to flipIndex plus the
                // title length.
                toolbarText.setSpan(flipTitleSpan, flipIndex, flipIndex + titleText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            logoText.text = toolbarText
            logoText.setTextColor(if (inverted) Color.WHITE else Color.BLACK)
            logo.setOnClickListener(LayoutNavBarClickListener(this))
            val logoLayoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            customTitleView?.let { removeView(it) }
            addView(logo, logoLayoutParams)
            customTitleView = logo

            // Drops the like item and pushes every remaining item into the overflow menu; items
            // inflated after this call keep their own show-as-action setting.
            val nonHomeMenu = menu
            nonHomeMenu.removeItem(MENU_LIKE_ID)
            for (i in 0 until nonHomeMenu.size()) {
                val menuItem = nonHomeMenu.getItem(i)
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        } else {
            // Clears only the toolbar's logo drawable; a custom title view added earlier stays in
            // place.
            logo = null
        }
    }

    /**
     * Does nothing if the item is missing or already in the requested state. The icon is re-tinted
     * only when the item is being shown, and never for a checked like item, so its liked look is
     * kept.
     */
    fun setMenuItemVisible(menuItemId: Int, isVisible: Boolean) {
        menu?.findItem(menuItemId)?.let { menuItem ->
            if (menuItem.isVisible != isVisible) {
                menuItem.isVisible = isVisible
                if (isVisible && !(menuItem.itemId == MENU_LIKE_ID && menuItem.isChecked)) {
                    val drawable = menuItem.icon
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, if (inverted) Color.WHITE else Color.BLACK)
                        menuItem.icon = drawable
                    }
                }
            }
        }
    }

    /**
     * For making sure menu icons are tinted correctly
     */
    fun tintMenuIcons() {
        // Black on a light toolbar, white when inverted.
        val iconColor = if (inverted) Color.WHITE else Color.BLACK
        var item: MenuItem
        val menu = menu
        for (i in 0 until menu.size()) {
            item = menu.getItem(i)
            // A checked like item is skipped so its liked drawable keeps the untinted look from
            // getLikeIconDrawable.
            if (item.itemId != MENU_LIKE_ID || !item.isChecked) {
                val drawable = item.icon
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, iconColor)
                    item.icon = drawable
                }
            }
        }
        // The overflow icon is tinted and set back so it matches the menu icons.
        val overflowIcon = overflowIcon
        if (overflowIcon != null) {
            DrawableCompat.setTint(overflowIcon, iconColor)
            setOverflowIcon(overflowIcon)
        }
    }

    /**
     * Draws after the children, so the divider sits on top of them. Its bottom edge is the view's
     * bottom minus paddingBottom, shifted by scroll. For example, height 56, paddingBottom 0,
     * dividerHeight 1 and insets 16 on a 360-wide view draw a rectangle from x 16 to 344 and from
     * y 55 to 56.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (dividerEnabled) {
            val bottom = scrollY + height - paddingBottom
            val y = (bottom - dividerHeight).toFloat()
            canvas.drawRect((scrollX + dividerInsets).toFloat(),
                    y,
                    (scrollX + width - dividerInsets).toFloat(),
                    y + dividerHeight,
                    dividerPaint)
        }
    }

    fun getDividerEnabled(): Boolean {
        return dividerEnabled
    }

    /**
     * Throws IllegalStateException when the busy flag was not set in contentViews.
     */
    val loadingIndicator: FLBusyView
        get() {
            return busyView ?: error("No FLBusyView in this FLToolbar")
        }

    /**
     * Subtitles are turned off, so this always returns null.
     */
    override fun getSubtitle(): CharSequence? {
        return null
    }

    override fun setSubtitle(resId: Int) {
        // Disable subtitle
    }

    override fun setSubtitle(subtitle: CharSequence) {
        // Disable subtitle
    }

    override fun getTitle(): CharSequence? {
        // Returns null when no title label was created, even if a custom title view is shown.
        return titleLabel?.text
    }

    /**
     * The title label is preferred over a custom title or logo view.
     */
    val titleView: View?
        get() = titleLabel ?: customTitleView

    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        // Every menu inflated through this toolbar is tinted at once, including the debug menu.
        tintMenuIcons()
    }

    override fun setTitle(resId: Int) {
        // Routed through the CharSequence overload, so it is ignored when there is no title label.
        title = resources.getString(resId)
    }

    override fun setTitle(title: CharSequence?) {
        // Without a title label, titles are dropped without effect.
        titleLabel?.text = title
    }

    /**
     * No-op; the title style comes only from the titleTextAppearance attribute or the defaults in
     * init.
     */
    override fun setTitleTextAppearance(context: Context, resId: Int) {}

    override fun setSubtitleTextAppearance(context: Context, resId: Int) {}

    fun setCustomTitleView(resId: Int) {
        val logo = LayoutInflater.from(context).inflate(resId, this, false)
        // Any earlier custom title or logo is removed first, so only one is shown.
        customTitleView?.let { removeView(it) }
        addView(logo, CENTER_LAYOUT_PARAMS)
        customTitleView = logo
    }

    override fun setSubtitleTextColor(color: Int) {}

    fun setDividerEnabled(enabled: Boolean) {
        // Also applies the current dividerColor to the paint and requests a redraw, so toggling
        // after init uses the final colour.
        dividerEnabled = enabled
        dividerPaint.color = dividerColor
        invalidate()
    }

    fun setFollowButtonVisibility(visibility: Int) {
        followButton?.visibility = visibility
    }

    fun setInverted(inverted: Boolean) {
        // Only stores the flag; tints already applied stay as they are until the tinting methods
        // run again.
        this.inverted = inverted
    }

    override fun setOnMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener) {
        // Any listener other than menuItemClickHandler is dropped; callers register through
        // addMenuItemClickListener instead.
        if (listener == menuItemClickHandler) {
            super.setOnMenuItemClickListener(listener)
        }
    }

    /**
     * Adds a listener to menu item click events, ahead of the listeners added before it.
     *
     * @param listener A custom listener for menu item clicks
     */
    fun addMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener) {
        // For example, init adds ToolbarMenuItemListener and setupDfpDebugMenu later adds
        // DfpDebugMenuListener ahead of it, so the debug listener is asked first.
        menuItemClickListeners.add(0, listener)
    }

    fun setupPersonalizeButton(section: Section) {
        // Does nothing when the personalize flag was not set; otherwise it wires a click listener
        // for this section and shows the button.
        personalizeButton?.let {
            it.setOnClickListener(PersonalizeClickListener(it, section))
            it.visibility = View.VISIBLE
        }
    }

    fun setupDfpDebugMenu(section: Section?) {
        // A null section, or a section with no ad unit, gives a null id and skips the debug menu.
        val adUnitId = section?.let { AdHelper.getAdUnitForSection(section)?.unit_id }
        // The menu is added only when the preference is on as well. Each qualifying call inflates
        // the menu again and adds another listener.
        if (adUnitId != null && PreferenceStore.preferences().getBoolean("pref_key_enable_dfp_debug_menu_in_toolbar", false)) {
            inflateMenu(R.menu.dfp_debug_menu)
            addMenuItemClickListener(DfpDebugMenuListener(this, adUnitId))
        }
    }

    companion object {

        /**
         * A separate read is needed because it runs before the instance exists.
         */
        private fun readInverted(context: Context, attrs: AttributeSet): Boolean {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.FLToolbar, 0, 0)
            val inverted = ta.getBoolean(R.styleable.FLToolbar_inverted, false)
            ta.recycle()
            return inverted
        }

        val CENTER_LAYOUT_PARAMS = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER)

        /**
         * Bit flags combined in the contentViews attribute; each built-in child has its own bit.
         */
        private const val CONTENT_VIEW_TITLE = 0x01
        private const val CONTENT_VIEW_FOLLOW = 0x02
        private const val CONTENT_VIEW_BUSY = 0x04
        private const val CONTENT_VIEW_PERSONALIZE = 0x08

        private const val DIVIDER_COLOR_DEFAULT = -1 // Use current theme value

        private const val DEFAULT_TITLE_TEXT_APPEARANCE_RES = -1

        /**
         * Ids of the standard item menu entries; MENU_LIKE_ID also gets special tint and removal
         * handling in this class.
         */
        val MENU_LIKE_ID = R.id.menu_like
        val MENU_COMMENT_ID = R.id.menu_comment
        val MENU_SHARE_SYSTEM_ID = R.id.menu_share_system
        val MENU_FLIP_ID = R.id.menu_flip
        val MENU_SAVE_IMAGE_ID = R.id.menu_save_image
        val MENU_VIEW_ON_WEB_ID = R.id.menu_view_on_web
        val MENU_SHOW_LESS_LIKE_THIS_ID = R.id.menu_show_less_like_this
        val MENU_REPORT_ID = R.id.menu_report
        val MENU_MARK_UNREAD_ID = R.id.menu_mark_unread
    }
}
